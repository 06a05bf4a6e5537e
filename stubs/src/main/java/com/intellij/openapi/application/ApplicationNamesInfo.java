// Stand-in for the IDE's ApplicationNamesInfo: the product's names, from the idea.platform.prefix system property the IDE starts with.
package com.intellij.openapi.application;

import java.util.Locale;

public final class ApplicationNamesInfo {
  private static final ApplicationNamesInfo INSTANCE = new ApplicationNamesInfo(System.getProperty("idea.platform.prefix", "idea"));

  private final String productName;

  private ApplicationNamesInfo(String productName) {
    this.productName = productName;
  }

  public static ApplicationNamesInfo getInstance() {
    return INSTANCE;
  }

  public String getLowercaseProductName() {
    return productName.toLowerCase(Locale.ROOT);
  }

  public String getFullProductName() {
    return ApplicationInfo.getInstance().getFullApplicationName();
  }
}
