package com.intellij.ide.b.J.b;

import com.intellij.auth.V.N;
import com.intellij.ide.b.U.b4;
import com.intellij.ide.b.U.bG;
import com.intellij.ide.b.U.be;

/** The result of a licence connect: the item and its result or record. */
class a {
  final Object item;
  final Object result;

  /**
   * The result is a bG when the item is a b4, and a record when the item is a be. Readers must
   * check both types.
   */
  a(b4 item, bG result) {
    this.item = item;
    this.result = result;
  }

  a(be item, N record) {
    this.item = item;
    this.result = record;
  }
}
