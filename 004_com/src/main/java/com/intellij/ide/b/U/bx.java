package com.intellij.ide.b.U;

import com.intellij.ide.b.D;
import com.intellij.ide.b.i;

import java.io.File;

/** The licensing connection of a thin-client session. */
public class bx extends D {
  private final bu session;
  private final i product;
  private final int level;
  private final String levelText;
  private final String name;
  private final bu owner;
  private final File cacheFile;

  /**
   * session and owner are separate bu arguments, and both are stored as given, even when they are
   * the same object.
   */
  public bx(bu session, i product, int level, String levelText, String name, bu owner, long key, File cacheFile) {
    this.session = session;
    this.product = product;
    this.level = level;
    this.levelText = levelText;
    this.name = name;
    this.owner = owner;
    this.cacheFile = cacheFile;
  }
}
