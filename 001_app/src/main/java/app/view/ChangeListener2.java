package app.view;

/**
 * An edge profile slot: called when an edge realizer takes the profile.
 */
public interface ChangeListener2 {
  /**
   * Gets the context that is in force when the profile is taken.
   */
  void changed(GraphContext context);
}
