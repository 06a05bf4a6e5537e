/*
 * Listener that moves the controller's attribute between attribute stores when a property changes.
 * It removes the value from the old store only if that store holds exactly this controller's value
 * under attributeKey. It then sets the value on the view's attributes unless findAttribute already
 * finds one there.
 */
package app.view;

import app.reflect.AttributeStore;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class PropertyChangeHandler implements PropertyChangeListener {
    private final ViewController controller;

    PropertyChangeHandler(final ViewController controller) {
        this.controller = controller;
    }

    public void propertyChange(final PropertyChangeEvent event) {
        AttributeStore oldStore = (AttributeStore)event.getOldValue();
        if (oldStore != null && oldStore.getAttribute(ViewController.attributeKey) == ViewController.accessAttributeValue(this.controller)) {
            oldStore.removeAttribute(ViewController.attributeKey);
        }

        if (ViewController.findAttribute(this.controller.view.getAttributes()) == null) {
            this.controller.view.getAttributes().setAttribute(ViewController.attributeKey, ViewController.accessAttributeValue(this.controller));
        }

    }
}
