package com.jetbrains.ls.responses;

/** The licence server's response codes. */
public enum ResponseCode {
  OK
}
