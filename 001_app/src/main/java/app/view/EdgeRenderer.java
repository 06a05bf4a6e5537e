/*
 * Paints an edge either through paint, a full pipeline, or through paintFast, a cheaper single
 * pass. paint works on a child Graphics2D. It may smooth the path, draws a highlight halo for
 * selected edges and the normal line over it, and then adds an optional extra pass, decorations,
 * labels and bend markers. Each step is a protected hook that a subclass can replace. On its
 * normal path paintFast draws with one paint and a plain stroke, either as straight lines through
 * the bends or along the path extended to the arrow end points, and then restores the caller's
 * paint and stroke.
 */
package app.view;

import app.reflect.ListCell;
import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

public class EdgeRenderer implements RouteSource {
   /**
    * The default hook smooths only when the edge view asks for it; bendList, context and selected
    * are ignored here but passed on for subclasses.
    */
   protected GeneralPath adjustPath(EdgeRealizer edgeView, BendList bendList, GeneralPath path, SpatialIndex context, boolean selected) {
      return edgeView.isSmooth()?PathSmoother.smooth(path):path;
   }

   protected Paint normalPaint(EdgeRealizer edgeView, boolean selected) {
      return edgeView.getLinePaint();
   }

   protected Paint highlightPaint(EdgeRealizer edgeView, boolean selected) {
      return EdgeRealizer.getHighlightPaint();
   }

   protected Stroke normalStroke(EdgeRealizer edgeView, boolean selected) {
      return edgeView.getLineStroke();
   }

   protected Stroke highlightStroke(EdgeRealizer edgeView, boolean selected) {
      return EdgeRealizer.getHighlightStroke();
   }

   /**
    * paintFast uses this stroke for every edge, whatever the edge's own line stroke is.
    */
   protected Stroke nullStroke(EdgeRealizer edgeView, boolean selected) {
      return StrokeDefaults.PLAIN;
   }

   /**
    * Acts only on selected edges with a non-null highlight paint and returns false otherwise, so
    * paintBody skips the highlight pass.
    */
   protected boolean setupHighlight(EdgeRealizer edgeView, Graphics2D g, boolean selected) {
      boolean flag = NodeRealizer.branchFlag;
      Paint paint = this.highlightPaint(edgeView, selected);
      if(paint != null && selected) {
         Stroke lineStroke = this.normalStroke(edgeView, true);
         Stroke highlight = this.highlightStroke(edgeView, selected);
         if(lineStroke instanceof BasicStroke && highlight instanceof BasicStroke) {
            // The difference is truncated toward zero: normal 3 and highlight 2 give 1, and normal
            // 1.5 and highlight 2 give 0, so both are widened; normal 1 and highlight 3 give -2,
            // so the highlight stroke is used.
            if((int)(((BasicStroke)lineStroke).getLineWidth() - ((BasicStroke)highlight).getLineWidth()) >= 0) {
               // The halo is 4 units wider than the line, with square caps (2) and bevel joins
               // (2), so it shows around a line at least as wide as the highlight stroke; width 3
               // gives 7.
               g.setStroke(new BasicStroke(((BasicStroke)lineStroke).getLineWidth() + 4.0F, 2, 2));
               if(!flag) {
                  g.setPaint(paint);
                  return true;
               }
            }

            g.setStroke(highlight);
            if(flag) {
               g.setStroke(highlight);
            }
         } else {
            g.setStroke(highlight);
         }

         g.setPaint(paint);
         return true;
      } else {
         return false;
      }
   }

   /**
    * A null normal paint skips both the normal line and the bend handles.
    */
   protected boolean setupNormal(EdgeRealizer edgeView, Graphics2D g, boolean selected) {
      Paint paint = this.normalPaint(edgeView, selected);
      if(paint != null) {
         g.setStroke(this.normalStroke(edgeView, selected));
         g.setPaint(paint);
         return true;
      } else {
         return false;
      }
   }

   protected boolean hasExtraPass(EdgeRealizer edgeView, Graphics2D g, boolean selected) {
      return false;
   }

   public void paint(EdgeRealizer edgeView, BendList bendList, GeneralPath path, Graphics2D g, boolean selected) {
      SpatialIndex context = LayeredRenderer.getIndexFor(edgeView, g);
      // Hooks change stroke and paint on this child graphics, and disposing it in finally keeps
      // those changes out of the caller's context even when a hook throws.
      Graphics2D copy = (Graphics2D)g.create();

      try {
         path = this.adjustPath(edgeView, bendList, path, context, selected);
         this.paintBody(edgeView, bendList, path, copy, selected);
         this.paintExtra(edgeView, bendList, path, copy, selected);
         // Decorations are left out only when the detail hint is explicitly low.
         if(matchesRenderingHint(copy, false)) {
            this.paintDecorations(edgeView, copy, selected);
         }

         this.paintLabels(edgeView, bendList, path, copy, selected);
         this.paintBendMarkers(edgeView, bendList, path, copy, selected);
      } finally {
         copy.dispose();
      }

   }

   protected void paintBody(EdgeRealizer edgeView, BendList bendList, GeneralPath path, Graphics2D g, boolean selected) {
      // The highlight is drawn first so the narrower normal line lands on top of it.
      if(this.setupHighlight(edgeView, g, selected)) {
         this.drawPath(edgeView, g, path, true);
      }

      if(this.setupNormal(edgeView, g, selected)) {
         this.drawPath(edgeView, g, path, false);
         this.paintBendHandles(edgeView, bendList, path, g);
      }

   }

   protected void paintExtra(EdgeRealizer edgeView, BendList bendList, GeneralPath path, Graphics2D g, boolean selected) {
      if(this.hasExtraPass(edgeView, g, selected)) {
         // The default hasExtraPass returns false; when overridden, the pass draws with whatever
         // stroke and paint the earlier passes left set.
         this.drawPath(edgeView, g, path, selected);
      }

   }

   protected void drawPath(EdgeRealizer edgeView, Graphics2D g, GeneralPath path, boolean highlight) {
      g.draw(path);
   }

   protected void paintDecorations(EdgeRealizer edgeView, Graphics2D g, boolean selected) {
      edgeView.paintDecorations(g);
   }

   protected void paintLabels(EdgeRealizer edgeView, BendList bendList, GeneralPath path, Graphics2D g, boolean selected) {
      edgeView.paintLabels(g);
   }

   protected void paintHighlights(EdgeRealizer edgeView, BendList bendList, GeneralPath path, Graphics2D g) {
      edgeView.paintHighlightedBends(g);
   }

   protected void paintBendMarkers(EdgeRealizer edgeView, BendList bendList, GeneralPath path, Graphics2D g, boolean selected) {
      // Highlighted bends are painted only for selected edges, and before the plain bend markers.
      if(selected) {
         this.paintHighlights(edgeView, bendList, path, g);
      }

      edgeView.paintBends(g);
   }

   protected void paintBendHandles(EdgeRealizer edgeView, BendList bendList, GeneralPath path, Graphics2D g) {
      edgeView.paintBendHandles(g);
   }

   public void paintFast(EdgeRealizer edgeView, BendList bendList, GeneralPath path, Graphics2D g, boolean selected) {
      boolean flag = NodeRealizer.branchFlag;
      Paint oldPaint = g.getPaint();
      Stroke oldStroke = g.getStroke();
      Paint paint;
      // A null paint for the chosen state draws nothing and returns before the graphics is
      // changed.
      if(selected) {
         paint = this.highlightPaint(edgeView, selected);
         if(paint == null) {
            return;
         }

         g.setPaint(paint);
         if(flag) {
            return;
         }
      } else {
         paint = this.normalPaint(edgeView, selected);
         if(paint == null) {
            return;
         }

         g.setPaint(paint);
         if(flag) {
            return;
         }
      }

      g.setStroke(this.nullStroke(edgeView, selected));
      // Simple painting ignores the path, and every coordinate is truncated to int.
      if(RenderHints.isSimplePainting(g)) {
         // straight segments from the source over all bends to the target
         NodeRealizer sourceView = edgeView.getSourceNode();
         double x = edgeView.getSourcePort().screenX(sourceView);
         double y = edgeView.getSourcePort().screenY(sourceView);
         ListCell cell = bendList.firstCell();

         while(cell != null) {
            Bend bend = (Bend)cell.getValue();
            double bendX = bend.getX();
            double bendY = bend.getY();
            g.drawLine((int)x, (int)y, (int)bendX, (int)bendY);
            x = bendX;
            y = bendY;
            cell = cell.next();
            if(flag) {
               break;
            }

            if(!flag) {
               continue;
            }
         }

         NodeRealizer targetView = edgeView.getTargetNode();
         g.drawLine((int)x, (int)y, (int)edgeView.getTargetPort().screenX(targetView), (int)edgeView.getTargetPort().screenY(targetView));
      } else {
         boolean hasSourceArrow = edgeView.getSourceArrow() != Arrow.NONE;
         boolean hasTargetArrow = edgeView.getTargetArrow() != Arrow.NONE;
         if(hasSourceArrow || hasTargetArrow) {
            GeneralPath extended = new GeneralPath(path.getWindingRule());
            Point2D point;
            if(hasSourceArrow) {
               point = edgeView.getSourceEndPoint();
               extended.moveTo((float)point.getX(), (float)point.getY());
            }

            // With a source arrow the path is appended with connect true, so its first moveTo
            // becomes a line from the source end point; without one the path keeps its own start.
            extended.append(path, hasSourceArrow);
            if(hasTargetArrow) {
               point = edgeView.getTargetEndPoint();
               extended.lineTo((float)point.getX(), (float)point.getY());
            }

            g.draw(extended);
            if(flag) {
               g.draw(path);
            }
         } else {
            g.draw(path);
         }
      }

      // Restored before decorations, so they are drawn with the caller's paint and stroke.
      g.setStroke(oldStroke);
      g.setPaint(oldPaint);
      // Fast painting draws decorations only when the detail hint is set to full.
      if(matchesRenderingHint(g, true)) {
         this.paintDecorations(edgeView, g, selected);
      }

   }

   // With full detail the hint has to be set explicitly, otherwise anything but low detail passes.
   static boolean matchesRenderingHint(Graphics2D g, boolean fullDetail) {
      Object hint = g.getRenderingHint(RenderHints.DETAIL_KEY);
      return fullDetail?RenderHints.DETAIL_FULL.equals(hint):!RenderHints.DETAIL_LOW.equals(hint);
   }
}
