package app.view;

/**
 * The cubic a + b t + c t^2 + d t^3.
 */
final class Cubic {
  private final float a;
  private final float b;
  private final float c;
  private final float d;

  Cubic(float a, float b, float c, float d) {
    this.a = a;
    this.b = b;
    this.c = c;
    this.d = d;
  }

  float evaluate(float t) {
    // Horner form, e.g. t 2 gives a + 2b + 4c + 8d.
    return ((d * t + c) * t + b) * t + a;
  }
}
