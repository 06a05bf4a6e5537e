package com.intellij.ide.licensing.assets;

import com.intellij.ide.licensing.LicensedAsset;

/** A licence asset that is bound to a key. */
public abstract class KeyedLicensedAsset extends LicensedAsset {
}
