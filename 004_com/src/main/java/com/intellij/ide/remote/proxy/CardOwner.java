package com.intellij.ide.remote.proxy;

/** The owner of settings cards. */
public class CardOwner {
}
