package com.intellij.ide.licensing.assets;

import com.intellij.ide.licensing.LicensedAsset;
import com.jetbrains.ls.responses.EncodedAsset;
import com.jetbrains.ls.responses.License;

/** A licence asset that is bound to a licence key; its licence id is read through the member table. */
public abstract class KeyedLicensedAsset extends LicensedAsset {
  /**
   * All five arguments go to LicensedAsset unchanged. This class adds no state of its own.
   */
  protected KeyedLicensedAsset(String name, String description, long key, EncodedAsset asset, License license) {
    super(name, description, key, asset, license);
  }
}
