package com.intellij.ide.browser;

import com.intellij.auth.actions.ActionDataKey;
import com.intellij.ide.licensing.Environment;
import com.intellij.ide.licensing.PluginUrlProvider;
import com.intellij.ide.licensing.ProviderSession;
import com.intellij.ide.licensing.StorageException;
import com.intellij.ide.session.ProjectInfo;

import java.util.List;

// The licensing answers of a project that no provider serves: nothing is available, no session opens, and the texts are the
// default messages, whose string table is in no file of the tree.
public final class BrowserErrorHandler implements PluginUrlProvider {
  /**
   * Kept for the project this handler answers for, though no method here reads it.
   */
  final ProjectInfo project;

  /**
   * The key is accepted but not stored.
   */
  public BrowserErrorHandler(long key, ProjectInfo project) {
    this.project = project;
  }

  /**
   * Every text method goes through here, so any text request throws instead of returning an empty
   * or default string.
   */
  private static String message() {
    throw new IllegalStateException("The string table of the default licensing messages is absent");
  }

  /**
   * A null session means none opens, and callers must check for it before use.
   */
  @Override
  public ProviderSession openSession(Environment environment, boolean allowCreate, int urlIndex, boolean useDefault, char prefix, short askConsent) {
    return null;
  }

  @Override
  public boolean isAvailable(long key, Environment environment, boolean b, boolean selection) {
    // Never available, whatever the environment or flags.
    return false;
  }

  /**
   * Update, release and bind do nothing, so calling them changes no state and never fails.
   */
  @Override
  public void dispatchUpdate(long key, Environment environment, boolean b, boolean allowCreate) {
  }

  @Override
  public void releaseHandle(long key, Environment environment) {
  }

  @Override
  public void bindListener(long key, Environment environment, StorageException storageException) {
  }

  @Override
  public List listItems(int update, Environment environment, ActionDataKey item, char invertSort, short preserveFocus) {
    // An empty immutable list, never null, so adding to it throws.
    return List.of();
  }

  @Override
  public String getDescription(long key, Environment environment, boolean b) {
    return message();
  }

  @Override
  public String getLabel(Environment environment, boolean b, long id) {
    return message();
  }

  @Override
  public String getMessage(int update, char invertSort, Environment environment, short preserveFocus, boolean b) {
    return message();
  }

  @Override
  public String findText(int top, Environment environment, boolean b, char facet, short suffix) {
    return message();
  }

  @Override
  public String getText(int top, Environment environment, char facet, short suffix, boolean b) {
    return message();
  }

  @Override
  public LinkKind getTarget(long key) {
    // No link target; callers must handle the null.
    return null;
  }

  @Override
  public String findMessage(Environment environment, long key) {
    return message();
  }

  @Override
  public String lookupText(int offset, char action, short length, Environment environment) {
    return message();
  }

  @Override
  public String resolveName(Environment environment, long key) {
    return message();
  }

  @Override
  public String resolveKey(Environment environment, String key, long facet) {
    return message();
  }

  @Override
  public String lookupValue(long key, String string) {
    return message();
  }
}
