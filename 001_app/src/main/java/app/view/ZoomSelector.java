package app.view;

import javax.swing.JComboBox;

/**
 * A combo box that shows the zoom of a view as a percentage and sets the zoom that is chosen.
 */
class ZoomSelector {
  private final JComboBox comboBox = new JComboBox(new String[] {"25.0%", "50.0%", "100.0%", "200.0%", "400.0%"});

  ZoomSelector(final Figure view) {
    comboBox.setEditable(true);
    comboBox.setSelectedItem("100.0%");
    view.addPropertyChangeListener("Zoom", new ZoomPercentListener(this));
    comboBox.addActionListener(e -> {
      String item = String.valueOf(comboBox.getSelectedItem()).replace("%", "").trim();
      try {
        double zoom = Double.parseDouble(item) / 100;
        if (zoom > 0 && Math.abs(zoom - view.getZoom()) > 1e-9) {
          view.setZoom(zoom);
        }
      } catch (NumberFormatException ignored) {
        // not a number: the view keeps its zoom
      }
    });
  }

  static JComboBox getComboBox(ZoomSelector selector) {
    return selector.comboBox;
  }
}
