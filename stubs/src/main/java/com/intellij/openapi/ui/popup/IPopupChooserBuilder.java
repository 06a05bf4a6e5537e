// Stand-in for the IDE's IPopupChooserBuilder: the settings of a popup that lets the user choose among items.
package com.intellij.openapi.ui.popup;

import com.intellij.util.Consumer;

import javax.swing.ListCellRenderer;
import java.awt.Font;
import java.util.Set;

public interface IPopupChooserBuilder<T> {
  IPopupChooserBuilder<T> setItemChosenCallback(Consumer<? super T> callback);
  IPopupChooserBuilder<T> setItemsChosenCallback(Consumer<? super Set<? extends T>> callback);
  IPopupChooserBuilder<T> setSelectionMode(int selection);
  IPopupChooserBuilder<T> setSelectedValue(T preselection, boolean shouldScroll);
  IPopupChooserBuilder<T> setItemSelectedCallback(Consumer<? super T> callback);
  IPopupChooserBuilder<T> setFont(Font font);
  IPopupChooserBuilder<T> setRenderer(ListCellRenderer<? super T> renderer);
  IPopupChooserBuilder<T> withHintUpdateSupply();
  IPopupChooserBuilder<T> setAccessibleName(String title);
  IPopupChooserBuilder<T> setVisibleRowCount(int visibleRowCount);
  IPopupChooserBuilder<T> setCancelOnOtherWindowOpen(boolean cancelOnWindow);
  IPopupChooserBuilder<T> setAutoPackHeightOnFiltering(boolean autoPackHeightOnFiltering);
  int getVisibleRowCount();
  boolean isAutoPackHeightOnFiltering();
  JBPopup createPopup();
}
