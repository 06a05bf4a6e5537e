// Stand-in for the IDE's GenericListComponentUpdater: replaces the items of a popup's list while it shows.
package com.intellij.openapi.ui;

import java.util.List;

public interface GenericListComponentUpdater<T> {
  void replaceModel(List<? extends T> data);
}
