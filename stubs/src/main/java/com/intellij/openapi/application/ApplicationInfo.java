// Stand-in for the IDE's ApplicationInfo: the running product's facts, read from system properties (none set: empty).
package com.intellij.openapi.application;

public abstract class ApplicationInfo {
  public static ApplicationInfo getInstance() {
    return com.intellij.openapi.application.impl.ApplicationInfoImpl.getShadowInstance();
  }

  public abstract String getFullApplicationName();

  public abstract String getVersionName();
}
