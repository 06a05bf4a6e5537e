// Stand-in for the IDE's ProcessCanceledException: a cancelled computation.
package com.intellij.openapi.progress;

import com.intellij.openapi.diagnostic.ControlFlowException;

public class ProcessCanceledException extends RuntimeException implements ControlFlowException {
}
