// Stand-in for the IDE's AllIcons: the IDE's icons; its images are not here, so each is a blank 16x16 image.
package com.intellij.icons;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import java.awt.image.BufferedImage;

public final class AllIcons {
  private AllIcons() {
  }

  private static Icon blank() {
    return new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
  }

  public static final class Ide {
    public static final Icon External_link_arrow = blank();
  }

  public static final class General {
    public static final Icon ArrowDown = blank();
    public static final Icon ArrowRight = blank();
  }

  public static final class Plugins {
    public static final Icon Disabled = blank();
    public static final Icon PluginLogo = blank();
  }
}
