/*
 * When a drag gesture ends, successful or not, clears the dragged item on the DragHelper given at
 * construction by calling setDragged with null.
 */
package app.view;

import java.awt.dnd.DragSourceAdapter;
import java.awt.dnd.DragSourceDropEvent;

class DragEndHandler extends DragSourceAdapter {
    private final DragHelper outer;

    DragEndHandler(DragHelper helper) {
        this.outer = helper;
    }

    public void dragDropEnd(DragSourceDropEvent event) {
        DragHelper.setDragged(this.outer, null);
    }
}
