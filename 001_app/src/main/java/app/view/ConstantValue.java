/*
 * Holds a fixed double that both getters return, while setValue, setValueAlt and adjust do
 * nothing, so it can stand wherever a MutableValue or ValueSource is expected but the value must
 * not change.
 */
package app.view;

import app.model.MutableValue;

final class ConstantValue implements MutableValue, ValueSource {
    private final double value;

    //  Constants  ------------------------------------------------------------

    public static final ConstantValue ZERO = new ConstantValue(0.0);
    public static final ConstantValue ONE = new ConstantValue(1.0);

    //  Constructors  ---------------------------------------------------------

    public ConstantValue(double constantValue) {
        this.value = constantValue;
    }

    // The setters are ignored; the value stays fixed.

    public void setValueAlt(double sub) {
    }

    public void adjust(double sub) {
    }

    public void setValue(double sub) {
    }

    public double getValue() {
        return this.value;
    }

    public double getValueAlt() {
        return this.value;
    }

}
