// Stand-in for the IDE's Editor: a text editor over a document, its component, caret, selection, user data, positions and whether it is disposed; the editor engine is not rebuilt.
package com.intellij.openapi.editor;

import com.intellij.openapi.util.Key;

import javax.swing.JComponent;

public interface Editor {
  Document getDocument();

  CaretModel getCaretModel();

  SelectionModel getSelectionModel();

  JComponent getContentComponent();

  <T> T getUserData(Key<T> key);

  LogicalPosition visualToLogicalPosition(VisualPosition visiblePosition);

  boolean isDisposed();
}
