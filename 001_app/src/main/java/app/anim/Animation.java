package app.anim;

/**
 * An animation driven from outside: captureLayout takes the start state, animate(t) shows the
 * state at t from 0 to 1, finish cleans up.
 */
public interface Animation {
  /**
   * Called before animate so that the start state is known.
   */
  void captureLayout();

  /**
   * time runs from 0, the captured start state, to 1, the end state.
   */
  void animate(double time);

  void finish();
}
