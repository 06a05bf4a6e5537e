// Stand-in for the IDE's viewable list: a list that announces each element added and removed.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isNotAlive

interface IViewableList<T : Any> : MutableList<T>, ISource<IViewableList.Event<T>> {
  sealed class Event<T>(val index: Int) {
    class Add<T>(index: Int, val newValue: T) : Event<T>(index)
    class Remove<T>(index: Int, val oldValue: T) : Event<T>(index)
  }
}

/**
 * Calls not overridden here, such as set, addAll and clear, change the list with no event; rd's
 * ViewableList fires one for each change.
 */
class ViewableList<T : Any>(private val list: MutableList<T> = ArrayList()) : IViewableList<T>, MutableList<T> by list {
  private val changes = Signal<IViewableList.Event<T>>()

  override fun add(element: T): Boolean {
    add(list.size, element)
    return true
  }

  override fun add(index: Int, element: T) {
    list.add(index, element)
    changes.fire(IViewableList.Event.Add(index, element))
  }

  override fun removeAt(index: Int): T {
    val old = list.removeAt(index)
    changes.fire(IViewableList.Event.Remove(index, old))
    return old
  }

  override fun remove(element: T): Boolean {
    val index = list.indexOf(element)
    if (index < 0) return false
    removeAt(index)
    return true
  }

  /** Calls [handler] with an Add for each present element, then with every change while [lifetime] lasts. */
  override fun advise(lifetime: Lifetime, handler: (IViewableList.Event<T>) -> Unit) {
    if (lifetime.isNotAlive) return
    list.toList().forEachIndexed { index, element -> handler(IViewableList.Event.Add(index, element)) }
    changes.advise(lifetime, handler)
  }
}
