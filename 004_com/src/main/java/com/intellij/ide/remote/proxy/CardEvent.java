package com.intellij.ide.remote.proxy;

/** A card change of a settings panel. */
public class CardEvent {
}
