package app.graphml.realizers;

/**
 * Obfuscator flag read by the readers' loops; false on the normal path.
 */
class RealizerFlags {
  /**
   * Starts false; it is not final, so any class in the package can change it.
   */
  static boolean alternate = false;
}
