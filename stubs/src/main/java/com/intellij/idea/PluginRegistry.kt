// Stand-in for the IDE's plug-in registry: reads META-INF/plugin.xml and hands out what it registers (application and project services, extensions by extension-point name, actions, application listeners), created with the scope, project and client session their constructors ask for.
package com.intellij.idea

import com.intellij.openapi.application.ApplicationManager
import org.w3c.dom.Element
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy
import javax.xml.parsers.DocumentBuilderFactory

object PluginRegistry {
  private val extensions = HashMap<String, MutableList<Map<String, String>>>()
  private val serviceImplementations = HashMap<String, String>()
  private val projectServiceImplementations = HashMap<String, String>()
  private val listenerClasses = HashMap<String, MutableList<String>>()
  private val actionClasses = HashMap<String, String>()
  private val services = HashMap<Class<*>, Any>()

  init {
    for (url in PluginRegistry::class.java.classLoader.getResources("META-INF/plugin.xml")) {
      val root = url.openStream().use { DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(it) }.documentElement
      for (group in root.children("extensions")) {
        val namespace = group.getAttribute("defaultExtensionNs")
        for (extension in group.children(null)) {
          val attributes = (0 until extension.attributes.length).associate { extension.attributes.item(it).let { a -> a.nodeName to a.nodeValue } }
          if (extension.tagName == "applicationService") {
            val implementation = attributes.getValue("serviceImplementation")
            serviceImplementations[attributes["serviceInterface"] ?: implementation] = implementation
          }
          if (extension.tagName == "projectService") {
            val implementation = attributes.getValue("serviceImplementation")
            projectServiceImplementations[attributes["serviceInterface"] ?: implementation] = implementation
          }
          extensions.getOrPut("$namespace.${extension.tagName}") { mutableListOf() }.add(attributes)
        }
      }
      for (group in root.children("actions")) {
        for (action in group.children("action")) {
          actionClasses[action.getAttribute("id")] = action.getAttribute("class")
        }
      }
      for (group in root.children("applicationListeners")) {
        for (listener in group.children("listener")) {
          listenerClasses.getOrPut(listener.getAttribute("topic")) { mutableListOf() }.add(listener.getAttribute("class"))
        }
      }
    }
  }

  private fun Element.children(tag: String?): List<Element> =
    (0 until childNodes.length).map { childNodes.item(it) }.filterIsInstance<Element>().filter { tag == null || it.tagName == tag }

  /** The implementation class registered for a service, by the service's (interface) name. */
  fun serviceImplementation(serviceName: String): String? = serviceImplementations[serviceName] ?: projectServiceImplementations[serviceName]

  fun actionIds(): Set<String> = actionClasses.keys

  fun actionClass(id: String): String? = actionClasses[id]

  fun extensions(extensionPointName: String): List<Map<String, String>> = extensions[extensionPointName].orEmpty()

  /** Creates [className] with the constructor that asks for the most of [arguments] (a scope, the project, a client session), as the IDE injects them. */
  fun <T> instantiate(className: String, vararg arguments: Any): T {
    val constructor = Class.forName(className).declaredConstructors.filter { it.parameterTypes.all { type -> arguments.any(type::isInstance) } }
      .maxByOrNull { it.parameterCount } ?: throw NoSuchMethodException("$className has no constructor that takes only ${arguments.map { it.javaClass.name }}")
    constructor.isAccessible = true
    @Suppress("UNCHECKED_CAST")
    return constructor.newInstance(*constructor.parameterTypes.map { type -> arguments.first(type::isInstance) }.toTypedArray()) as T
  }

  /** The registered implementation of [serviceClass]; a host class that the plug-in does not register stands for itself. */
  fun <T : Any> service(serviceClass: Class<T>): T {
    synchronized(services) { services[serviceClass]?.let { return serviceClass.cast(it) } }
    val created: T = instantiate(serviceImplementations[serviceClass.name] ?: serviceClass.name, ApplicationManager.getApplication().lifetimeDefinition.coroutineScope)
    synchronized(services) { return serviceClass.cast(services.getOrPut(serviceClass) { created }) }
  }

  /** The class registered as the project service [serviceClass]; a class that the plug-in does not register stands for itself. */
  fun projectServiceImplementation(serviceClass: Class<*>): String = projectServiceImplementations[serviceClass.name] ?: serviceClass.name

  /** A publisher that calls every application listener registered for [topic]. */
  fun <T> publisher(topic: Class<T>): T {
    val listeners = listenerClasses[topic.name].orEmpty().map { instantiate<Any>(it) }
    return topic.cast(Proxy.newProxyInstance(topic.classLoader, arrayOf(topic)) { _, method, arguments ->
      for (listener in listeners) {
        try {
          method.invoke(listener, *(arguments ?: emptyArray()))
        }
        catch (e: InvocationTargetException) {
          // The first listener that throws stops the rest, unlike the IDE's message bus, which
          // still calls the others.
          throw e.targetException
        }
      }
      null
    })
  }
}
