// Stand-in for the IDE's CliResult: the exit code and message of a processed command line.
package com.intellij.ide;

public record CliResult(int exitCode, String message) {
  public static final CliResult OK = new CliResult(0, null);
}
