// Stand-in for the IDE's SystemInfo: the operating system this JVM runs on (the same answers as SystemInfoRt).
package com.intellij.openapi.util;

public final class SystemInfo {
  public static final String OS_NAME = SystemInfoRt.OS_NAME;
  public static final boolean isWindows = SystemInfoRt.isWindows;
  public static final boolean isMac = SystemInfoRt.isMac;
  public static final boolean isLinux = SystemInfoRt.isLinux;
}
