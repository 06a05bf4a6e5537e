package app.view;

/**
 * Step-wise processing.
 */
interface Advanceable {
  /**
   * Performs the next processing step.
   *
   * @return {@code true} if processing is complete.
   */
  boolean advance();
}
