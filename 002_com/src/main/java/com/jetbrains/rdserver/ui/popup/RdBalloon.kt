/*
 * Implements the platform Balloon API by publishing a BeBalloon model into a per-session map
 * instead of painting anything locally. show() skips flagged contents, registers the content with
 * a ShowingContainer, converts it into a BeBehaviorControl bound to a nested lifetime, attaches a
 * position context derived from the tracker's component, and puts the model into the map under a
 * unique integer id. Closing can come from hide()/dispose(), from the model's hideWithResult
 * signal, or from removal of the id from the map, and all three routes end in hideAndDispose.
 * Listeners get beforeShown before the model is built and onClosed after the lifetime ends.
 */
package com.jetbrains.rdserver.ui.popup

import com.intellij.ide.DataManager
import com.intellij.ide.ui.ShowingContainer
import com.intellij.notification.impl.NotificationsManagerImpl
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.ex.EditorGutterComponentEx
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.rd.defineNestedLifetime
import com.intellij.openapi.ui.popup.Balloon
import com.intellij.openapi.ui.popup.BalloonListener
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.ui.popup.LightweightWindowEvent
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.impl.status.InfoAndProgressPanel
import com.intellij.ui.awt.RelativePoint
import com.intellij.ui.popup.PopupFactoryImpl
import com.intellij.util.ui.PositionTracker
import com.jetbrains.ide.model.uiautomation.BeBehaviorControl
import com.jetbrains.rd.ide.model.BeBalloon
import com.jetbrains.rd.ide.model.BeEditorAnchor
import com.jetbrains.rd.ide.model.BePopupPositionEditorAnchorContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorGutterContext
import com.jetbrains.rd.platform.util.getProject
import com.jetbrains.rd.ui.bedsl.util.BeUtil
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rd.util.reactive.AddRemove
import com.jetbrains.rdserver.editors.BackendEditorHost
import com.jetbrains.rdserver.ui.BeBackendContextProvider
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import com.jetbrains.rdserver.ui.popup.settings.RdBalloonSettings

import java.awt.Dimension
import java.awt.Point
import java.awt.Rectangle
import java.awt.event.ActionListener
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicInteger

import javax.swing.JComponent
import javax.swing.JLayeredPane

/**
 * Serves RD model and API for balloon creation
 */
class RdBalloon(private val session: ClientAppSession,
                private val settings: RdBalloonSettings) : Balloon {
  /**
   * The counter is shared by every instance, so each balloon created in this process gets a
   * distinct key in the shared map.
   */
  companion object {
    private val idCounter = AtomicInteger()
    private val logger = Logger.getInstance(RdBalloon::class.java)
  }
  /**
   * The map of balloon models, keyed by balloonRdMapId, taken from the session's popup model host.
   */
  private val beBalloons = BackendPopupModelHost.getInstance(session).uiModel.beBalloons

  /**
   * The content conversion and every subscription made in show() are bound to this nested
   * lifetime, so terminating it detaches them all; isDisposed and wasFadedOut are read from it
   * too.
   */
  private val lifetimeDefinition = BackendPopupModelHost.getInstance(session).defineNestedLifetime()
  private val lifetime = lifetimeDefinition.lifetime

  /**
   * Assigned once at construction; for example, the third balloon created gets 3.
   */
  private val balloonRdMapId = idCounter.incrementAndGet()

  /**
   * Stays null until show() builds the model, and revalidate does nothing while it is null.
   */
  private var balloonBeModel: BeBalloon? = null

  /**
   * A listener added twice is stored once, and the fire loops iterate over a snapshot taken when
   * the loop starts.
   */
  private val myPopupListeners = CopyOnWriteArraySet<JBPopupListener>()

  private var myOnClickListener: ActionListener? = null
  private var isShown = false

  private var showingContainer: ShowingContainer? = null

  override fun show(target: RelativePoint?, preferredPosition: Balloon.Position?) {
    // A Static tracker always reports the given target; the cast only changes the generic type.
    show(PositionTracker.Static(target) as PositionTracker<Balloon>, preferredPosition)
  }

  override fun show(pane: JLayeredPane?) {
    // A null pane throws here; the balloon is anchored at the pane's top-left corner.
    show(RelativePoint(pane!!, Point(0, 0)), Balloon.Position.above)

  }

  override fun showInCenterOf(component: JComponent?) {
    // A 200x100 component gives the anchor point (100, 50).
    val size = component!!.size
    show(RelativePoint(component, Point(size.width / 2, size.height / 2)), Balloon.Position.above)
  }

  override fun show(tracker: PositionTracker<Balloon>?, preferredPosition: Balloon.Position?) {
    logger.trace("RdBalloon.show()")
    //ignore fake balloons:
    if (settings.content.getClientProperty(InfoAndProgressPanel.FAKE_BALLOON) != null) {
      logger.trace("Ignore force displayed balloon implementation.")
      return
    }
    if (settings.content.getClientProperty(NotificationsManagerImpl.NOTIFICATION_BALLOON_FLAG) != null) {
      logger.trace("Ignore notification popup. See MPS-27510 for details.")
      return
    }

    if (isShown) {
      logger.trace("Ignore show call: already shown")
      return
    }

    // A null tracker or component passes this check; only a component that exists but is hidden
    // aborts the call.
    if (tracker?.component?.let {
        !it.isVisible
      } == true) {
      logger.trace("Ignore show call: component not visible")
      return
    }
    // Listeners are notified before isShown is set and before any model exists.
    fireBeforeShown()
    isShown = true

    val project = tracker?.component?.let { DataManager.getInstance().getDataContext(it).getProject() }
    showingContainer = ShowingContainer.getInstance(project)
    showingContainer?.add(settings.content)

    // The converted content lives only as long as this balloon's lifetime.
    val balloonBeControl =
      BeBehaviorControl(settings.content.toBeModel(TrackOptions(session, conversionContext = BeConversionContext.POPUP), lifetime))

    val beBalloon = BeBalloon(balloonBeControl, settings.toBeModel())
    // The context is set before the model is put into the map, so the map entry already carries
    // its position.
    enrichContext(beBalloon, tracker, preferredPosition)
    balloonBeModel = beBalloon
    beBalloon.hideWithResult.advise(lifetime) {
      logger.takeIf { it.isTraceEnabled }?.trace("hideWithResult fired by BeBalloon. Result=${it}.")
      hideAndDispose(it)
    }

    // Only removal of this balloon's own id leads to disposal; adds and other ids are only logged.
    beBalloons.adviseAddRemove(lifetime) { op, rdMapId, beballoon ->
      if (logger.isTraceEnabled) logger.trace("AddRemove: $op at $rdMapId")
      if (rdMapId == balloonRdMapId && op == AddRemove.Remove) {
        logger.takeIf { it.isTraceEnabled }?.trace("RdBalloon Removed from the list. Id=$rdMapId. Dispose balloons.")
        hideAndDispose(false)
      } else {
        logger.trace("BeBalloon Removed from the list by another handler.")
      }
    }

    logger.takeIf { it.isTraceEnabled }?.trace("Add balloon with id $balloonRdMapId to BeBalloons.")
    beBalloons.put(balloonRdMapId, beBalloon)
    // The layout request is fired only after the model is in the map.
    beBalloon.updateLayout.fire(Unit)
    balloonListener.balloonShown(this)
  }

  /**
   * The publisher is looked up again on every access.
   */
  private val balloonListener: BalloonListener
    get() = ApplicationManager.getApplication().messageBus.syncPublisher(BalloonListener.TOPIC)

  /**
   * Picks one of three position contexts from the anchor component; it returns with no context set
   * when the tracker is null, when it yields no location, or when the editor has no text control
   * id for this session.
   */
  private fun enrichContext(beBalloon: BeBalloon,
                            tracker: PositionTracker<Balloon>?,
                            preferredPosition: Balloon.Position?) {
    if (tracker == null) return
    val point = tracker.recalculateLocation(this) ?: return
    val position = BeUtil.toBePosition(preferredPosition)
    // For a Static tracker the component comes from the point itself, otherwise from the tracker.
    val component = if (tracker is PositionTracker.Static) point.originalComponent else tracker.component
    when (component) {
      is EditorComponentImpl -> {
        //special case when we anchor balloon to a text point
        val popupPositionEditor = BeBackendContextProvider.getPointContext(session, point, null)
        // A ready editor context from the point is preferred; otherwise an anchor stored in the
        // editor's user data is converted from visual to logical coordinates.
        if (popupPositionEditor is BePopupPositionEditorContext) {
          beBalloon.context.set(popupPositionEditor)
        } else {
          val editor = component.editor
          val textControlId = BackendEditorHost.textControlIdForSession(editor, session) ?: return
          val anchorPos = editor.getUserData(PopupFactoryImpl.ANCHOR_POPUP_POSITION)
          if (anchorPos == null) {
            beBalloon.context.set(BePopupPositionEditorContext(textControlId, position))
          } else {
            val logicalPosition = editor.visualToLogicalPosition(anchorPos)
            val anchor = BeEditorAnchor(logicalPosition.line, logicalPosition.column, logicalPosition.leansForward)
            beBalloon.context.set(BePopupPositionEditorAnchorContext(anchor, textControlId, position))
          }
        }
      }

      is EditorGutterComponentEx -> {
        // Only EditorImpl editors get a gutter context; for them the line is computed from the
        // point's pixel coordinates.
        val editor = component.editor
        if (editor is EditorImpl) {
          val textControlId = BackendEditorHost.textControlIdForSession(editor, session) ?: return
          val line = editor.xyToLogicalPosition(point.originalPoint).line
          val balloonPositionEditorGutterContext =
            BePopupPositionEditorGutterContext(line, textControlId = textControlId, position = position)
          beBalloon.context.set(balloonPositionEditorGutterContext)
        }
      }

      else -> {
        // A null context from the provider leaves the model without a position.
        BeBackendContextProvider.getPointContext(session, point, position = position)?.let {
          beBalloon.context.set(it)
        }
      }
    }
  }

  override fun getPreferredSize(): Dimension {
    //TODO: implement
    return Dimension(0, 0)
  }

  override fun setBounds(bounds: Rectangle?) {
  }

  override fun addListener(listener: JBPopupListener) {
    myPopupListeners.add(listener)
  }

  private fun fireBeforeShown() {
    for (each in myPopupListeners) {
      each.beforeShown(LightweightWindowEvent(this))
    }
  }

  private fun fireOnClosed(isOk: Boolean) {
    // Each listener gets the isOk value passed to hideAndDispose.
    for (each in myPopupListeners) {
      each.onClosed(LightweightWindowEvent(this, isOk))
    }

  }

  override fun hide() {
    logger.trace("RdBalloon.hide()")
    hideAndDispose(false)
  }

  override fun hide(ok: Boolean) {
    logger.trace("RdBalloon.hide($ok)")
    hideAndDispose(ok)
  }

  /**
   * The lifetime check makes repeated calls no-ops. Disposer.dispose(this) calls dispose(), which
   * re-enters here and returns at that check.
   */
  private fun hideAndDispose(isOk: Boolean) {
    logger.trace("hideAndDispose(ok = $isOk)")
    if (lifetimeDefinition.isNotAlive) {
      logger.trace("Return because being disposed.")
      return
    }
    //remove anchoring and attached component
    isShown = false
    logger.trace("Remove component from showing container.")
    showingContainer?.remove(settings.content)

    logger.trace("Terminate lifetime")
    // The lifetime is terminated before the id is removed from the map, so the remove-handler
    // subscribed in show() is already detached and does not run hideAndDispose a second time.
    lifetimeDefinition.terminate()
    fireOnClosed(isOk)
    logger.takeIf { it.isTraceEnabled }?.trace("Remove balloon with id $balloonRdMapId from BeBalloons.")
    beBalloons.remove(balloonRdMapId)
    Disposer.dispose(this)
  }

  override fun setAnimationEnabled(enabled: Boolean) {
  }

  /**
   * This reports whether show() got past its guards and the balloon has not been hidden since.
   */
  override fun wasFadedIn(): Boolean {
    return isShown
  }

  override fun wasFadedOut(): Boolean {
    // This becomes true once the lifetime is terminated, and isDisposed uses the same check.
    return !lifetime.isAlive
  }

  override fun isDisposed(): Boolean {
    return !lifetime.isAlive
  }

  override fun setTitle(title: String?) {
    settings.title = title
  }

  override fun dispose() {
    hideAndDispose(false)
  }

  override fun revalidate() {
    val balloonBeModel = balloonBeModel ?: return
    val updateLayout = balloonBeModel.updateLayout ?: return
    updateLayout.fire(Unit)
  }

  /**
   * The tracker argument is ignored; both revalidate overloads only ask the model to lay out
   * again.
   */
  override fun revalidate(tracker: PositionTracker<Balloon>) {
    val balloonBeModel = balloonBeModel ?: return
    val updateLayout = balloonBeModel.updateLayout ?: return
    updateLayout.fire(Unit)
  }

  fun setOnClickListener(onClickListener: ActionListener?) {
    myOnClickListener = onClickListener
  }
}
