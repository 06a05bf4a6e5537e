// Stand-in for the IDE's ControlFlowException: marks exceptions that steer control flow and are not errors.
package com.intellij.openapi.diagnostic;

public interface ControlFlowException {
}
