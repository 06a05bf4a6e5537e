// Stand-in for the IDE's ApplicationInfoImpl: the running product's version facts, from the idea.version.name system property.
package com.intellij.openapi.application.impl;

public final class ApplicationInfoImpl {
  private static final ApplicationInfoImpl SHADOW = new ApplicationInfoImpl(System.getProperty("idea.version.name", ""));

  private final String versionName;

  private ApplicationInfoImpl(String versionName) {
    this.versionName = versionName;
  }

  public static ApplicationInfoImpl getShadowInstance() {
    return SHADOW;
  }

  public String getVersionName() {
    return versionName;
  }

  /** The stand-in host is a release build. */
  public boolean isEAP() {
    return false;
  }
}
