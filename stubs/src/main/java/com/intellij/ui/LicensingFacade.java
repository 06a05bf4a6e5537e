// Stand-in for the IDE's LicensingFacade: the licence facts that the IDE hands to a project; the stand-in host holds none.
package com.intellij.ui;

public class LicensingFacade {
  private static final LicensingFacade INSTANCE = new LicensingFacade();

  /** The product code of the running IDE; the stand-in host has none. */
  public String platformProductCode;

  public static LicensingFacade getInstance() {
    return INSTANCE;
  }

  /** The licence server's confirmation of [productCode]; the stand-in host never has one, so every check refuses. */
  public String getConfirmationStamp(String productCode) {
    return null;
  }
}
