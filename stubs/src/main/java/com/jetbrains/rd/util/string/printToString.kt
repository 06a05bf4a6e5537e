// Stand-in for the IDE's printToString: a model's text for the log.
package com.jetbrains.rd.util.string

/**
 * This stub returns plain toString; rd's version pretty-prints printable models field by field.
 */
fun Any?.printToString(): String = toString()
