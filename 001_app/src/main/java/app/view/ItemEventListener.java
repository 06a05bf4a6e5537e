/*
 * Graph listener that calls update on the editor's view for events of type 4 and ignores all other
 * event types.
 */
package app.view;

import app.reflect.GraphEvent;
import app.reflect.GraphListener;

class ItemEventListener implements GraphListener {
    private final GraphEditor editor;

    ItemEventListener(final GraphEditor editor) {
        this.editor = editor;
    }

    public void onGraphEvent(final GraphEvent event) {
        if (event.getType() == 4) {
            this.editor.view.update();
        }
    }
}
