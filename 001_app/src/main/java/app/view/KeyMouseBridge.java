/*
 * Lets a ViewMode react to modifier keys pressed or released while the mouse stays still. On each
 * key press and release it resends the mode's latest drag or move event, carrying the current
 * modifiers. On release it also fires the mode's trigger key action when key tracking is on, and
 * it detaches itself from the view once tracking is off.
 */
package app.view;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;

class KeyMouseBridge implements KeyListener {
   private final ViewMode mode;

   KeyMouseBridge(ViewMode mode) {
      this.mode = mode;
   }

   // Replays the latest mouse event when the state of the modifier keys has changed.
   private void replayMouseEvent(KeyEvent event) {
      // Replays only for an active mode whose recorded modifier state differs from the key
      // event's, and only once both a move and a drag have been recorded.
      if(this.mode.isActive() && (event.getModifiers() & this.mode.getModifierMask()) != 0 != ViewMode.isModifierDown(this.mode) && this.mode.lastMoveEvent != null && this.mode.lastDragEvent != null) {
         // The newer of the two events is replayed; a button event at or after the drag ends it,
         // so nothing is sent.
         if(this.mode.lastMoveEvent.getWhen() < this.mode.lastDragEvent.getWhen()) {
            if(this.mode.lastButtonEvent != null && this.mode.lastButtonEvent.getWhen() >= this.mode.lastDragEvent.getWhen()) {
               return;
            }

            // The copy is stamped 1 ms after the original, with click count 0 and no popup
            // trigger.
            this.mode.mouseDragged(new MouseEvent(this.mode.lastDragEvent.getComponent(), this.mode.lastDragEvent.getID(), this.mode.lastDragEvent.getWhen() + 1L, event.getModifiersEx(), this.mode.lastDragEvent.getX(), this.mode.lastDragEvent.getY(), 0, false));
            if(!NodeRealizer.branchFlag) {
               return;
            }
         }

         // A move is replayed only if no button event is at least as recent as the move.
         if(this.mode.lastButtonEvent == null || this.mode.lastButtonEvent.getWhen() < this.mode.lastMoveEvent.getWhen()) {
            this.mode.mouseMoved(new MouseEvent(this.mode.lastMoveEvent.getComponent(), this.mode.lastMoveEvent.getID(), this.mode.lastMoveEvent.getWhen() + 1L, event.getModifiersEx(), this.mode.lastMoveEvent.getX(), this.mode.lastMoveEvent.getY(), 0, false));
         }
      }
   }

   public void keyTyped(KeyEvent event) {
   }

   public void keyPressed(KeyEvent event) {
      this.replayMouseEvent(event);
   }

   public void keyReleased(KeyEvent event) {
      this.replayMouseEvent(event);
      // Fires only for a non-suspended, key-tracking mode whose trigger key code is nonzero and
      // equals the released key.
      if(!ViewMode.isSuspended(this.mode) && ViewMode.isKeyTracking(this.mode) && ViewMode.getTriggerKeyCode(this.mode) != 0 && event.getKeyCode() == ViewMode.getTriggerKeyCode(this.mode)) {
         this.mode.onTriggerKey();
      }

      // Removes itself from the view and clears the mode's reference to it.
      if(!ViewMode.isKeyTracking(this.mode)) {
         this.mode.view.removeKeyListener(this);
         ViewMode.setKeyListener(this.mode, null);
      }

   }
}
