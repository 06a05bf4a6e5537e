package com.intellij.ide.remote.proxy;

import com.intellij.ide.browser.ActionContext;
import com.intellij.ide.consent.RemoteFacade;
import com.intellij.ide.remote.ActionKind;
import com.intellij.ide.remote.Environment;
import com.intellij.ide.remote.browser.BackendEnvironment;

// The base of a session's link presenter, a node of the links model that keeps its values in the hub: what it presents, for
// which product entry, and through which facade. No file states the layout it is shown in, so the hub gets none.
abstract class AbstractSession extends ReflectiveSubscriptionHub {
  final ActionKind actionKind;
  final Environment environment;
  final ActionContext context;
  final RemoteFacade facade;
  final BackendEnvironment backendEnvironment;

  /**
   * All five references are kept as given, with no null check.
   */
  AbstractSession(ActionKind actionKind, Environment environment, int keyHigh, ActionContext context, RemoteFacade facade,
                  char keyMid, short keyLow, BackendEnvironment backendEnvironment) {
    // The second argument to the hub is always null here. keyHigh, keyMid and keyLow pass through
    // in the hub's order.
    super(keyHigh, null, keyMid, keyLow);
    this.actionKind = actionKind;
    this.environment = environment;
    this.context = context;
    this.facade = facade;
    this.backendEnvironment = backendEnvironment;
  }
}
