package com.intellij.ide.licensing;

import com.intellij.browser.model.ActionDataKey;

/** The licence data of a build. */
public abstract class BuildInfo implements ActionDataKey {
}
