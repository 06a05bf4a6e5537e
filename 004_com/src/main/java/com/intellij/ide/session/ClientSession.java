package com.intellij.ide.session;

import java.io.File;

// A thin client's session with a project, kept in a folder.
public final class ClientSession {
  final ProjectDescriptor project;
  final String name;
  final File folder;

  /**
   * project, name and folder are kept as given. The folder is neither checked nor created here.
   */
  public ClientSession(ProjectDescriptor project, long key, String name, File folder) {
    this.project = project;
    this.name = name;
    this.folder = folder;
  }
}
