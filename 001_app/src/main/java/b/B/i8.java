package b.B;

import app.view.SplineShape;

/**
 * The spline edge realizer that the spline edge serializer loads by name.
 */
public class i8 extends SplineShape {
}
