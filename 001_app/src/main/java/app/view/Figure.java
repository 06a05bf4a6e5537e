package app.view;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.dnd.Autoscroll;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import javax.swing.JComponent;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;

import app.reflect.AttributeStore;
import app.reflect.ItemCursor;

/**
 * A view of one graph: a component that paints the graph and repaints when the graph asks. The
 * view shows the world from the point (viewX, viewY) at its top-left corner at the scale
 * {@link #getZoom()}; at first world and view coordinates are the same. Over the graph it paints
 * the graph's renderables (a selection box, a snapshot, snap handles). Its modes
 * ({@link ViewMode}) get its mouse events. Replacing the graph fires the property "Graph2D", a
 * zoom change the property "Zoom" in tenths of a percent.
 */
public class Figure extends JComponent implements Overlay, Canvas, CoordinateMapper, Autoscroll {
  /**
   * Replaced only through setGraph, which moves this view's overlay registration along with it.
   */
  private Graph graph;
  private final GraphRenderer renderer = new LayeredRenderer();
  private final RenderingHints hints = new RenderingHints(null);
  private boolean antialiased = true;
  private double zoom = 1;
  private double viewX;
  private double viewY;
  private int horizontalPolicy = ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED;
  private int verticalPolicy = ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED;
  private Rectangle worldRect = new Rectangle();
  private int hoverDelay = 500;
  private app.geom.Point hoverPoint;
  private Drawable backgroundDrawable;
  private AttributeStore attributes = new AttributeStore();
  private final MouseInputAdapter recorder = new MouseInputAdapter() {
  };

  /**
   * Registers as an overlay at once, so the graph can ask this view to repaint from the start.
   */
  public Figure(Graph graph) {
    this.graph = graph;
    graph.addOverlay(this);
    setFocusable(true);
    setPreferredSize(new Dimension(400, 300));
    addViewMode(new HoverPointTracker(this));
  }

  public Graph getGraph() {
    return graph;
  }

  /** Shows another graph; the property listeners get "Graph2D" with the old and the new graph. */
  public void setGraph(Graph newGraph) {
    Graph old = graph;
    // Unregister from the old graph first, so it stops asking this view to repaint before the new
    // graph takes over.
    old.removeOverlay(this);
    graph = newGraph;
    newGraph.addOverlay(this);
    // Fired after the field changes, so listeners calling getGraph already see the new graph.
    firePropertyChange("Graph2D", old, newGraph);
    repaint();
  }

  /** Lets the mode handle this view's mouse events. */
  public void addViewMode(ViewMode mode) {
    // The view is set before the listeners are added, so the mode knows its view by its first
    // event.
    mode.view = this;
    addMouseListener(mode);
    addMouseMotionListener(mode);
    // Re-applies the mode's current state now that it has a view.
    mode.setActive(mode.isActive());
  }

  public void removeViewMode(ViewMode mode) {
    removeMouseListener(mode);
    removeMouseMotionListener(mode);
    mode.stopKeyTracking();
  }

  public boolean isAntialiased() {
    return antialiased;
  }

  public RenderingHints getRenderingHints() {
    return hints;
  }

  public double getZoom() {
    return zoom;
  }

  public void setZoom(double zoom) {
    // Zoom is reported in thousandths: 1.25 fires 1250. Changes under 0.0005 round to equal ints
    // and fire nothing. Zoom must stay positive, since the conversions divide by it.
    int old = (int) Math.round(this.zoom * 1000);
    this.zoom = zoom;
    firePropertyChange("Zoom", old, (int) Math.round(zoom * 1000));
    repaint();
  }

  /** The world point shown in the middle of the view. */
  public Point2D getCenter() {
    // Example: width 400, zoom 2, viewX 10 gives a centre x of 10 + 400 / 4 = 110.
    return new Point2D.Double(viewX + getWidth() / (2 * zoom), viewY + getHeight() / (2 * zoom));
  }

  public void setCenter(double x, double y) {
    // Uses the current size; before layout the size is 0, and the point lands in the top-left
    // corner.
    viewX = x - getWidth() / (2 * zoom);
    viewY = y - getHeight() / (2 * zoom);
    repaint();
  }

  /** Zooms and centres so that the world rectangle fills the view. */
  public void zoomToArea(Rectangle area) {
    Dimension size = getViewportSize();
    // An empty area or an unsized view keeps the zoom but is still centred. Example: view 400x300,
    // area 800x300 gives zoom min(0.5, 1) = 0.5.
    if (area.width > 0 && area.height > 0 && size.width > 0 && size.height > 0) {
      setZoom(Math.min(size.width / (double) area.width, size.height / (double) area.height));
    }
    // Centred after zooming, because setCenter divides by the new zoom.
    setCenter(area.getCenterX(), area.getCenterY());
  }

  public double toWorldX(int x) {
    return viewX + x / zoom;
  }

  public double toWorldY(int y) {
    return viewY + y / zoom;
  }

  public int toViewX(double x) {
    // floor rather than a cast, so negative values round down: -0.5 maps to -1, not 0.
    return (int) Math.floor((x - viewX) * zoom);
  }

  public int toViewY(double y) {
    return (int) Math.floor((y - viewY) * zoom);
  }

  /** The world rectangle that the view shows. */
  public Rectangle getVisibleRect() {
    // ceil covers a partly shown last pixel of world space.
    return new Rectangle((int) Math.floor(toWorldX(0)), (int) Math.floor(toWorldY(0)),
        (int) Math.ceil(getWidth() / zoom), (int) Math.ceil(getHeight() / zoom));
  }

  public Dimension getViewportSize() {
    return getSize();
  }

  /** The component that gets the mouse: the view itself. */
  public JComponent getCanvasComponent() {
    return this;
  }

  public void updateWorldRect() {
    worldRect = graph.getBoundingBox();
  }

  public void adjustScrollBars() {
    updateWorldRect();
  }

  public void revalidateView() {
    revalidate();
    repaint();
  }

  public void updateView() {
    repaint();
  }

  public int getHorizontalScrollBarPolicy() {
    return horizontalPolicy;
  }

  public int getVerticalScrollBarPolicy() {
    return verticalPolicy;
  }

  public void setScrollBarPolicy(int vertical, int horizontal) {
    verticalPolicy = vertical;
    horizontalPolicy = horizontal;
  }

  /**
   * Created on first request; paintComponent paints a background only after this has been called.
   */
  public Drawable getBackgroundDrawable() {
    if (backgroundDrawable == null) {
      backgroundDrawable = new ImageFigure(this);
    }
    return backgroundDrawable;
  }

  public AttributeStore getAttributes() {
    return attributes;
  }

  /** Replaces the attributes; the property listeners get "Attributes". */
  public void setAttributes(AttributeStore store) {
    AttributeStore old = attributes;
    attributes = store;
    firePropertyChange("Attributes", old, store);
  }

  public int getHoverDelay() {
    return hoverDelay;
  }

  public app.geom.Point getHoverPoint() {
    return hoverPoint;
  }

  /** Where the mouse rests; the property listeners get "HoverPoint". */
  public void setHoverPoint(app.geom.Point point) {
    app.geom.Point old = hoverPoint;
    hoverPoint = point;
    firePropertyChange("HoverPoint", old, point);
  }

  public Insets getAutoscrollInsets() {
    return new Insets(20, 20, 20, 20);
  }

  /** Moves the view by the distance the cursor went past the autoscroll insets. */
  public void autoscroll(Point cursor) {
    Insets insets = getAutoscrollInsets();
    // Negative inside the left inset, positive inside the right, else 0. Example: width 400, inset
    // 20, cursor x 390 gives 390 - 380 = 10.
    int dx = Math.min(0, cursor.x - insets.left) + Math.max(0, cursor.x - (getWidth() - insets.right));
    int dy = Math.min(0, cursor.y - insets.top) + Math.max(0, cursor.y - (getHeight() - insets.bottom));
    // Screen pixels become world units by dividing by the zoom.
    viewX += dx / zoom;
    viewY += dy / zoom;
    repaint();
  }

  public void update() {
    repaint();
  }

  public void update(double x, double y, double w, double h) {
    // The extra pixel covers what floor loses at the origin.
    repaint(toViewX(x), toViewY(y), (int) Math.ceil(w * zoom) + 1, (int) Math.ceil(h * zoom) + 1);
  }

  public void refresh() {
    repaint();
  }

  /**
   * Tells the property listeners what kind of update happened, then repaints.
   */
  public void fireUpdate(int kind) {
    // Old value -1 makes the event fire for every kind except -1, since equal values fire nothing.
    firePropertyChange("update", -1, kind);
    repaint();
  }

  /** The view that shows the object: a view itself, the view a component lies in, or the active view of a graph. */
  public static Figure of(Object userData) {
    if (userData instanceof Figure) {
      return (Figure) userData;
    }
    if (userData instanceof Component) {
      // null when the component does not lie in a view.
      return (Figure) SwingUtilities.getAncestorOfClass(Figure.class, (Component) userData);
    }
    if (userData instanceof Graph && ((Graph) userData).getActiveOverlay() instanceof Figure) {
      return (Figure) ((Graph) userData).getActiveOverlay();
    }
    return null;
  }

  static JComponent getCanvas(Figure figure) {
    return figure.getCanvasComponent();
  }

  /** The listener that a popup adds to the canvas while it shows. */
  static MouseInputAdapter getRecorder(Figure figure) {
    return figure.recorder;
  }

  /** Maps world to view coordinates. */
  public AffineTransform getWorldTransform() {
    // Scale, then translate, so view = (world - viewX) * zoom, the same as toViewX without the
    // floor.
    AffineTransform t = AffineTransform.getScaleInstance(zoom, zoom);
    t.translate(-viewX, -viewY);
    return t;
  }

  protected void paintComponent(Graphics g) {
    // A copy, so the hints and the transform set here do not leak into the rest of Swing's
    // painting. It is disposed in finally even when painting throws.
    Graphics2D g2 = (Graphics2D) g.create();
    try {
      g2.addRenderingHints(hints);
      if (antialiased) {
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      }
      if (backgroundDrawable != null) {
        // Painted before the world transform, in view coordinates.
        backgroundDrawable.paint(g2, 0, 0, getWidth(), getHeight());
      }
      g2.transform(getWorldTransform());
      renderer.paint(g2, graph);
      // Renderables come after the graph, so they are drawn over it.
      for (ItemCursor c = graph.getRenderables(); c.ok(); c.next()) {
        ((Renderable) c.current()).paint(g2);
      }
    } finally {
      g2.dispose();
    }
  }
}
