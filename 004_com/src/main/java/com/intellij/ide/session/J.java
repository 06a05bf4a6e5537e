package com.intellij.ide.session;

import java.io.File;

/** A participant's session entry: participant, name and cache file. */
public class J {
  private final U participant;
  private final String name;
  private final File cacheFile;

  /**
   * participant, name and cacheFile are kept as given. The file is neither checked nor created
   * here.
   */
  public J(U participant, long key, String name, File cacheFile) {
    this.participant = participant;
    this.name = name;
    this.cacheFile = cacheFile;
  }
}
