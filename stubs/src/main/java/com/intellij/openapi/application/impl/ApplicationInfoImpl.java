// Stand-in for the IDE's ApplicationInfoImpl: the running product's version facts, from the idea.version.name system property.
package com.intellij.openapi.application.impl;

import com.intellij.openapi.application.ex.ApplicationInfoEx;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public final class ApplicationInfoImpl extends ApplicationInfoEx {
  private static final ApplicationInfoImpl SHADOW = new ApplicationInfoImpl(System.getProperty("idea.version.name", ""));

  private final String versionName;

  private ApplicationInfoImpl(String versionName) {
    this.versionName = versionName;
  }

  public static ApplicationInfoEx getShadowInstance() {
    return SHADOW;
  }

  @Override
  public String getVersionName() {
    return versionName;
  }

  @Override
  public String getFullApplicationName() {
    return System.getProperty("idea.application.name", "");
  }

  @Override
  public Calendar getMajorReleaseBuildDate() {
    // Without the property this gives the current time, not a release date.
    String date = System.getProperty("idea.application.releaseDate");
    Calendar calendar = new GregorianCalendar();
    if (date != null) {
      calendar.setTime(Date.from(LocalDate.parse(date).atStartOfDay(ZoneId.systemDefault()).toInstant()));
    }
    return calendar;
  }

  /** This stand-in is a release build: no setting makes it an early-access build, whose licence rules differ. */
  @Override
  public boolean isEAP() {
    return false;
  }

  @Override
  public String getSubscriptionFormId() {
    return System.getProperty("idea.application.subscriptionFormId");
  }

  @Override
  public boolean areSubscriptionTipsAvailable() {
    return Boolean.getBoolean("idea.application.subscriptionTips");
  }
}
