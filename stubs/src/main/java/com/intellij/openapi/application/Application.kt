// Stand-in for the IDE's Application: user data put on it; one event thread (the EDT) on a plain executor, the application lifetime, services from the plug-in registry, and exit.
package com.intellij.openapi.application

import com.intellij.ide.AppLifecycleListener
import com.intellij.idea.PluginRegistry
import com.intellij.util.messages.MessageBus
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.isAlive
import kotlinx.coroutines.asCoroutineDispatcher
import java.awt.GraphicsEnvironment
import java.util.concurrent.Executors
import kotlin.system.exitProcess

class Application internal constructor() : com.intellij.openapi.util.UserDataHolder {
  private val userData = java.util.concurrent.ConcurrentHashMap<com.intellij.openapi.util.Key<*>, Any>()

  @Suppress("UNCHECKED_CAST")
  override fun <T> getUserData(key: com.intellij.openapi.util.Key<T>): T? = userData[key] as T?

  override fun <T> putUserData(key: com.intellij.openapi.util.Key<T>, value: T?) {
    if (value == null) userData.remove(key) else userData[key] = value
  }

  private var eventThread: Thread? = null
  private val eventQueue = Executors.newSingleThreadExecutor { runnable ->
    Thread(runnable, "EDT").also { it.isDaemon = true; eventThread = it }
  }

  internal val dispatcher = eventQueue.asCoroutineDispatcher()

  internal val lifetimeDefinition = LifetimeDefinition()

  val messageBus: MessageBus = MessageBus { PluginRegistry.publisher(it) }

  val isDisposed: Boolean
    get() = !lifetimeDefinition.isAlive

  val isHeadlessEnvironment: Boolean
    get() = GraphicsEnvironment.isHeadless()

  fun isDispatchThread(): Boolean = Thread.currentThread() === eventThread

  fun invokeLater(runnable: Runnable) {
    eventQueue.execute(runnable)
  }

  /**
   * The modality state is ignored: the runnable is queued at once.
   */
  fun invokeLater(runnable: Runnable, state: ModalityState) {
    invokeLater(runnable)
  }

  fun invokeAndWait(runnable: Runnable) {
    if (isDispatchThread()) runnable.run() else eventQueue.submit(runnable).get()
  }

  fun <T : Any> getService(serviceClass: Class<T>): T = PluginRegistry.service(serviceClass)

  fun exit() {
    exit(false, false, false)
  }

  /**
   * Never asks for confirmation or restarts, unlike the IDE; the arguments are ignored.
   */
  fun exit(force: Boolean, exitConfirmed: Boolean, restart: Boolean) {
    messageBus.syncPublisher(AppLifecycleListener.TOPIC).appWillBeClosed(restart)
    lifetimeDefinition.terminate()
    exitProcess(0)
  }
}
