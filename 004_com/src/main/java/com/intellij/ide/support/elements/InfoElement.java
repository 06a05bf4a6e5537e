package com.intellij.ide.support.elements;

import com.intellij.model.data.DataElement;

/** An info element of the registry. */
public class InfoElement implements DataElement {
}
