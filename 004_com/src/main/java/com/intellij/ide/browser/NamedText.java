package com.intellij.ide.browser;

/** A text with its name. */
public class NamedText {
  private final String name;
  private final String text;

  /**
   * Both fields are final, so a name and text pair never changes after construction.
   */
  public NamedText(String name, String text) {
    this.name = name;
    this.text = text;
  }
}
