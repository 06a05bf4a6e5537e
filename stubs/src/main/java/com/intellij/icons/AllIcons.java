// Stand-in for the IDE's AllIcons: the IDE's icons, empty 16x16 squares here.
package com.intellij.icons;

import javax.swing.Icon;
import java.awt.Component;
import java.awt.Graphics;

public final class AllIcons {
  private AllIcons() {
  }

  private static Icon icon() {
    return new Icon() {
      @Override
      public void paintIcon(Component c, Graphics g, int x, int y) {
      }

      @Override
      public int getIconWidth() {
        return 16;
      }

      @Override
      public int getIconHeight() {
        return 16;
      }
    };
  }

  public static final class General {
    public static final Icon ArrowDown = icon();
    public static final Icon ArrowRight = icon();
    public static final Icon BalloonError = icon();
    public static final Icon ContextHelp = icon();
    public static final Icon InspectionsOK = icon();
    public static final Icon InspectionsPause = icon();
  }

  public static final class Debugger {
    public static final Icon Console = icon();
  }

  public static final class Ide {
    public static final Icon External_link_arrow = icon();
  }

  public static final class Toolwindows {
    public static final Icon ToolWindowProject = icon();
  }

  public static final class Plugins {
    public static final Icon Disabled = icon();
    public static final Icon PluginLogo = icon();
  }
}
