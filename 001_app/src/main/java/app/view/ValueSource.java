package app.view;

/**
 * Something that hands out a number.
 */
public interface ValueSource {
  double getValue();
}
