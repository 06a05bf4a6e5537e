package app.svg.export;

import app.reflect.GraphEdge;
import app.reflect.GraphNode;
import app.view.EdgeLabel;
import app.view.NodeRealizer;
import app.view.EdgeRealizer;
import app.view.Graph;
import app.view.NodeLabel;

import java.awt.Graphics2D;
import java.util.StringTokenizer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Extends the base painter by facilities for grouping of nodes, edges and their labels.
 */
public class SvgGroupingPainter extends BaseGraphPainter {

  /**
   * Label grouping mode: label elements are not grouped at all.
   */
  public static final byte MODE_NONE = 0;
  /**
   * Label grouping mode: the text elements of all lines of a multi-line label
   * are collected in one group.
   */
  public static final byte MODE_SPLIT_LABELS = 1;
  /**
   * Label grouping mode: each label item gets its own group element.
   */
  public static final byte MODE_EACH_LABEL = 2;
  /** Label grouping mode: labels are proxied. */
  public static final byte MODE_PROXY_LABELS = 3;

  /**
   * Holds the current label grouping mode.
   */
  private byte groupingMode = MODE_PROXY_LABELS;

  /**
   * Calls {@link #beforePaint()} and paints the graph.
   *
   * @param graphics the graphics context of the Svg document
   * @param graph2D the graph
   */
  public void paintGraph(Graphics2D graphics, Graph graph2D) {
    // Runs before any group element is created, so subclasses can prepare the document once for
    // the whole pass.
    beforePaint();
    super.paintGraph(graphics, graph2D);
  }

  /**
   * Calls {@link #beforePaint()} and paints the selected parts of the graph.
   *
   * @param graphics the graphics context of the Svg document
   * @param graph2D the graph
   */
  public void paintGraphSelected(Graphics2D graphics, Graph graph2D) {
    // Same hook as in paintGraph, so painting only the selected parts also gets the preprocessing.
    beforePaint();
    super.paintGraphSelected(graphics, graph2D);
  }

  /**
   * Creates a group element and paints the node in that group.
   *
   * @param graphics the graphics context of the Svg document
   * @param node the node
   */
  public void paintNode(Graphics2D graphics, NodeRealizer node) {
    paintNodeWithMode(graphics, node, false);
  }

  /**
   * Creates a group element and paints the selected node in that group.
   *
   * @param graphics the graphics context of the Svg document
   * @param node the node
   */
  public void paintNodeSelected(Graphics2D graphics, NodeRealizer node) {
    paintNodeWithMode(graphics, node, true);
  }

  /**
   * Creates a group element and paints the edge in that group.
   *
   * @param graphics the graphics context of the Svg document
   * @param edge the edge
   */
  public void paintEdge(Graphics2D graphics, EdgeRealizer edge) {
    paintEdgeWithMode(graphics, edge, false);
  }

  /**
   * Creates a group element and paints the selected edge in that group.
   *
   * @param graphics the graphics context of the Svg document
   * @param edge the edge
   */
  public void paintEdgeSelected(Graphics2D graphics, EdgeRealizer edge) {
    paintEdgeWithMode(graphics, edge, true);
  }

  /**
   * Wraps everything painted for the node in a "g" element whose id comes from nodeElementId, then
   * hands that group to decorateNode. A grouping mode other than the three named ones falls
   * through to plain painting, like MODE_NONE.
   */
  protected void paintNodeWithMode(Graphics2D graphics, NodeRealizer node,
      boolean selected) {
    Element parent = getParentElement();
    Element nodeElement = createElement("g");
    nodeElement.setAttribute("id", nodeElementId(node.getNode()));
    parent.appendChild(nodeElement);
    // From here on, super paints into nodeElement. The previous element is put back only after the
    // switch returns normally.
    setCurrentElement(nodeElement);
    switch (getGroupingMode()) {
      case MODE_SPLIT_LABELS:
        splitNodeLabelGroups(graphics, node, selected, nodeElement);
        break;
      case MODE_EACH_LABEL:
        paintNodeLabelsIndividually(graphics, node, selected, nodeElement);
        break;
      case MODE_PROXY_LABELS:
        proxyNodeLabels(graphics, node, selected, nodeElement);
        break;
      default:
        if (selected) {
          super.paintNodeSelected(graphics, node);
        } else {
          super.paintNode(graphics, node);
        }
        break;
    }
    // Restores the parent so the next node or edge is appended beside this group, not inside it.
    setCurrentElement(parent);
    decorateNode(node.getNode(), nodeElement);
  }

  /**
   * Swaps each label for the wrapper of a NodeHolder while super paints, then puts the originals
   * back. The restore runs in finally, so a failing paint still leaves the original labels on the
   * node.
   */
  private void proxyNodeLabels(Graphics2D graphics, NodeRealizer node,
      boolean selected, Element nodeElement) {
    int numLabels = node.labelCount();
    NodeHolder[] holders = new NodeHolder[numLabels];
    // Walks backwards, so removing label i cannot shift the labels still to be read at lower
    // indices. The wrappers are then added by ascending index.
    for (int i = numLabels - 1; i > -1; i--) {
      NodeLabel label = node.getLabel(i);
      holders[i] = new NodeHolder(this, nodeElement, label);
      node.removeLabel(label);
    }
    for (int i = 0; i < numLabels; i++) {
      node.addLabel(NodeHolder.getWrapper(holders[i]));
    }
    try {
      if (selected) {
        super.paintNodeSelected(graphics, node);
      } else {
        super.paintNode(graphics, node);
      }
    } finally {
      // Removes the wrappers in the same backward order before the originals are re-added from the
      // holders.
      for (int i = numLabels - 1; i > -1; i--) {
        node.removeLabel(node.getLabel(i));
      }
      for (int i = 0; i < numLabels; i++) {
        node.addLabel(NodeHolder.getLabel(holders[i]));
      }
    }
  }

  /**
   * When the node is not selected, the node is painted with every label hidden, and the saved
   * flags are restored. Each label is then painted again into its own "g" inside nodeElement. When
   * selected, only super.paintNodeSelected runs, with no label groups and no decorateNodeLabel
   * calls.
   */
  private void paintNodeLabelsIndividually(Graphics2D graphics,
      NodeRealizer node, boolean selected, Element nodeElement) {

    // paint the node at first
    if (selected) {
      super.paintNodeSelected(graphics, node);
    } else {
      // paint the node without the labels
      int numLabels = node.labelCount();
      // The saved flags are put back in the finally block, so a throwing paint cannot leave the
      // labels hidden.
      boolean[] selection = new boolean[ numLabels ];
      for (int i = 0; i < numLabels; i++) {
        NodeLabel label = node.getLabel(i);
        selection[ i ] = label.isVisible();
        label.setVisible(false);
      }

      try {
        super.paintNode(graphics, node);
      } finally {
        for (int i = 0; i < numLabels; i++) {
          node.getLabel(i).setVisible(selection[ i ]);
        }
      }

      // create a group for each label
      for (int i = 0; i < numLabels; i++) {
        NodeLabel label = node.getLabel(i);
        // create a group for the label ...
        Element labelElement = createElement("g");
        nodeElement.appendChild(labelElement);
        setCurrentElement(labelElement);

        try {
          // .. and paint it there
          label.paint(graphics);
        } finally {
          // Runs even if the label's paint throws, so the current element and the decoration stay
          // consistent for the group already appended.
          setCurrentElement(nodeElement);
          decorateNodeLabel(label, labelElement);
        }
      }
    }
  }

  /**
   * Groups the "text" elements that super produced, matching them to labels by order. Only labels
   * that are visible and have non-empty text use text elements, one per line; other labels use
   * none. Example: A "x\ny" visible, B hidden, C "z" visible give t0, t1, t2. A's group
   * holds t0 and t1, B is skipped, and C is decorated on t2.
   */
  private void splitNodeLabelGroups(Graphics2D graphics,
      NodeRealizer node, boolean selected, Element nodeElement) {
    // let super paint the group element into the node group
    if (selected) {
      super.paintNodeSelected(graphics, node);
    } else {
      super.paintNode(graphics, node);
    }

    // wrap each text element (by index) with a group element
    NodeList currentTextList = nodeElement.getElementsByTagName("text");
    // dereference all text elements in a snapshot array
    // as the NodeList returned by the call above is dynamic!
    Node[] textElements = new Node[ currentTextList.getLength() ];
    for (int i = 0; i < textElements.length; i++) {
      textElements[ i ] = currentTextList.item(i);
    }

    // the node label index
    int nodeLabel = 0;
    // the current index into the array of text elements
    int textLabel = 0;

    // nodeLabel counts labels and textLabel counts text elements; they advance independently.
    for (int n = node.labelCount(); nodeLabel < n; ++nodeLabel) {
      NodeLabel label = node.getLabel(nodeLabel);
      if (label.isVisible() && !"".equals(label.getText())) {
        // Splits on \n and \r and skips empty tokens. So "a\r\nb" and "a\n\nb" both count 2 lines.
        int lineCount = new StringTokenizer(label.getText(), "\n\r").countTokens();
        if (lineCount > 1) { // more than one line
          // create a group for the current label
          Element labelGroup = createElement("g");
          // Uses the first line's actual parent, because getElementsByTagName also finds text
          // elements nested deeper than nodeElement.
          Node parent = textElements[ textLabel ].getParentNode();
          parent.insertBefore(labelGroup, textElements[ textLabel ]);
          for (int i = 0; i < lineCount; ++i) {
            // put the respective text elements into the
            // label group
            Element text = (Element) textElements[ textLabel ];
            // Moves the lines one by one in document order, so the group keeps their original
            // sequence.
            parent.removeChild(text);
            labelGroup.appendChild(text);
            ++textLabel;
          }
          decorateNodeLabel(label, labelGroup);
        } else {
          decorateNodeLabel(label, (Element) textElements[ textLabel ]);
          ++textLabel;
        }
      }
    }
  }

  /**
   * Edge counterpart of paintNodeWithMode: one "g" per edge with the id from edgeElementId,
   * decorated after the parent is restored.
   */
  protected void paintEdgeWithMode(Graphics2D graphics, EdgeRealizer edge,
      boolean selected) {
    Element parent = getParentElement();
    Element edgeElement = createElement("g");
    edgeElement.setAttribute("id", edgeElementId(edge.getEdge()));
    parent.appendChild(edgeElement);
    setCurrentElement(edgeElement);

    switch (getGroupingMode()) {
      case MODE_SPLIT_LABELS:
        splitEdgeLabelGroups(graphics, edge, selected, edgeElement);
        break;
      case MODE_EACH_LABEL:
        paintEdgeLabelsIndividually(graphics, edge, selected, edgeElement);
        break;
      case MODE_PROXY_LABELS:
        proxyEdgeLabels(graphics, edge, selected, edgeElement);
        break;
      default:
        if (selected) {
          super.paintEdgeSelected(graphics, edge);
        } else {
          super.paintEdge(graphics, edge);
        }
        break;
    }
    setCurrentElement(parent);
    decorateEdge(edge.getEdge(), edgeElement);
  }

  /**
   * Edge counterpart of paintNodeLabelsIndividually. Selected edges again get no per-label groups.
   */
  private void paintEdgeLabelsIndividually(Graphics2D graphics,
      EdgeRealizer edge, boolean selected, Element edgeElement) {
    // paint the edge at first
    if (selected) {
      super.paintEdgeSelected(graphics, edge);
    } else {
      // paint the edge without the labels
      int numLabels = edge.labelCount();
      boolean[] selection = new boolean[ numLabels ];
      for (int i = 0; i < numLabels; i++) {
        EdgeLabel label = edge.getLabel(i);
        selection[ i ] = label.isVisible();
        label.setVisible(false);
      }

      try {
        super.paintEdge(graphics, edge);
      } finally {
        for (int i = 0; i < numLabels; i++) {
          edge.getLabel(i).setVisible(selection[ i ]);
        }
      }

      // create a group for each label ...
      for (int i = 0; i < numLabels; i++) {
        EdgeLabel label = edge.getLabel(i);
        // create a group for the label ...
        Element labelElement = createElement("g");
        edgeElement.appendChild(labelElement);
        setCurrentElement(labelElement);

        try {
          // .. and paint it there
          label.paint(graphics);
        } finally {
          setCurrentElement(edgeElement);
          decorateEdgeLabel(label, labelElement);
        }
      }
    }
  }

  /**
   * Same swap as proxyNodeLabels, using EdgeHolder. Here the originals are reattached only if
   * groupingMode is still MODE_PROXY_LABELS when painting ends; otherwise the wrappers stay on the
   * edge.
   */
  private void proxyEdgeLabels(Graphics2D graphics, EdgeRealizer edge,
      boolean selected, Element edgeElement) {
    int numLabels = edge.labelCount();
    EdgeHolder[] holders = new EdgeHolder[numLabels];
    for (int i = numLabels - 1; i > -1; i--) {
      EdgeLabel label = edge.getLabel(i);
      holders[i] = new EdgeHolder(this, edgeElement, label);
      edge.removeLabel(label);
    }
    for (int i = 0; i < numLabels; i++) {
      edge.addLabel(EdgeHolder.getWrapper(holders[i]));
    }
    try {
      if (selected) {
        super.paintEdgeSelected(graphics, edge);
      } else {
        super.paintEdge(graphics, edge);
      }
    } finally {
      if (groupingMode == MODE_PROXY_LABELS) {
        for (int i = numLabels - 1; i > -1; i--) {
          edge.removeLabel(edge.getLabel(i));
        }
        for (int i = 0; i < numLabels; i++) {
          edge.addLabel(EdgeHolder.getEdge(holders[i]));
        }
      }
    }
  }

  /**
   * Edge counterpart of splitNodeLabelGroups. Labels and text elements are matched by the same
   * visibility, non-empty text and line-count rules.
   */
  private void splitEdgeLabelGroups(Graphics2D graphics, EdgeRealizer edge,
      boolean selected, Element edgeElement) {
    // let super paint the group element into the edge group
    if (selected) {
      super.paintEdgeSelected(graphics, edge);
    } else {
      super.paintEdge(graphics, edge);
    }
    // wrap each text element (by index) with a group element
    int numLabels = edge.labelCount();
    NodeList currentTextList = edgeElement.getElementsByTagName("text");
    Node[] textElements = new Node[ currentTextList.getLength() ];
    for (int i = 0; i < textElements.length; i++) {
      textElements[ i ] = currentTextList.item(i);
    }
    int textLabel = 0;
    for (int el = 0; el < numLabels; el++) {
      EdgeLabel label = edge.getLabel(el);
      if (label.isVisible() && !"".equals(label.getText())) {
        int lineCount = new StringTokenizer(label.getText(), "\n\r").countTokens();
        if (lineCount > 1) {
          Element labelGroup = createElement("g");
          Node parent = textElements[ textLabel ].getParentNode();
          parent.insertBefore(labelGroup, textElements[ textLabel ]);
          for (int i = 0; i < lineCount; i++) {
            Element text = (Element) textElements[ textLabel ];
            parent.removeChild(text);
            labelGroup.appendChild(text);
            textLabel++;
          }
          decorateEdgeLabel(label, labelGroup);
        } else {
          decorateEdgeLabel(label, (Element) textElements[ textLabel ]);
          textLabel++;
        }
      }
    }
  }

  /**
   * Template method that lets subclasses decorate the <code>nodeElement</code>.
   * This implementation does nothing.
   *
   * @param node the node that is represented by the <code>nodeElement</code>
   * @param nodeElement the element that corresponds to <code>node</code> and represents
   *   its graphical representation in the Svg document
   */
  protected void decorateNode(GraphNode node, Element nodeElement) {
    // intentionally left empty
  }

  /**
   * Template method that lets subclasses decorate the <code>labelElement</code>.
   * This implementation does nothing.
   *
   * @param label the label that is represented by the <code>labelElement</code>
   * @param labelElement the element that corresponds to <code>label</code> and represents
   *   its graphical representation in the Svg document
   */
  protected void decorateNodeLabel(NodeLabel label, Element labelElement) {
    // intentionally left empty
  }

  /**
   * Template method that lets subclasses decorate the <code>edgeElement</code>.
   * This implementation does nothing.
   *
   * @param edge the edge that is represented by the <code>edgeElement</code>
   * @param edgeElement the element that corresponds to <code>edge</code> and represents
   *   its graphical representation in the Svg document
   */
  protected void decorateEdge(GraphEdge edge, Element edgeElement) {
    // intentionally left empty
  }

  /**
   * Template method that lets subclasses decorate the <code>labelElement</code>.
   * This implementation does nothing.
   *
   * @param label the label that is represented by the <code>labelElement</code>
   * @param labelElement the element that corresponds to <code>label</code> and represents
   *   its graphical representation in the Svg document
   */
  protected void decorateEdgeLabel(EdgeLabel label, Element labelElement) {
    // intentionally left empty
  }

  /**
   * Template method that lets subclasses do preprocessing of the document before
   * the painting process starts.
   */
  protected void beforePaint() {
    // intentionally left empty
  }

  /**
   * Returns an "id" that can be used for the respective Svg element that represents
   * the given <code>GraphNode</code>.
   * This implementation prepends the prefix "y.node." to node.getId()
   */
  protected String nodeElementId(GraphNode node) {
    // For example, an id of 7 gives "y.node.7". The different prefixes keep a node and an edge
    // with equal ids from sharing an element id.
    return "y.node." + node.getId();
  }

  /**
   * Returns an "id" that can be used for the respective Svg element that represents
   * the given <code>GraphEdge</code>.
   * This implementation prepends the prefix "y.edge." to edge.getId()
   */
  protected String edgeElementId(GraphEdge edge) {
    return "y.edge." + edge.getId();
  }

  /**
   * Returns the current label grouping mode
   * @return one of {@link #MODE_NONE}, {@link #MODE_SPLIT_LABELS}, {@link #MODE_EACH_LABEL},
   * {@link #MODE_PROXY_LABELS}.
   */
  public byte getGroupingMode() {
    return groupingMode;
  }

  /**
   * Sets the label grouping mode.
   * @param groupingMode one of {@link #MODE_NONE}, {@link #MODE_SPLIT_LABELS},
   * {@link #MODE_EACH_LABEL}, {@link #MODE_PROXY_LABELS}.
   */
  public void setGroupingMode(byte groupingMode) {
    // Not validated. A value outside the four constants paints like MODE_NONE.
    this.groupingMode = groupingMode;
  }
}
