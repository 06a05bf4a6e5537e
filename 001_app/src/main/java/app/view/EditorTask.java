/*
 * Stores the editor's pending value into its target when one is set, then always refreshes the
 * editor for that target.
 */
package app.view;

class EditorTask implements Runnable {

    EditorTask(PathEditor e) {
        editor = e;
    }

    public void run() {
        if (PathEditor.pendingValue(editor) != null) {
            PathEditor.valueStore(editor).store(editor.target, PathEditor.pendingValue(editor));
        }
        editor.refresh(editor.target);
    }

    private final PathEditor editor;
}
