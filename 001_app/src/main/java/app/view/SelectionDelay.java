/*
 * Delays selection events from the tracker's graph that match its mode: node events in mode 1 and
 * edge events in mode 2. Each such event replaces the pending one and restarts a one-shot Swing
 * Timer, so a burst of changes leaves only the last event once the delay passes.
 * SelectionTimerAction runs on expiry and reaches the pending event and the tracker through the
 * static accessors.
 */
package app.view;

import javax.swing.Timer;

class SelectionDelay implements GraphSelectionListener {
    private final Timer timer;
    private ValueEvent pending;
    private final SelectionTracker outer;

    SelectionDelay(SelectionTracker tracker) {
        this.outer = tracker;
        // The delay is read once here, so a later change to the tracker's delay does not affect
        // this timer.
        this.timer = new Timer(tracker.getDelay(), new SelectionTimerAction(this));

        // One-shot: the timer fires once per restart and does not repeat.
        this.timer.setRepeats(false);
    }

    public void onGraph2DSelectionEvent(ValueEvent ev) {
        if (ev.getGraph() == this.outer.getGraph()) {
            if ((ev.isNodeValue() && this.outer.getMode() == 1)
                    || (ev.isEdgeValue() && this.outer.getMode() == 2)) {
                this.pending = ev;
                this.timer.restart();
            }
        }
    }

    static ValueEvent getPending(SelectionDelay delay) {
        return delay.pending;
    }

    static SelectionTracker getOuter(SelectionDelay delay) {
        return delay.outer;
    }

    static ValueEvent setPending(SelectionDelay delay, ValueEvent event) {
        delay.pending = event;
        return event;
    }
}
