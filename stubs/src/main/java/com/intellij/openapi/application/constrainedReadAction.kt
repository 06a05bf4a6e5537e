// Stand-in for the IDE's constrained read actions: runs a computation under a read lock once its constraints hold; documents are always committed here.
package com.intellij.openapi.application

import com.intellij.openapi.project.Project

class ReadConstraint private constructor(val project: Project?) {
  companion object {
    fun withDocumentsCommitted(project: Project): ReadConstraint = ReadConstraint(project)
  }
}

private val readLock = java.util.concurrent.locks.ReentrantReadWriteLock()

suspend fun <T> constrainedReadAction(vararg constraints: ReadConstraint, action: () -> T): T {
  // Constraints ignored here; the IDE waits.
  readLock.readLock().lock()
  try {
    return action()
  }
  finally {
    readLock.readLock().unlock()
  }
}
