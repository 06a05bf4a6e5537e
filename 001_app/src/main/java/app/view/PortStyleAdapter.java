/*
 * Lets port items be tested, painted and intersected through a node realizer built from a
 * configuration map. The constructor builds one template GenericNodeRealizer from a blank
 * zero-size default and records which of three configuration keys the map holds. Before building,
 * it adds a DefaultPortConfiguration to the map when that key is absent. Each contains, paint or
 * intersects call works on a copy of the template tagged with the port and the port's
 * configuration. A call whose configuration key was absent throws IllegalStateException. The color
 * and shape accessors read and write the template, so changes affect later calls.
 */
package app.view;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.util.Map;

public class PortStyleAdapter implements PortContainsTest, PortPainter, PortIntersectionTest {
    /**
     * Blank starting point with zero size, null colors and no labels; here it serves only as the
     * copy source for new templates.
     */
    private static final NodeRealizer defaultRealizer = createDefaultRealizer();
    private final NodeRealizer realizer;
    private final boolean hasContainsTest;
    private final boolean hasIntersectionTest;
    private final boolean hasPainter;
    /**
     * Adapter-wide selection flag; a port is drawn selected only when this flag and the port's own
     * state both allow it.
     */
    private boolean selected;
    static Class nodePainterConfigClass;
    static Class decorationConfigClass;
    static Class shapeConfigClass;
    static Class iconConfigClass;

    public PortStyleAdapter(final Map configuration) {
        this.realizer = createRealizer(configuration);
        // Each capability flag is true only when the map holds a value that is an instance of its
        // key class.
        this.hasContainsTest = hasConfiguration(nodePainterConfigClass == null ? (nodePainterConfigClass = loadClass("b.B.JM")) : nodePainterConfigClass, configuration);
        this.hasIntersectionTest = hasConfiguration(decorationConfigClass == null ? (decorationConfigClass = loadClass("b.B.UM")) : decorationConfigClass, configuration);
        this.hasPainter = hasConfiguration(shapeConfigClass == null ? (shapeConfigClass = loadClass("b.B.uc")) : shapeConfigClass, configuration);
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(final boolean selected) {
        this.selected = selected;
    }

    public boolean contains(final PortItem port, final double x, final double y) {
        if (this.hasContainsTest) {
            return this.realizerFor(port).contains(x, y);
        } else {
            throw new IllegalStateException("No ContainsTest implementation");
        }
    }

    public void paint(final PortItem port, final Graphics2D g) {
        if (this.hasPainter) {
            NodeRealizer element = this.realizerFor(port);
            boolean paintSelected = false;
            // paint decides selection with PortItem.isPaintedSelected for this Graphics2D, which
            // overrides the choice configureRealizer made from port.isSelected.
            if (this.isSelected() && PortItem.isPaintedSelected(port, g)) {
                paintSelected = true;
            }

            element.setSelected(paintSelected);
            element.paint(g);
            if (!NodeRealizer.halted) {
                return;
            }
        }

        throw new IllegalStateException("No Painter implementation.");
    }

    public boolean intersects(final PortItem port, final double x1, final double y1, final double x2, final double y2, final Point2D result) {
        if (this.hasIntersectionTest) {
            return this.realizerFor(port).findIntersection(x1, y1, x2, y2, result);
        } else {
            throw new IllegalStateException("No IntersectionTest implementation.");
        }
    }

    public Color getFillColor() {
        return this.realizer.getFillColor();
    }

    public void setFillColor(final Color color) {
        this.realizer.setFillColor(color);
    }

    public Color getLineColor() {
        return this.realizer.getLineColor();
    }

    public void setLineColor(final Color color) {
        this.realizer.setLineColor(color);
    }

    public Color getTextColor() {
        return this.realizer.getTextColor();
    }

    public void setTextColor(final Color color) {
        this.realizer.setTextColor(color);
    }

    public NodeShape getShape() {
        return this.realizer.getShape();
    }

    public void setShape(final NodeShape shape) {
        this.realizer.setShape(shape);
    }

    private NodeRealizer realizerFor(final PortItem port) {
        return this.configureRealizer(this.realizer, port);
    }

    protected NodeRealizer configureRealizer(final NodeRealizer base, final PortItem port) {
        // A fresh copy for each call keeps the per-port style property and configuration off the
        // shared template.
        GenericNodeRealizer copy = new GenericNodeRealizer(base);
        boolean paintSelected = false;
        // Attaches the port to the copy under a fixed style property key.
        copy.setStyleProperty("y.view.PortConfigurationAdapter.PORT", port);
        copy.setConfiguration(PortItem.configurationOf(port));
        if (this.isSelected() && port.isSelected()) {
            paintSelected = true;
        }

        copy.setSelected(paintSelected);
        return copy;
    }

    private static NodeRealizer createDefaultRealizer() {
        GenericNodeRealizer realizer = new GenericNodeRealizer();
        realizer.setSize(0.0D, 0.0D);
        realizer.setLineColor((Color)null);
        realizer.setFillColor((Color)null);
        realizer.setTextColor((Color)null);

        // Removes labels one at a time from index 0 until none remain.
        while(realizer.labelCount() > 0) {
            realizer.removeLabel(realizer.getLabel(0));
        }

        return realizer;
    }

    private static NodeRealizer createRealizer(final Map configuration) {
        // Mutates the caller's map: a missing entry for this key gets a DefaultPortConfiguration
        // before the map is applied.
        if (!hasConfiguration(iconConfigClass == null ? (iconConfigClass = loadClass("b.B.ZB")) : iconConfigClass, configuration)) {
            configuration.put(iconConfigClass == null ? (iconConfigClass = loadClass("b.B.ZB")) : iconConfigClass, new DefaultPortConfiguration());
        }

        GenericNodeRealizer realizer = new GenericNodeRealizer(defaultRealizer);
        // Applies the map to a copy of the default realizer under a fixed temporary configuration
        // name.
        NodeConfigRegistry.applyNewConfiguration(realizer, "y.view.PortConfigurationAdapter.TEMPORARY", configuration);
        return realizer;
    }

    private static boolean hasConfiguration(final Class type, final Map configuration) {
        // An absent key and a value of another type both count as missing, because
        // isInstance(null) is false.
        return type.isInstance(configuration.get(type));
    }

    /**
     * Resolves key classes lazily; a missing class surfaces as NoClassDefFoundError carrying the
     * original message.
     */
    static Class loadClass(final String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
