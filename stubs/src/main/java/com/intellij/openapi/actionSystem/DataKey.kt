// Stand-in for the IDE's data keys and data sinks: typed names of context data, a sink that an action's data provider fills, and the snapshot it reads from.
package com.intellij.openapi.actionSystem

class DataKey<T> private constructor(val name: String) {
  override fun toString(): String = name

  fun `is`(dataId: String): Boolean = name == dataId

  companion object {
    @JvmStatic
    fun <T> create(name: String): DataKey<T> = DataKey(name)
  }
}

interface DataSink {
  operator fun <T : Any> set(key: DataKey<T>, data: T?)

  /** Data computed only when it is asked for. */
  fun <T : Any> lazy(key: DataKey<T>, data: () -> T?)

  /** Marks the data as absent, so that no later provider supplies it. */
  fun <T : Any> lazyNull(key: DataKey<T>)
}

interface DataSnapshot {
  operator fun <T : Any> get(key: DataKey<T>): T?
}

/** One place that providers write into: set values, lazy values computed once on first read, and keys marked absent. */
class SimpleDataSink : DataSink, DataSnapshot {
  private val values = LinkedHashMap<DataKey<*>, Lazy<Any?>>()

  override fun <T : Any> set(key: DataKey<T>, data: T?) {
    if (key !in values && data != null) values[key] = lazyOf(data)
  }

  override fun <T : Any> lazy(key: DataKey<T>, data: () -> T?) {
    if (key !in values) values[key] = kotlin.lazy(data)
  }

  override fun <T : Any> lazyNull(key: DataKey<T>) {
    if (key !in values) values[key] = lazyOf(null)
  }

  @Suppress("UNCHECKED_CAST")
  override fun <T : Any> get(key: DataKey<T>): T? = values[key]?.value as T?

  val keys: Set<DataKey<*>>
    get() = values.keys
}
