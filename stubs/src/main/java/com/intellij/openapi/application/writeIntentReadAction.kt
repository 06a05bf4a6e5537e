// Stand-in for the IDE's writeIntentReadAction: runs the action; read and write locks are not modelled here.
package com.intellij.openapi.application

fun <T> writeIntentReadAction(action: () -> T): T = action()
