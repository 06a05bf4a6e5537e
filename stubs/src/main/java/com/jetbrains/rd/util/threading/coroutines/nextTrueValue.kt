// Stand-in for the IDE's nextTrueValue: waits until a flag is true.
package com.jetbrains.rd.util.threading.coroutines

import com.jetbrains.rd.util.reactive.ISource

suspend fun ISource<Boolean>.nextTrueValue(): Boolean = nextValue { it }
