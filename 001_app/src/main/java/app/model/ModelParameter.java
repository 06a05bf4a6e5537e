package app.model;

import app.layout.LayoutData;

/**
 * Where a label sits in its label model; its layout parameter.
 */
public interface ModelParameter extends LayoutData {
}
