package com.intellij.ide.browser;

/** The model of the remote-access dialog's panel. */
public class PanelModel {
}
