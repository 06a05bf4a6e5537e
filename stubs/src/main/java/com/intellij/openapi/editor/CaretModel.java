// Stand-in for the IDE's CaretModel: where an editor's caret is.
package com.intellij.openapi.editor;

public interface CaretModel {
  int getOffset();
}
