package com.jetbrains.rdserver.clipboard

import java.io.File

/** A path of the client's file system as the backend addresses it: its file URI. */
fun String.toRemoteFileAddress(): String = File(this).toURI().toString()
