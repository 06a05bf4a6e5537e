package app.view;

import app.reflect.AttributeStore;

/**
 * Registers itself in the attributes of its view under {@link #attributeKey}, so that code holding
 * only the view finds it; when the view gets another attribute store ("Attributes"), the entry
 * moves there.
 */
class ViewController {
  static final String attributeKey = "ViewController";
  final Figure view;

  ViewController(Figure view) {
    this.view = view;
    view.addPropertyChangeListener("Attributes", new PropertyChangeHandler(this));
    if (findAttribute(view.getAttributes()) == null) {
      view.getAttributes().setAttribute(attributeKey, this);
    }
  }

  static Object accessAttributeValue(ViewController controller) {
    return controller;
  }

  static Object findAttribute(AttributeStore store) {
    return store.getAttribute(attributeKey);
  }
}
