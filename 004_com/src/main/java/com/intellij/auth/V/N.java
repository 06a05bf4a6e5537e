package com.intellij.auth.V;

/** A licence record. */
public class N {
}
