package com.jetbrains.crypto;

// One item of a configuration record: an id, its title, icon and URL.
public class ConfigItem {
  final String id;
  final String title;
  final String icon;
  final String url;

  public ConfigItem(String id, String title, String icon, String url) {
    this.id = id;
    this.title = title;
    this.icon = icon;
    this.url = url;
  }
}
