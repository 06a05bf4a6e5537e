/*
 * AnimationListener whose start and finish callbacks do nothing, so subclasses override only the
 * one they need.
 */
package app.view;

class NoOpListener implements AnimationListener {
    public void onStart() {
    }

    public void onFinish() {
    }
}
