// Stand-in for the IDE's LicensingFacade: the licence facts that the IDE hands to a project; the stand-in host holds none.
package com.intellij.ui;

public class LicensingFacade {
}
