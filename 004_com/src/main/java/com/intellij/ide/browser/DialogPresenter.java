package com.intellij.ide.browser;

/** Shows the licence dialogs of a settings panel. */
public class DialogPresenter {
}
