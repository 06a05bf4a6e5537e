package com.intellij.ide.licensing;

import com.intellij.ide.session.ClientSession;
import com.intellij.ide.session.ProjectDescriptor;

// The entry that a project's licensing task keeps for a client session.
public final class PluginEntry implements com.intellij.ide.licensing.session.PluginEntry {
  final ProjectLicensingTask task;
  final ProjectDescriptor project;
  final ClientSession session;

  /**
   * The key is not stored; the task, project and session fix the entry. It implements the session
   * package's interface of the same name.
   */
  public PluginEntry(ProjectLicensingTask task, ProjectDescriptor project, long key, ClientSession session) {
    this.task = task;
    this.project = project;
    this.session = session;
  }
}
