package app.view;

import java.awt.geom.Point2D;
import java.util.HashMap;
import java.util.Map;

/**
 * The generic edge realizer: its bend handler, path calculator and route painter come from an
 * edge profile of a {@link ProfileRegistry}, and it carries named attributes.
 */
public class GraphContext extends EdgeRealizer {
  private Profile profile;
  private final Map attributes = new HashMap();

  public GraphContext() {
  }

  public GraphContext(EdgeRealizer other) {
    // The profile is shared. The attribute entries are copied into this realizer's own map.
    super(other);
    if (other instanceof GraphContext) {
      profile = ((GraphContext) other).profile;
      attributes.putAll(((GraphContext) other).attributes);
    }
  }

  public EdgeRealizer createCopy(EdgeRealizer other) {
    return new GraphContext(other);
  }

  static Profile getProfile(GraphContext context) {
    return context.profile;
  }

  static void setProfile(GraphContext context, Profile profile) {
    context.profile = profile;
  }

  public Object getAttribute(String key) {
    return attributes.get(key);
  }

  public void setAttribute(String key, Object value) {
    attributes.put(key, value);
  }

  /**
   * Recomputes the path with the current profile.
   */
  public void refresh() {
    invalidatePath();
  }

  protected BendHandler getBendHandler() {
    return profile != null ? profile.bendHandler : super.getBendHandler();
  }

  protected RouteSource getRouteSource() {
    // A profile without a route source falls back to the base one.
    return profile != null && profile.routeSource != null ? profile.routeSource
        : super.getRouteSource();
  }

  protected byte moveBy(Point2D anchor, Point2D lead) {
    // A profile in use here must carry a path calculator; it computes the path from the current
    // points.
    return profile != null ? profile.pathCalculator.calculatePath(this, points, path, anchor, lead)
        : super.moveBy(anchor, lead);
  }
}
