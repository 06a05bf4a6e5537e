package com.intellij.ide.b.J.b;

import javax.swing.Icon;

/** A link of the licence selection: text, icon and the text it joins. */
class u {
  final String text;
  final Icon icon;
  final String joinedText;

  /**
   * Values are stored as given; any of them may be null.
   */
  u(String text, long key, Icon icon, String joinedText) {
    this.text = text;
    this.icon = icon;
    this.joinedText = joinedText;
  }
}
