package com.intellij.platform.split.connection.b.B

/** How wire statistics are gathered: in total, or for each model entity. */
enum class m { Total, PerEntity }
