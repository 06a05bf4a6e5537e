package com.intellij.ide.remote.proxy;

/** An option of the option list. */
public class OptionItem {
}
