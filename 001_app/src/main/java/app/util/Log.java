package app.util;

import java.util.logging.Logger;

/**
 * The graph library's log.
 */
public final class Log {
  /**
   * Every message goes to the logger named "app", so that logger's level and handlers decide what
   * shows.
   */
  private static final Logger LOGGER = Logger.getLogger("app");

  private Log() {
  }

  public static void info(String message) {
    LOGGER.info(message);
  }

  public static void warn(String message) {
    LOGGER.warning(message);
  }
}
