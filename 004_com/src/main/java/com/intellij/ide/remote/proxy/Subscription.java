package com.intellij.ide.remote.proxy;

// A subscription of the hub: the link node's subscription under the hub's name.
@FunctionalInterface
public interface Subscription extends com.intellij.ide.remote.proxy.model.Subscription {
}
