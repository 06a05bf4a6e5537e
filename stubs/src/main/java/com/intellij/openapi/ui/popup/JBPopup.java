// Stand-in for the IDE's JBPopup: a popup window's content and how it is shown, closed and disposed.
package com.intellij.openapi.ui.popup;

import com.intellij.openapi.Disposable;
import org.jetbrains.annotations.NotNull;

import javax.swing.JComponent;
import java.awt.Component;

public interface JBPopup extends LightweightWindow, Disposable {
  JComponent getContent();

  void show(@NotNull Component owner);

  void cancel();

  boolean isVisible();

  boolean isDisposed();

  void addListener(JBPopupListener listener);
}
