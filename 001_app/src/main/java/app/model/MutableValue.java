package app.model;

/**
 * A number that can be read and changed, in two forms.
 */
public interface MutableValue {
  double getValue();

  void setValue(double value);

  double getValueAlt();

  void setValueAlt(double value);

  void adjust(double delta);
}
