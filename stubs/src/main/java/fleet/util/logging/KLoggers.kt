// Stand-in for the IDE's KLoggers: loggers named after a class, through java.util.logging.
package fleet.util.logging

import java.util.logging.Level
import java.util.logging.Logger
import kotlin.reflect.KClass

class KLogger(private val delegate: Logger) {
  val isTraceEnabled: Boolean
    get() = delegate.isLoggable(Level.FINER)

  val isWarnEnabled: Boolean
    get() = delegate.isLoggable(Level.WARNING)

  fun trace(message: String) = delegate.finer(message)

  fun warn(t: Throwable, message: String) = delegate.log(Level.WARNING, message, t)
}

object KLoggers {
  fun logger(owner: KClass<*>): KLogger = KLogger(Logger.getLogger(owner.java.name))
}
