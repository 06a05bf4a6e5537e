package com.intellij.ide.browser;

/** The consent options of a remote-access request, answered by its controller. */
public class DefaultConsentOptions extends ConsentOptions {
  private final RemoteAccessDialogHeadless controller;

  /**
   * The key is dropped; only the controller is kept to answer the options.
   */
  public DefaultConsentOptions(RemoteAccessDialogHeadless controller, long key) {
    this.controller = controller;
  }
}
