/*
 * Cursor over a BendList that wraps around. next past the last bend moves to the first, and
 * previous before the first moves to the last; getCurrent returns the current element as a Bend.
 */
package app.view;

import app.reflect.ListCursor;

class EditStepper extends ListCursor implements BendCursor {
    private final BendList bends;

    EditStepper(final BendList bends) {
        super(bends);
        this.bends = bends;
    }

    public Bend getCurrent() {
        return (Bend)this.current();
    }

    public void next() {
        this.moveNext();
        if (!this.isValid()) {
            this.moveToFirst();
        }

    }

    public void previous() {
        this.movePrevious();
        if (!this.isValid()) {
            this.moveToLast();
        }

    }
}
