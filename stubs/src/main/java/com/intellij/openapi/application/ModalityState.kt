// Stand-in for the IDE's ModalityState: which dialogs the EDT work may run under, carried in the coroutine context.
package com.intellij.openapi.application

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class ModalityState private constructor(private val name: String) {
  override fun toString(): String = name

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

    /** The modality the current code runs under; no dialogs are modal here. */
    @JvmStatic
    fun current(): ModalityState = NON_MODAL
  }
}

fun ModalityState.asContextElement(): CoroutineContext = ModalityState.Element(this)
