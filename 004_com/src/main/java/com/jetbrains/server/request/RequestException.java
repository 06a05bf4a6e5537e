package com.jetbrains.server.request;

/** A licence-server request failed. */
public class RequestException extends Exception {
  public RequestException(String message) {
    super(message);
  }
}
