package com.intellij.ide.licensing;

import com.intellij.auth.actions.ActionDataKey;
import com.intellij.ide.browser.LinkKind;

import java.util.List;

// Answers the licensing questions of one environment: sessions, availability, items and their texts.
public interface PluginUrlProvider {
  /**
   * Callers must allow a null session, since at least one implementation always returns null.
   */
  ProviderSession openSession(Environment environment, boolean allowCreate, int urlIndex, boolean useDefault, char prefix, short askConsent);

  /**
   * The key comes first here but last in other methods, so argument order differs across the
   * interface.
   */
  boolean isAvailable(long key, Environment environment, boolean b, boolean selection);

  void dispatchUpdate(long key, Environment environment, boolean b, boolean allowCreate);

  void releaseHandle(long key, Environment environment);

  void bindListener(long key, Environment environment, StorageException storageException);

  /**
   * Returns a raw List, so element types are not checked at compile time.
   */
  List listItems(int update, Environment environment, ActionDataKey item, char invertSort, short preserveFocus);

  /**
   * Text methods may throw instead of returning text, as one implementation always does.
   */
  String getDescription(long key, Environment environment, boolean b);

  String getLabel(Environment environment, boolean b, long id);

  String getMessage(int update, char invertSort, Environment environment, short preserveFocus, boolean b);

  String findText(int top, Environment environment, boolean b, char facet, short suffix);

  String getText(int top, Environment environment, char facet, short suffix, boolean b);

  /**
   * May return null, as one implementation always does.
   */
  LinkKind getTarget(long key);

  String findMessage(Environment environment, long key);

  String lookupText(int offset, char action, short length, Environment environment);

  String resolveName(Environment environment, long key);

  String resolveKey(Environment environment, String key, long facet);

  String lookupValue(long key, String string);
}
