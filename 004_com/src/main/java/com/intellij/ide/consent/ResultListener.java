/*
 * Callback that receives a FlagHolder result, whose parameter is annotated as never null.
 */
package com.intellij.ide.consent;

import org.jetbrains.annotations.NotNull;

public interface ResultListener {

  void accept(@NotNull final FlagHolder result);
}
