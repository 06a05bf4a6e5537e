package com.jetbrains.crypto.config;

// The item that a configuration record's XML lists.
public class ConfigItem extends com.jetbrains.crypto.ConfigItem {
  public ConfigItem(String id, String title, String icon, String url) {
    super(id, title, icon, url);
  }
}
