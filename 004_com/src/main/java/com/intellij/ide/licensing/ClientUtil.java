package com.intellij.ide.licensing;

import com.intellij.ide.plugins.DynamicPluginListener;
import com.intellij.openapi.application.ApplicationManager;

// The licensing entry of one host, kept in the session registry: it re-sends the plug-in ids when plug-ins load or unload.
// Its static members are obfuscator flags holding the value of the normal path.
public class ClientUtil {
  private static int stateFlag;
  /**
   * modeFlag, readFlag and flowFlag start at 1, the others at 0, and nothing in the class writes
   * them.
   */
  private static int modeFlag = 1;
  private static int readFlag = 1;
  private static int nextFlag;
  private static int flowFlag = 1;
  private static int flag;
  private static int skipFlag;

  public ClientUtil(long key) {
    // No disposable is passed and the connection is not kept, so nothing here can disconnect the
    // subscription.
    ApplicationManager.getApplication().getMessageBus().connect().subscribe(DynamicPluginListener.TOPIC, new PluginStateSync(key, this));
  }

  public static int stateFlag() {
    return stateFlag;
  }

  public static int modeFlag() {
    return modeFlag;
  }

  public static int readFlag() {
    return readFlag;
  }

  public static int nextFlag() {
    return nextFlag;
  }

  public static int flowFlag() {
    return flowFlag;
  }

  public static int flag() {
    return flag;
  }

  public static int skipFlag() {
    return skipFlag;
  }
}
