package com.intellij.model.data;

/** An element of a data model. */
public interface DataElement {
}
