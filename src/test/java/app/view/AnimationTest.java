package app.view;

import static org.junit.jupiter.api.Assertions.*;

import app.layout.DefaultNodeLayout;
import app.layout.EdgeLabelLayout;
import app.layout.EdgeLayout;
import app.layout.GraphLayout;
import app.layout.NodeLabelLayout;
import app.layout.NodeLayout;
import app.reflect.GraphEdge;
import app.reflect.GraphNode;
import app.util.MutableVec;
import app.util.Vecs;
import java.awt.Color;
import java.awt.Rectangle;
import java.awt.geom.GeneralPath;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;

/** Move, colour fade, path and layout animations. */
class AnimationTest {
  /** Timed animations step on the event thread; the checks run there too, between steps. */
  @Test
  void moveAndColourFade() throws Exception {
    SwingUtilities.invokeAndWait(AnimationTest::moveAndFade);
  }

  private static void moveAndFade() {
    NodeRealizer node = new DefaultNodeRealizer();
    node.setLocation(0, 0);
    // The duration of 60000 ms keeps the timer from finishing during the checks, so update drives
    // the steps. At 0.25 the node is at 40 * 0.25 = 10 and 80 * 0.25 = 20.
    MoveAnimation move = new MoveAnimation(node, Vecs.of(40, 80), null, 60000, null);
    move.start();
    move.update(0.25);
    assertEquals(10, node.getX(), 1e-9);
    assertEquals(20, node.getY(), 1e-9);
    // stop jumps to the end position.
    move.stop();
    assertEquals(40, node.getX(), 1e-9);

    EdgeRealizer edge = new DefaultEdgeRealizer();
    edge.setColor(Color.BLACK);
    AnimationTarget target = new AnimationFactory().createNodeAnimation(edge);
    // Fading from black to (200, 100, 0), at 0.5 each channel is halfway: (100, 50, 0).
    ColorFadeAnimation fade = new ColorFadeAnimation(edge, new Color(200, 100, 0), target, 60000, null);
    fade.start();
    fade.update(0.5);
    assertEquals(new Color(100, 50, 0), edge.getColor());
    new ColorFadeAnimation(edge, Color.RED, target, 60000, null).start();
    assertEquals(new Color(200, 100, 0), edge.getColor(), "a second animation on the target stops the first");
    // Updates to the stopped animation no longer change the colour.
    fade.update(0.1);
    assertEquals(new Color(200, 100, 0), edge.getColor());
  }

  @Test
  void pathAnimationAtTheJoint() throws Exception {
    SwingUtilities.invokeAndWait(AnimationTest::alongThePath);
  }

  private static void alongThePath() {
    // The path has length 4: 3 along x, then 1 along y. 0.75 of it is 3, exactly the joint at (3,
    // 0), where the tangent is the mean of (1, 0) and (0, 1).
    GeneralPath path = new GeneralPath();
    path.moveTo(0, 0);
    path.lineTo(3, 0);
    path.lineTo(3, 1);
    MutableVec point = new MutableVec(0, 0);
    MutableVec tangent = new MutableVec(0, 0);
    PathAnimation animation = new PathAnimation(path, false, point, tangent, null, 60000);
    animation.start();
    animation.update(0.75);
    animation.stop();
    assertEquals(3, point.getX(), 1e-9);
    assertEquals(0, point.getY(), 1e-9);
    assertEquals(0.5, tangent.getX(), 1e-9);
    assertEquals(0.5, tangent.getY(), 1e-9);
  }

  @Test
  void layoutAnimatorMovesTowardTheTargetLayout() {
    Graph graph = new Graph();
    GraphNode a = graph.createNode(20, 20, 20, 20, "");
    GraphNode b = graph.createNode(100, 20, 20, 20, "");
    GraphEdge e = graph.createEdge(a, b);
    PortItem port = new PortItem(0, 0);
    graph.getRealizer(a).addPort(port);
    PortItem.setSourcePort(port, graph.getRealizer(e));
    EdgeLayout edgeLayout = new DefaultEdgeRealizer();
    edgeLayout.setSourcePoint(new app.geom.Point(2, 0));
    LayoutAnimator animator = new LayoutAnimator(new Figure(graph), layoutMovingATo50(graph, a, edgeLayout), (g, l, r) -> r);
    // captureLayout swaps the port model for an interpolating one. finish restores a plain
    // PortModel.
    animator.captureLayout();
    assertTrue(port.getModel() instanceof InterpolatingPortModel);
    // a's x starts at 20 - 20/2 = 10 and ends at 50, so at 0.25 it is 10 + 0.25 * 40 = 20.
    animator.animate(0.25);
    assertEquals(20, graph.getX(a), 1e-9);
    animator.animate(1);
    animator.finish();
    assertEquals(50, graph.getX(a), 1e-9);
    // The source point of the target edge layout is applied only at finish.
    assertEquals(new app.geom.Point(2, 0), graph.getRealizer(e).getSourcePoint());
    assertSame(PortModel.class, port.getModel().getClass());
  }

  @Test
  void layoutAnimatorLeavesAnEdgeWithoutLayoutAsItIs() {
    Graph graph = new Graph();
    GraphNode a = graph.createNode(20, 20, 20, 20, "");
    GraphEdge e = graph.createEdge(a, graph.createNode(100, 20, 20, 20, ""));
    app.geom.Point source = graph.getRealizer(e).getSourcePoint();
    // A null edge layout leaves the edge's source point untouched through the whole animation.
    LayoutAnimator animator = new LayoutAnimator(new Figure(graph), layoutMovingATo50(graph, a, null), (g, l, r) -> r);
    animator.captureLayout();
    animator.animate(0.25);
    animator.animate(1);
    animator.finish();
    assertEquals(50, graph.getX(a), 1e-9);
    assertEquals(source, graph.getRealizer(e).getSourcePoint());
  }

  /** Node a moves to (50, 10); the other nodes stay, and every edge gets {@code edgeLayout}. */
  private static GraphLayout layoutMovingATo50(Graph graph, GraphNode a, EdgeLayout edgeLayout) {
    return new GraphLayout() {
      public NodeLayout getNodeLayout(GraphNode node) {
        return node == a ? new DefaultNodeLayout(50, 10, 20, 20) : graph.getNodeLayout(node);
      }

      public EdgeLayout getEdgeLayout(GraphEdge edge) {
        return edgeLayout;
      }

      public NodeLabelLayout[] getNodeLabelLayouts(GraphNode node) {
        return null;
      }

      public EdgeLabelLayout[] getEdgeLabelLayouts(GraphEdge edge) {
        return null;
      }

      public Rectangle getBoundingBox() {
        return new Rectangle(50, 10, 60, 20);
      }
    };
  }
}
