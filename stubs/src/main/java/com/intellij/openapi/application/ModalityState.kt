// Stand-in for the IDE's ModalityState: which dialogs the EDT work may run under, carried in the coroutine context.
package com.intellij.openapi.application

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class ModalityState private constructor(private val name: String) {
  override fun toString(): String = name

  /** Work under [this] may run while [requested] is in force: ANY accepts all, and a state accepts itself and the non-modal one. */
  fun accepts(requested: ModalityState): Boolean = this === ANY || requested === this || requested === NON_MODAL

  internal class Element(val state: ModalityState) : AbstractCoroutineContextElement(Element) {
    companion object Key : CoroutineContext.Key<Element>
  }

  companion object {
    private val ANY = ModalityState("ANY")
    private val NON_MODAL = ModalityState("NON_MODAL")

    @JvmStatic
    fun any(): ModalityState = ANY

    @JvmStatic
    fun nonModal(): ModalityState = NON_MODAL

    @JvmStatic
    fun defaultModalityState(): ModalityState = NON_MODAL

    /** The stand-in runs no modal progress, so the current state is the non-modal one. */
    @JvmStatic
    fun current(): ModalityState = NON_MODAL
  }
}

fun ModalityState.asContextElement(): CoroutineContext = ModalityState.Element(this)
