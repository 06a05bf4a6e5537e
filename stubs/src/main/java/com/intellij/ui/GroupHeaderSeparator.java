// Stand-in for the IDE's GroupHeaderSeparator: a list group's header line with a caption.
package com.intellij.ui;

import com.intellij.util.ui.JBInsets;

import javax.swing.JComponent;
import java.awt.Graphics;

public class GroupHeaderSeparator extends JComponent {
  private final JBInsets labelInsets;
  private String caption;
  private boolean hideLine;
  private boolean captionCentered = true;

  public GroupHeaderSeparator(JBInsets labelInsets) {
    this.labelInsets = labelInsets;
  }

  public void setCaption(String caption) {
    this.caption = caption;
    repaint();
  }

  public void setHideLine(boolean hideLine) {
    this.hideLine = hideLine;
    repaint();
  }

  public void setCaptionCentered(boolean captionCentered) {
    this.captionCentered = captionCentered;
    repaint();
  }

  @Override
  protected void paintComponent(Graphics g) {
    if (!hideLine) {
      g.drawLine(0, labelInsets.top / 2, getWidth(), labelInsets.top / 2);
    }
    if (caption != null) {
      int x = captionCentered ? (getWidth() - g.getFontMetrics().stringWidth(caption)) / 2 : labelInsets.left;
      g.drawString(caption, x, labelInsets.top + g.getFontMetrics().getAscent());
    }
  }
}
