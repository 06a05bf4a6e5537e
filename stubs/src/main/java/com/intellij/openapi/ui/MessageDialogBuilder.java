// Stand-in for the IDE's MessageDialogBuilder: builds yes/no and message dialogs, shown through JOptionPane.
package com.intellij.openapi.ui;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import javax.swing.JOptionPane;

public abstract class MessageDialogBuilder<T extends MessageDialogBuilder<T>> {
  protected final String title;
  protected final String message;

  protected MessageDialogBuilder(String title, String message) {
    this.title = title;
    this.message = message;
  }

  public static YesNo yesNo(String title, String message) {
    return new YesNo(title, message);
  }

  protected static int choose(Component parent, String title, String message, String[] options) {
    if (GraphicsEnvironment.isHeadless()) {
      System.err.println("[" + title + "] " + message);
      return JOptionPane.CLOSED_OPTION;
    }
    return JOptionPane.showOptionDialog(parent, message, title, JOptionPane.DEFAULT_OPTION,
                                        JOptionPane.QUESTION_MESSAGE, null, options, options[options.length - 1]);
  }

  public static final class YesNo extends MessageDialogBuilder<YesNo> {
    private String yesText = "Yes";
    private String noText = "No";

    private YesNo(String title, String message) {
      super(title, message);
    }

    public YesNo yesText(String text) {
      yesText = text;
      return this;
    }

    public YesNo noText(String text) {
      noText = text;
      return this;
    }

    public boolean ask(Component parent) {
      return choose(parent, title, message, new String[]{noText, yesText}) == 1;
    }
  }

  public static final class Message extends MessageDialogBuilder<Message> {
    private String[] buttons = {"OK"};

    public Message(String title, String message) {
      super(title, message);
    }

    public Message buttons(String... buttons) {
      this.buttons = buttons;
      return this;
    }

    public String show(Object project, Component parent) {
      int chosen = choose(parent, title, message, buttons);
      return chosen < 0 ? null : buttons[chosen];
    }
  }
}
