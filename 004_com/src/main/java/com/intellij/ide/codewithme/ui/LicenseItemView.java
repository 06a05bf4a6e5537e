package com.intellij.ide.codewithme.ui;

import com.intellij.ide.browser.DialogPresenter;

/** The licence item of a settings panel, shown through its dialog presenter. */
class LicenseItemView {
  private final DialogPresenter presenter;

  /**
   * The key is not stored; the presenter shows the item's dialogs.
   */
  LicenseItemView(DialogPresenter presenter, long key) {
    this.presenter = presenter;
  }
}
