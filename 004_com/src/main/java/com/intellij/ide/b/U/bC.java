package com.intellij.ide.b.U;

import com.intellij.ide.b.D;
import com.intellij.ide.b.H;
import com.intellij.ide.b.i;
import com.intellij.ide.b.r;
import com.intellij.ide.b.J.bA;
import com.intellij.ide.b.J.bG;
import com.intellij.ide.b.J.c;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.Deferred;

/** The base of a licensing session: its name and product, the licence check, and the members a session supplies. */
public abstract class bC extends bE {
  private final U info;
  /**
   * With a null parent, the deferred is tied to no parent job, so it is only ever completed by J.
   */
  private final CompletableDeferred<Object> licenseCheck = CompletableDeferredKt.CompletableDeferred(null);

  protected bC(U info, long key) {
    this.info = info;
  }

  protected abstract boolean r(long key);

  public abstract H b_3(int keyHigh, char keyMid, short keyLow);

  protected abstract D B_4(long key);

  protected abstract bA b(i owner, long key, c context, bG store, r descriptor, String text);

  public abstract void b(r descriptor, long key);

  /** The connection's licence state; the session's own members are reached through the member table, which is absent. */
  protected p b(D connection, long key, boolean force) {
    throw new IllegalStateException("The member table of the licensing session is absent");
  }

  protected abstract void V(long key);

  protected abstract void N_3(long key);

  /** The licence check, completed when the session's check ends. */
  public Deferred b_16(long key) {
    // Every call returns the same deferred, so all awaiters resume together when it completes.
    return licenseCheck;
  }

  /** Ends the licence check. */
  protected void J(long key) {
    // complete succeeds only once. A second call returns false and keeps the first value, so
    // awaiters always receive info.
    licenseCheck.complete(info);
  }
}
