package app.layout;

/**
 * Data provider keys of the edges' port constraints and port groups.
 */
public final class PortConstraintKeys {
  /**
   * String keys: a lookup matches by equals, and the four texts differ, so the keys never collide.
   */
  public static final Object SOURCE_PORT_CONSTRAINT_KEY = "PortConstraintKeys.SOURCE_PORT_CONSTRAINT_KEY";
  public static final Object TARGET_PORT_CONSTRAINT_KEY = "PortConstraintKeys.TARGET_PORT_CONSTRAINT_KEY";
  public static final Object SOURCE_GROUP_KEY = "PortConstraintKeys.SOURCE_GROUP_KEY";
  public static final Object TARGET_GROUP_KEY = "PortConstraintKeys.TARGET_GROUP_KEY";

  private PortConstraintKeys() {
  }
}
