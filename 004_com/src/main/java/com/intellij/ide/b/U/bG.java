package com.intellij.ide.b.U;

/** The result of a licence-server request. */
public class bG {
}
