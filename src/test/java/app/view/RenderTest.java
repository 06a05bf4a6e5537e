package app.view;

import static org.junit.jupiter.api.Assertions.*;

import app.reflect.GraphNode;
import app.view.hierarchy.NodeHierarchy;
import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import org.junit.jupiter.api.Test;

/** Render a graph; paint edges and nodes. */
class RenderTest {
  /**
   * A new ARGB image starts fully transparent, so a pixel value of 0 means nothing was painted
   * there.
   */
  private static BufferedImage image() {
    return new BufferedImage(260, 120, BufferedImage.TYPE_INT_ARGB);
  }

  @Test
  void layeredRendererPaintsAndBracketsEachLayer() {
    Graph g = new Graph();
    GraphNode group = g.createNode(100, 60, 60, 60, "");
    GraphNode child = g.createNode(100, 60, 20, 20, "");
    g.createNode(20, 20, 20, 20, "");
    StringBuilder runs = new StringBuilder();
    LayeredRenderer r = new LayeredRenderer() {
      protected void beginLayer(Graphics2D gfx, int layer, boolean sloppy) {
        runs.append('<').append(layer);
      }

      protected void endLayer(Graphics2D gfx, int layer, boolean sloppy) {
        runs.append('>');
      }
    };
    BufferedImage img = image();
    Graphics2D gfx = img.createGraphics();
    r.paint(gfx, g);
    // With no groups, every item is in one layer, painted inside a single begin/end bracket.
    assertEquals("<0>", runs.toString());
    assertNotEquals(0, img.getRGB(20, 20));
    assertEquals(0, img.getRGB(5, 100));

    // Putting child into group gives two layers; paintSloppy must bracket each of them separately.
    new NodeHierarchy(g).moveToGroup(child, group);
    runs.setLength(0);
    r.paintSloppy(gfx, g);
    assertEquals("<1><2>", runs.toString());
  }

  @Test
  void edgeFollowsAMovedNodeWhenPaintedAgain() {
    Graph g = new Graph();
    GraphNode b = g.createNode(200, 20, 20, 20, "");
    g.createEdge(g.createNode(20, 20, 20, 20, ""), b);
    // The first paint draws the edge along y=20. After b moves to (200,100), the repaint must
    // leave (110,20) empty and cross the new midpoint (110,60).
    new LayeredRenderer().paint(image().createGraphics(), g);
    g.setCenter(b, 200, 100);
    BufferedImage img = image();
    new LayeredRenderer().paint(img.createGraphics(), g);
    assertEquals(0, img.getRGB(110, 20));
    assertNotEquals(0, img.getRGB(110, 60));
  }

  @Test
  void canvasPainterPaintsOnlyItsPass() {
    Graph g = new Graph();
    g.createEdge(g.createNode(20, 60, 20, 20, ""), g.createNode(200, 60, 20, 20, ""));
    BufferedImage img = image();
    CanvasPainter p = new CanvasPainter();
    // Only the node pass runs: (20,60) is inside the source node, while (110,50) lies between the
    // nodes, where only the edge could paint.
    p.paintNodes(img.createGraphics(), g);
    assertNotEquals(0, img.getRGB(20, 60));
    assertEquals(0, img.getRGB(110, 50));
  }

  @Test
  void framedEdgeOutlineKeepsTheCustomStroke() {
    DefaultEdgeRealizer edge = new DefaultEdgeRealizer();
    edge.setStyle(new LineStyle(new BasicStroke(5, BasicStroke.CAP_ROUND, BasicStroke.JOIN_BEVEL,
        10, new float[] {4, 2}, 0)));
    // The outline stroke has width 1 but keeps the cap, join and dash pattern of the custom
    // stroke.
    BasicStroke s = (BasicStroke) new FramedEdgePainter().getOutlineStroke(edge, false);
    assertEquals(1f, s.getLineWidth());
    assertEquals(BasicStroke.CAP_ROUND, s.getEndCap());
    assertEquals(BasicStroke.JOIN_BEVEL, s.getLineJoin());
    assertArrayEquals(new float[] {4, 2}, s.getDashArray());
    // With a LineStyle of type 1, the outline keeps type 1, while normalStroke yields type 0.
    edge.setStyle(LineStyle.create(3, (byte) 1));
    assertEquals(1, ((LineStyle) new FramedEdgePainter().getOutlineStroke(edge, false)).getType());
    Stroke normal = new FramedEdgePainter().normalStroke(edge, false);
    assertEquals(0, ((LineStyle) normal).getType());
  }

  @Test
  void shadowNodeMissesItsRoundedCorners() {
    NodeRealizer node = new DefaultNodeRealizer();
    node.setSize(100, 40);
    node.setLocation(0, 0);
    ShadowNodePainter p = new ShadowNodePainter();
    // (0.2,0.2) lies inside the 100x40 bounds but in a rounded corner, so the shadow painter must
    // not count it as contained.
    assertFalse(p.containsPoint(node, 0.2, 0.2));
    assertTrue(p.containsPoint(node, 50, 20));
  }

  @Test
  void splineEdgeHitAndFramedPainting() {
    Graph g = new Graph();
    GraphNode a = g.createNode(20, 20, 20, 20, "");
    GraphNode b = g.createNode(220, 20, 20, 20, "");
    SplineShape spline = new SplineShape();
    g.createEdge(a, b, spline);
    spline.appendBend(120, 90);
    // One bend gives segments 0 and 1; the bend point is reported as segment 1, and a point near
    // the straight start as segment 0.
    assertEquals(1, spline.findSegmentAt(120, 90));
    assertEquals(0, spline.findSegmentAt(120, 5));

    GraphContext framed = new GraphContext();
    framed.setTargetArrow(Arrow.STANDARD);
    framed.setStyle(LineStyle.create(9, (byte) 0));
    framed.setAttribute(FramedEdgePainter.FILL_COLOR_KEY, java.awt.Color.green);
    g.createEdge(a, b, framed);
    ProfileRegistry profiles = new ProfileRegistry();
    Map bindings = profiles.createDefaults();
    bindings.put(RouteSource.class, new FramedEdgePainter());
    profiles.addProfile("framed", bindings);
    profiles.activate(framed, "framed");
    BufferedImage img = image();
    framed.paint(img.createGraphics());
    // The edge is drawn with width 9: green fill on the centre line y=20, a black outline 4 pixels
    // off at y=16, and nothing at y=60.
    assertEquals(0xff00ff00, img.getRGB(100, 20));
    assertEquals(0xff000000, img.getRGB(100, 16));
    assertEquals(0, img.getRGB(100, 60));
  }

  @Test
  void anOverlayOfGridSizeZeroKeepsAndFindsNothing() {
    Graph g = new Graph();
    g.createEdge(g.createNode(20, 20, 20, 20, ""), g.createNode(200, 20, 20, 20, ""));
    LayeredRenderer r = new LayeredRenderer();
    r.setOverlay(new SpatialIndex(0));
    // A grid size of 0 must neither hang nor store items; the timeout stops a query that never
    // returns.
    r.paint(image().createGraphics(), g);
    assertTimeoutPreemptively(Duration.ofSeconds(5),
        () -> assertTrue(r.getOverlay().itemsIn(new Rectangle2D.Double(0, 0, 260, 120)).isEmpty()));
  }
}
