/*
 * Turns a zoom value stored as tenths of a percent into text with one decimal place and selects
 * that text in the selector's combo box.
 */
package app.view;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class ZoomPercentListener implements PropertyChangeListener {
    private final ZoomSelector outer;

    ZoomPercentListener(ZoomSelector selector) {
        this.outer = selector;
    }

    public void propertyChange(PropertyChangeEvent event) {
        int percentage = ((Number) event.getNewValue()).intValue();
        // For example, 1255 becomes "125" plus "." plus "5" plus "%", giving "125.5%".
        String selection = "" + (percentage / 10)
            + "." + (percentage % 10)
            + "%";

        ZoomSelector.getComboBox(this.outer).setSelectedItem(selection);
    }
}
