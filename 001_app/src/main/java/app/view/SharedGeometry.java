package app.view;

import java.awt.geom.Rectangle2D;

/**
 * Scratch objects that painting and hit tests reuse on the painting thread instead of allocating.
 */
public final class SharedGeometry {
  private static final ThreadLocal INSTANCE = ThreadLocal.withInitial(SharedGeometry::new);

  public final Rectangle2D.Double rect = new Rectangle2D.Double();
  public final Rectangle2D.Double tempRect = new Rectangle2D.Double();
  public final Rectangle2D.Double scratchRect = new Rectangle2D.Double();
  public final float[] floatBuffer = new float[6];
  public final FillStyle fillStyle = new FillStyle();

  private SharedGeometry() {
  }

  public static SharedGeometry getInstance() {
    return (SharedGeometry) INSTANCE.get();
  }
}
