/*
 * Scrolls the view automatically while the mouse is dragged near the edges of the viewport.
 * mouseDragged measures how far the pointer has moved into the border set by the canvas's
 * autoscroll insets and passes that signed offset to updateAutoscroll. updateAutoscroll stores the
 * offset and event on the shared AutoScrollTask and keeps a Swing Timer driving that task while
 * the offset is nonzero. Exit, click, press and release pass a zero offset and so stop the timer,
 * and releaseAutoscroll drops the view, the task and the timer.
 */
package app.view;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.dnd.Autoscroll;
import java.awt.event.MouseEvent;

import javax.swing.Timer;

public class AutoScrollListener extends ViewMode {
   private Timer autoScrollTimer;
   private AutoScrollTask autoScrollTask;
   private static boolean autoScrollPaused = false;

   public AutoScrollListener() {
      this.setActive(false);
      this.autoScrollTask = new AutoScrollTask(this);
   }

   /**
    * Requires the view's canvas component to implement java.awt.dnd.Autoscroll, otherwise the cast
    * throws ClassCastException.
    */
   Autoscroll getAutoscrollTarget() {
      return (Autoscroll)this.view.getCanvasComponent();
   }

   public void releaseAutoscroll() {
      if(this.view != null) {
         this.view = null;
         // With the task gone, later calls to updateAutoscroll do nothing, because the task is
         // only created in the constructor.
         this.autoScrollTask = null;
      }

      if(this.autoScrollTimer != null) {
         this.autoScrollTimer.stop();
         this.autoScrollTimer = null;
      }

   }

   public void updateAutoscroll(int dx, int dy, MouseEvent event) {
      if(this.autoScrollTask != null) {
         boolean scrolling = dx != 0 || dy != 0;
         this.autoScrollTask.dx = dx;
         this.autoScrollTask.dy = dy;
         this.autoScrollTask.event = event;
         if(scrolling) {
            if(this.autoScrollTimer == null) {
               // Created lazily on the first nonzero offset: the first tick comes 200 ms after
               // start, then one every 100 ms, and with coalescing off each queued tick is
               // delivered separately.
               this.autoScrollTimer = new Timer(100, this.autoScrollTask);
               this.autoScrollTimer.setCoalesce(false);
               this.autoScrollTimer.setInitialDelay(200);
            }

            // A running timer needs no restart, because the task reads the offsets just stored on
            // it.
            if(this.autoScrollTimer.isRunning()) {
               return;
            }

            this.autoScrollTimer.restart();
            if(!NodeRealizer.branchFlag) {
               return;
            }
         }

         // A zero offset on both axes stops the timer but keeps it for reuse.
         if(this.autoScrollTimer != null && this.autoScrollTimer.isRunning()) {
            this.autoScrollTimer.stop();
         }
      }

   }

   public void mouseExited(MouseEvent event) {
      this.updateAutoscroll(0, 0, null);
   }

   public void mouseClicked(MouseEvent event) {
      this.updateAutoscroll(0, 0, null);
   }

   public void mousePressed(MouseEvent event) {
      this.updateAutoscroll(0, 0, null);
   }

   public void mouseReleased(MouseEvent event) {
      this.updateAutoscroll(0, 0, null);
   }

   public void mouseDragged(MouseEvent event) {
      boolean flag = NodeRealizer.branchFlag;
      int x = event.getX();
      int y = event.getY();
      Dimension size = this.view.getViewportSize();
      int dx = 0;
      int dy = 0;
      Insets insets = this.getAutoscrollTarget().getAutoscrollInsets();
      // The offset is negative past the left border and positive past the right: a left inset of
      // 10 and x = 3 give dx = -7, and width 500, right inset 10 and x = 495 give dx = 5.
      horizontal: {
         if(x < insets.left) {
            dx = x - insets.left;
            if(!flag) {
               break horizontal;
            }
         }

         if(x > size.width - insets.right) {
            dx = x - (size.width - insets.right);
         }
      }

      if(y < insets.top) {
         dy = y - insets.top;
         if(!flag) {
            this.updateAutoscroll(dx, dy, event);
            return;
         }
      }

      if(y > size.height - insets.bottom) {
         dy = y - (size.height - insets.bottom);
      }

      this.updateAutoscroll(dx, dy, event);
   }

   static boolean isAutoScrollPaused() {
      return autoScrollPaused;
   }

   static boolean setAutoScrollPaused(boolean paused) {
      return autoScrollPaused = paused;
   }
}
