// Stand-in for the IDE's VirtualFileCustomDataProvider: an extension that names the extra data it keeps for files.
package com.intellij.openapi.vfs

interface VirtualFileCustomDataProvider<TData : Any> {
  val id: String
}
