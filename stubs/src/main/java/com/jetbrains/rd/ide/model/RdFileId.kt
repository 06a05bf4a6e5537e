// Stand-in for the IDE's generated RdFileId model: a plain holder of a file's id on the protocol.
package com.jetbrains.rd.ide.model

data class RdFileId(val id: Int)
