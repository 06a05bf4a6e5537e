/*
 * Animation listener that sets the controller view's zoom to the target value when the animation
 * finishes; it does nothing when the animation starts.
 */
package app.view;

class ZoomChange extends NoOpListener {
    private final double newZoom;
    private final ZoomController outer;

    ZoomChange(ZoomController control, double zoom) {
        this.outer = control;
        this.newZoom = zoom;
    }

    public void onFinish() {
        this.outer.view.setZoom(this.newZoom);
    }
}
