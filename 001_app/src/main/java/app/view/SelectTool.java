/*
 * Selects graph elements inside a dragged selection box. In group mode it first collects, as a bit
 * mask, which kinds of elements are already selected. filterHitMask reduces that mask to kinds
 * that go together, and then for every node and edge the elements of those kinds inside the box
 * are selected and, unless the selection is extended, those outside are deselected. Outside group
 * mode it either replaces the selection with the nodes and bends in the box, or extends it with
 * edges or with nodes and bends, depending on whether edges are already selected. The comments
 * describe the paths taken while NodeRealizer.branchFlag is false.
 */
package app.view;

import app.geom.OrientedBox;
import app.reflect.GraphCursor;
import app.reflect.GraphEdge;
import app.reflect.GraphNode;
import app.reflect.NodeCursor;
import app.view.hierarchy.NodeHierarchy;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;

public class SelectTool extends SelectionBoxTool {
   /**
    * Each kind is one bit, so a mask can hold any combination; nodes together with edge labels,
    * for example, is 1 | 32 = 33.
    */
   public static final int SELECT_NODES = 1;
   public static final int SELECT_EDGES = 2;
   public static final int SELECT_BENDS = 8;
   public static final int SELECT_NODE_LABELS = 16;
   public static final int SELECT_EDGE_LABELS = 32;
   public static final int SELECT_PORTS = 64;
   /**
    * NODES_AND_BENDS is 1 | 8 and ALL_LABELS is 16 | 32; filterHitMask writes the same values as
    * the literals 9 and 48.
    */
   private static final int NODES_AND_BENDS = 9;
   private static final int ALL_LABELS = 48;
   private boolean isGroupMode;
   private boolean ancestorSelection;

   public SelectTool(ViewMode context) {
      super(context);
   }

   public SelectTool() {
   }

   public boolean isGroupMode() {
      return this.isGroupMode;
   }

   public void setGroupMode(boolean groupMode) {
      this.isGroupMode = groupMode;
   }

   public boolean isAncestorSelection() {
      return this.ancestorSelection;
   }

   public void setAncestorSelection(boolean ancestorSelection) {
      this.ancestorSelection = ancestorSelection;
   }

   protected void selectionBoxAction(Rectangle box, boolean extend) {
      Graph graph = this.getGraph();
      // The box selection is one edit; finally makes sure endEdit runs even if selection throws,
      // and overlays are updated once afterwards.
      graph.beginEdit();

      try {
         this.selectInArea(graph, box, extend);
      } finally {
         graph.endEdit();
      }

      graph.updateOverlays();
   }

   private void selectInArea(Graph graph, Rectangle box, boolean extend) {
      boolean flag = NodeRealizer.branchFlag;
      int mask;
      // Group mode returns after applying the filtered mask, skipping the plain paths below.
      if (this.isGroupMode()) {
         mask = this.computeHitFlags(graph);
         mask = this.filterHitMask(mask);
         this.applyHitFlags(graph, mask, box, extend);
         if (!flag) {
            return;
         }
      }

      // Without extend, the selection is replaced by the nodes and bends in the box.
      if (!extend) {
         this.clearSelection(graph);
         this.selectNodesIn(box);
         if (!flag) {
            return;
         }
      }

      // When extending, the kind already selected decides what is added: any selected edge means
      // edges in the box are added, otherwise nodes and bends.
      if (graph.getSelectedEdges().ok()) {
         this.selectEdgesIn(box);
         if (!flag) {
            return;
         }
      }

      this.selectNodesIn(box);
   }

   /**
    * Only adds to the selection: nodes and bends inside the area are selected and nothing is
    * deselected; the bends come from graph.textValues().
    */
   void selectNodesIn(Rectangle2D area) {
      boolean flag = NodeRealizer.branchFlag;
      Graph graph = this.getGraph();
      NodeCursor nodes = graph.nodes();

      GraphNode node;
      while(nodes.ok()) {
         node = nodes.node();
         if (this.isNodeInside(node, area)) {
            this.setNodeSelected(graph, node, true);
         }

         nodes.next();
         if (flag) {
            break;
         }
      }

      BendCursor bends = graph.textValues();

      Bend bend;
      while(bends.ok()) {
         bend = bends.bend();
         if (this.isBendInside(bend, area)) {
            this.setBendSelected(graph, bend, true);
         }

         bends.next();
         if (flag) {
            break;
         }
      }

   }

   void selectEdgesIn(Rectangle2D area) {
      boolean flag = NodeRealizer.branchFlag;
      Graph graph = this.getGraph();
      GraphCursor edges = graph.edges();

      while(edges.ok()) {
         GraphEdge edge = edges.edge();
         if (this.isEdgeInside(edge, area)) {
            this.setEdgeSelected(graph, edge, true);
         }

         edges.next();
         if (flag) {
            break;
         }
      }

   }

   protected boolean isNodeInside(GraphNode node, Rectangle2D area) {
      Graph graph = this.getGraph();
      NodeRealizer nodeView = this.getGraph().getRealizer(node);
      // Without a hierarchy, every node is tested by intersection.
      NodeHierarchy groupInfo = graph.getHierarchy();
      // group nodes have to lie completely inside the area, other nodes only have to touch it
      return groupInfo != null && groupInfo.isGroupNode(node) ? area.contains(nodeView.getX(), nodeView.getY(), nodeView.getWidth(), nodeView.getHeight()) : nodeView.intersects(area.getX(), area.getY(), area.getWidth(), area.getHeight());
   }

   protected boolean isEdgeInside(GraphEdge edge, Rectangle2D area) {
      EdgeRealizer edgeView = this.getGraph().getRealizer(edge);
      return edgeView.intersects(area, false);
   }

   protected boolean isBendInside(Bend bend, Rectangle2D area) {
      return bend.isInBox(area.getX(), area.getY(), area.getWidth(), area.getHeight());
   }

   /**
    * A label or port counts as inside when the center of its box is, even if the box sticks out of
    * the area.
    */
   protected boolean isLabelInside(LabelItem label, Rectangle2D area) {
      OrientedBox box = label.getBox();
      return this.isCenterInside(box, area);
   }

   protected boolean isPortInside(PortItem port, Rectangle2D area) {
      OrientedBox box = port.getBox();
      return this.isCenterInside(box, area);
   }

   /**
    * Borders are inclusive: a box at x 10 with width 20 has center x 20, which is inside an area
    * starting at x 0 with width 20.
    */
   private boolean isCenterInside(OrientedBox box, Rectangle2D area) {
      double centerX = box.getX() + box.getWidth() * 0.5D;
      double centerY = box.getY() + box.getHeight() * 0.5D;
      return area.getX() <= centerX && centerX <= area.getX() + area.getWidth() && area.getY() <= centerY && centerY <= area.getY() + area.getHeight();
   }

   // Reduces the found element kinds to the kinds that may be selected together.
   protected int filterHitMask(int mask) {
      boolean flag = NodeRealizer.branchFlag;
      // With ancestor selection, an empty mask becomes 9 (nodes and bends) and any mask using only
      // node and bend bits is widened to 9; other masks, such as edges plus node labels (2 | 16 =
      // 18), are returned unchanged.
      if (this.isAncestorSelection()) {
         if (mask == 0) {
            mask = 9;
            if (!flag) {
               return mask;
            }
         }

         if ((mask & 9) == mask) {
            mask = 9;
         }

         return mask;
      } else {
         // Otherwise one group wins: an empty mask becomes 9, any edge bit gives 2 alone, any node
         // or bend bit gives 9, and failing those only the lowest remaining bit is kept.
         if (mask == 0) {
            mask = 9;
         }

         exclusive: {
            if ((mask & 2) == 2) {
               mask = 2;
               if (!flag) {
                  break exclusive;
               }
            }

            if ((mask & 9) != 0) {
               mask = 9;
               if (flag) {
                  mask = lowestBit(mask);
               }
            } else {
               mask = lowestBit(mask);
            }
         }

         // A remaining label bit is widened to both label kinds: nodes with edge labels (33) end
         // as 9, edge labels alone (32) as 48, node labels with ports (80) give the lowest bit 16
         // and then 48, and ports alone stay 64.
         if ((mask & 48) != 0) {
            mask = 48;
         }

         return mask;
      }
   }

   /**
    * Isolates the lowest set bit by two's complement: 80 (binary 1010000) & -80 gives 16, and 0
    * stays 0.
    */
   private static int lowestBit(int value) {
      return value & -value;
   }

   // Collects the kinds of elements that are currently selected.
   protected int computeHitFlags(Graph graph) {
      boolean flag = NodeRealizer.branchFlag;
      int flags = 0;
      // An OR over every node and edge, so each kind selected anywhere in the graph sets its bit;
      // the result is 0 when nothing is selected.
      NodeCursor nodes = graph.nodes();

      while(nodes.ok()) {
         flags |= this.computeNodeFlags(graph, nodes.node());
         nodes.next();
         if (flag) {
            break;
         }
      }

      GraphCursor edges = graph.edges();

      while(edges.ok()) {
         flags |= this.computeEdgeFlags(graph, edges.edge());
         edges.next();
         if (flag) {
            break;
         }
      }

      return flags;
   }

   /**
    * Sets 2 for a selected edge, 32 if any of its labels is selected and 8 if any of its bends is;
    * each search stops at its first hit.
    */
   protected int computeEdgeFlags(Graph graph, GraphEdge edge) {
      boolean flag = NodeRealizer.branchFlag;
      int flags = 0;
      if (this.isEdgeSelected(graph, edge)) {
         flags |= 2;
      }

      EdgeRealizer edgeView = graph.getRealizer(edge);
      int index;
      if ((flags & 32) != 32 && edgeView.labelCount() > 0) {
         index = 0;

         for(int count = edgeView.labelCount(); index < count; ++index) {
            EdgeLabel label = edgeView.getLabel(index);
            if (this.isLabelSelected(graph, label)) {
               flags |= 32;
               if (!flag) {
                  break;
               }
            }

            if (flag) {
               break;
            }
         }
      }

      if ((flags & 8) != 8 && edgeView.bendCount() > 0) {
         for(BendCursor bends = edgeView.bends(); bends.ok(); bends.next()) {
            Bend bend = bends.bend();
            if (this.isBendSelected(graph, bend)) {
               flags |= 8;
               if (!flag) {
                  break;
               }
            }

            if (flag) {
               break;
            }
         }
      }

      return flags;
   }

   /**
    * The node counterpart sets 1 for the node, 16 for a selected label and 64 for a selected port,
    * and each search stops at its first hit.
    */
   protected int computeNodeFlags(Graph graph, GraphNode node) {
      boolean flag = NodeRealizer.branchFlag;
      int flags = 0;
      if (this.isNodeSelected(graph, node)) {
         flags |= 1;
      }

      NodeRealizer nodeView = graph.getRealizer(node);
      int index;
      if ((flags & 16) != 16 && nodeView.labelCount() > 0) {
         index = 0;

         for(int count = nodeView.labelCount(); index < count; ++index) {
            NodeLabel label = nodeView.getLabel(index);
            if (this.isLabelSelected(graph, label)) {
               flags |= 16;
               if (!flag) {
                  break;
               }
            }

            if (flag) {
               break;
            }
         }
      }

      if ((flags & 64) != 64 && nodeView.portCount() > 0) {
         Iterator ports = nodeView.ports();

         do {
            if (!ports.hasNext()) {
               break;
            }

            PortItem port = (PortItem)ports.next();
            if (this.isPortSelected(graph, port)) {
               flags |= 64;
               break;
            }
         } while(!flag);
      }

      return flags;
   }

   /**
    * Applies the mask to every node and then every edge; kinds outside the mask keep their
    * selection state even when extend is false.
    */
   protected void applyHitFlags(Graph graph, int mask, Rectangle box, boolean extend) {
      boolean flag = NodeRealizer.branchFlag;
      NodeCursor nodes = graph.nodes();

      GraphNode node;
      while(nodes.ok()) {
         node = nodes.node();
         this.applyNodeHit(graph, node, mask, box, extend);
         nodes.next();
         if (flag) {
            break;
         }
      }

      GraphCursor edges = graph.edges();

      while(edges.ok()) {
         GraphEdge edge = edges.edge();
         this.applyEdgeHit(graph, edge, mask, box, extend);
         edges.next();
         if (flag) {
            break;
         }
      }

   }

   /**
    * For each kind in the mask (2 edges, 32 labels, 8 bends), elements inside the box are selected
    * and those outside are deselected unless extend is true.
    */
   protected void applyEdgeHit(Graph graph, GraphEdge edge, int mask, Rectangle box, boolean extend) {
      boolean flag = NodeRealizer.branchFlag;
      int clearOthers = extend ? 0 : 1;
      int selectEdges = (mask & 2) == 2 ? 1 : 0;
      int selectLabels = (mask & 32) == 32 ? 1 : 0;
      boolean selectBends = (mask & 8) == 8;
      edgeBlock: {
         if (selectEdges != 0) {
            if (this.isEdgeInside(edge, box)) {
               this.setEdgeSelected(graph, edge, true);
               if (!flag) {
                  break edgeBlock;
               }
            }

            if (clearOthers != 0) {
               this.setEdgeSelected(graph, edge, false);
            }
         }
      }

      // Labels and bends are handled even when the edge itself lies outside the box or its kind is
      // not in the mask.
      EdgeRealizer edgeView = graph.getRealizer(edge);
      partsBlock: {
         if (selectLabels != 0 && edgeView.labelCount() > 0) {
            int index = 0;

            for(int count = edgeView.labelCount(); index < count; ++index) {
               EdgeLabel label = edgeView.getLabel(index);
               boolean inside = this.isLabelInside(label, box);
               if (flag) {
                  break partsBlock;
               }

               if (inside) {
                  this.setLabelSelected(graph, label, true);
                  if (!flag) {
                     continue;
                  }
               }

               if (clearOthers != 0) {
                  this.setLabelSelected(graph, label, false);
               }

               if (flag) {
                  break;
               }
            }
         }

         if (selectBends && edgeView.bendCount() > 0) {
            BendCursor bends = edgeView.bends();

            do {
               if (!bends.ok()) {
                  break;
               }

               Bend bend = bends.bend();
               bendBlock: {
                  if (this.isBendInside(bend, box)) {
                     this.setBendSelected(graph, bend, true);
                     if (!flag) {
                        break bendBlock;
                     }
                  }

                  if (clearOthers != 0) {
                     this.setBendSelected(graph, bend, false);
                  }
               }

               bends.next();
            } while(!flag);
         }

      }
   }

   /**
    * The same scheme for nodes: 1 for nodes, 16 for labels, 64 for ports, tested with
    * isNodeInside, isLabelInside and isPortInside.
    */
   protected void applyNodeHit(Graph graph, GraphNode node, int mask, Rectangle box, boolean extend) {
      boolean flag = NodeRealizer.branchFlag;
      int clearOthers = extend ? 0 : 1;
      int selectNodes = (mask & 1) == 1 ? 1 : 0;
      int selectLabels = (mask & 16) == 16 ? 1 : 0;
      boolean selectPorts = (mask & 64) == 64;
      nodeBlock: {
         if (selectNodes != 0) {
            if (this.isNodeInside(node, box)) {
               this.setNodeSelected(graph, node, true);
               if (!flag) {
                  break nodeBlock;
               }
            }

            if (clearOthers != 0) {
               this.setNodeSelected(graph, node, false);
            }
         }
      }

      NodeRealizer nodeView = graph.getRealizer(node);
      partsBlock: {
         if (selectLabels != 0 && nodeView.labelCount() > 0) {
            int index = 0;

            for(int count = nodeView.labelCount(); index < count; ++index) {
               NodeLabel label = nodeView.getLabel(index);
               boolean inside = this.isLabelInside(label, box);
               if (flag) {
                  break partsBlock;
               }

               if (inside) {
                  this.setLabelSelected(graph, label, true);
                  if (!flag) {
                     continue;
                  }
               }

               if (clearOthers != 0) {
                  this.setLabelSelected(graph, label, false);
               }

               if (flag) {
                  break;
               }
            }
         }

         if (selectPorts && nodeView.portCount() > 0) {
            Iterator ports = nodeView.ports();

            do {
               if (!ports.hasNext()) {
                  break;
               }

               PortItem port = (PortItem)ports.next();
               portBlock: {
                  if (this.isPortInside(port, box)) {
                     this.setPortSelected(graph, port, true);
                     if (!flag) {
                        break portBlock;
                     }
                  }

                  if (clearOthers != 0) {
                     this.setPortSelected(graph, port, false);
                  }
               }
            } while(!flag);
         }

      }
   }

   protected void clearSelection(Graph graph) {
      graph.clearSelection();
   }

   /**
    * Node selection goes through NodeSelector rather than graph.setSelected: true calls select and
    * false calls unselect.
    */
   protected void setNodeSelected(Graph graph, GraphNode node, boolean selected) {
      if (selected) {
         NodeSelector.select(graph, node);
         if (!NodeRealizer.branchFlag) {
            return;
         }
      }

      NodeSelector.unselect(graph, node);
   }

   /**
    * These setters and the isSelected checks below pass straight to the graph, so a subclass can
    * redirect any one kind.
    */
   protected void setBendSelected(Graph graph, Bend bend, boolean selected) {
      graph.setSelected(bend, selected);
   }

   protected void setEdgeSelected(Graph graph, GraphEdge edge, boolean selected) {
      graph.setSelected(edge, selected);
   }

   protected void setLabelSelected(Graph graph, LabelItem label, boolean selected) {
      graph.setSelected(label, selected);
   }

   protected void setPortSelected(Graph graph, PortItem port, boolean selected) {
      graph.setSelected(port, selected);
   }

   protected boolean isBendSelected(Graph graph, Bend bend) {
      return graph.isSelected(bend);
   }

   protected boolean isLabelSelected(Graph graph, LabelItem label) {
      return graph.isSelected(label);
   }

   protected boolean isEdgeSelected(Graph graph, GraphEdge edge) {
      return graph.isSelected(edge);
   }

   protected boolean isNodeSelected(Graph graph, GraphNode node) {
      return graph.isSelected(node);
   }

   protected boolean isPortSelected(Graph graph, PortItem port) {
      return graph.isSelected(port);
   }
}
