/*
 * Handles an event by reading a field of this handler through ReflectionHelper to get a target
 * object. It then reads a Runnable field of that target and runs it. Any throwable is rethrown
 * without being wrapped.
 */
package com.intellij.ide.consent;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

final class ActionInvoker implements EventHandler {

  final ButtonPanel self;

  ActionInvoker(ButtonPanel panel) {
    self = panel;
  }

  @Override
  public void onEvent(boolean flag, int keyHigh, char keyMiddle, short keyLow) {
    try {
      // The three parts are packed into one long: keyHigh fills bits 32–63, keyMiddle bits 16–31
      // and keyLow bits 0–15. The shift pairs clear sign-extended bits, so keyHigh=1, keyMiddle=2
      // and keyLow=-1 give 0x000000010002FFFF.
      long key = (
        ((long)keyHigh)<<32) |
        (long)(((long)keyMiddle)<<48L >>> 32L) |
        (long)(((long)keyLow)<<48L >>> 48L);
      Object target = ReflectionHelper.field(-244790884408428695L, key).get(this);
      Runnable action = (Runnable)ReflectionHelper.field(-290171009919540161L, key).get(target);
      action.run();

      return;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // rethrows any throwable unchanged without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
