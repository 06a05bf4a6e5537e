// Stand-in for the IDE's Formats: durations as text.
package com.intellij.openapi.util.text

import java.time.Duration

object Formats {
  /** [duration] in its largest units, such as "1 m 30 s" or "250 ms". */
  @JvmStatic
  fun formatDuration(duration: Duration): String {
    val parts = listOf("h" to duration.toHours(), "m" to duration.toMinutesPart().toLong(), "s" to duration.toSecondsPart().toLong(),
                       "ms" to duration.toMillisPart().toLong()).filter { it.second > 0 }
    return if (parts.isEmpty()) "0 ms" else parts.joinToString(" ") { "${it.second} ${it.first}" }
  }
}
