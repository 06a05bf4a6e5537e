package com.intellij.ide.remote.proxy;

import com.intellij.ide.browser.ActionContext;
import com.intellij.ide.consent.RemoteFacade;
import com.intellij.ide.remote.ActionKind;
import com.intellij.ide.remote.Environment;
import com.intellij.ide.remote.browser.BackendEnvironment;

// The base of a session's link presenter: what it presents, in which environment, and through which facade.
abstract class AbstractSession {
  final ActionKind actionKind;
  final Environment environment;
  final ActionContext context;
  final RemoteFacade facade;
  final BackendEnvironment backendEnvironment;

  AbstractSession(ActionKind actionKind, Environment environment, int keyHigh, ActionContext context, RemoteFacade facade,
                  char keyMid, short keyLow, BackendEnvironment backendEnvironment) {
    this.actionKind = actionKind;
    this.environment = environment;
    this.context = context;
    this.facade = facade;
    this.backendEnvironment = backendEnvironment;
  }
}
