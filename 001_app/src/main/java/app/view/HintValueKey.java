/*
 * Rendering-hint key with a fixed identifier that only accepts HintValue instances as values.
 */
package app.view;

import java.awt.RenderingHints;

final class HintValueKey extends RenderingHints.Key {
    HintValueKey() {
        super(443556);
    }

    public final boolean isCompatibleValue(Object val) {
        return val instanceof HintValue;
    }
}
