package com.intellij.ide.b.U;

import com.intellij.ide.session.J;
import com.intellij.ide.session.U;

/** A participant of a licensing session, with its session entry. */
public class B8 {
  private final bu owner;
  private final U participant;
  private final J session;

  /**
   * The three references are final; B8 keeps them for its whole life.
   */
  public B8(bu owner, U participant, long key, J session) {
    this.owner = owner;
    this.participant = participant;
    this.session = session;
  }
}
