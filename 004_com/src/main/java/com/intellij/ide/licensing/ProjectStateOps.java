package com.intellij.ide.licensing;

/** The account state operations. */
public class ProjectStateOps {
  /** The application's account state. */
  public static class ApplicationState {
  }
}
