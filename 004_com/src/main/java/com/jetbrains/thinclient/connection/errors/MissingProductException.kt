package com.jetbrains.thinclient.connection.errors

import com.intellij.platform.split.connection.B.J

/** This client has no licensing entry for the remote product. */
class MissingProductException(product: J) : Exception("No licensing environment for the product ${product.J()}")
