package com.intellij.cwm.licensing.impl.config

/** The scope in which the licence checks read their packaging constants and licence source. */
object LicenseConfig
