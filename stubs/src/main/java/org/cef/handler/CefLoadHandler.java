// Stand-in for the IDE's CefLoadHandler: the network error codes of a load.
package org.cef.handler;

public interface CefLoadHandler {
  enum ErrorCode {
    /**
     * Far fewer codes than the real enum.
     */
    ERR_NONE(0), ERR_FAILED(-2), ERR_ABORTED(-3), ERR_FILE_NOT_FOUND(-6), ERR_TIMED_OUT(-7), ERR_ACCESS_DENIED(-10),
    ERR_CONNECTION_REFUSED(-102), ERR_NAME_NOT_RESOLVED(-105), ERR_INTERNET_DISCONNECTED(-106);

    private final int code;

    ErrorCode(int code) {
      this.code = code;
    }

    public int getCode() {
      return code;
    }

    /** The error with {@code code}, or null for a code this list lacks. */
    public static ErrorCode findByCode(int code) {
      for (ErrorCode error : values()) {
        if (error.code == code) return error;
      }
      return null;
    }
  }
}
