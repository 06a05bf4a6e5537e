package com.jetbrains.rdserver.ui.feelLuckUi

import com.intellij.openapi.client.ClientAppSession

/** Marks UI that a client's action opens, so that what the action shows is told apart from other UI. */
interface FeelLuckyUiMarker

/** Marks the UI of the backend's controls (popups shown on the client). */
class BeControlsFeelLuckyUiMarker : FeelLuckyUiMarker

/** Per client: the marker of the UI interaction in progress on this thread. */
class BackendFeelLuckyUiHelper private constructor() {
  /**
   * A marker set on one thread is not seen on others.
   */
  private val currentMarker = ThreadLocal<FeelLuckyUiMarker?>()

  fun <T> executeWithUiInteractionMarker(marker: FeelLuckyUiMarker, action: () -> T): T = withValue(currentMarker, marker, action)

  /** Runs [action] with [marker], unless an interaction is already in progress, whose marker stays. */
  fun tryExecuteWithUiInteractionMarker(marker: FeelLuckyUiMarker, action: () -> Unit) {
    // An outer marker wins, so nested calls keep the marker already set.
    if (currentMarker.get() != null) action() else executeWithUiInteractionMarker(marker, action)
  }

  /**
   * Runs the action as it is.
   */
  fun <T> allowComponentPopup(action: () -> T): T = action()

  /**
   * The previous value is put back even when the action throws, so nested calls unwind in order.
   */
  private fun <V, T> withValue(holder: ThreadLocal<V>, value: V, action: () -> T): T {
    val previous = holder.get()
    holder.set(value)
    try {
      return action()
    }
    finally {
      holder.set(previous)
    }
  }

  companion object {
    fun getInstance(session: ClientAppSession): BackendFeelLuckyUiHelper = session.getService(BackendFeelLuckyUiHelper::class.java)
  }
}
