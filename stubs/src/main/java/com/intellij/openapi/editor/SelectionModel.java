// Stand-in for the IDE's SelectionModel: selects a range of an editor's text.
package com.intellij.openapi.editor;

public interface SelectionModel {
  void setSelection(int startOffset, int endOffset);
}
