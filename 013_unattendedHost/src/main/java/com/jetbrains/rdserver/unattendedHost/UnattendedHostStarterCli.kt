package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.CliResult
import org.apache.commons.cli.HelpFormatter
import org.apache.commons.cli.Option
import org.apache.commons.cli.Options
import java.net.InetAddress

/**
 * A command line value, or the one found instead with the reason why it was not given.
 */
internal class OptionWithError(val value: String, val error: String? = null)

/**
 * The options of the host's command line: the common remote-mode ones, the port (-p) and the address to listen on (-l).
 */
internal fun buildNoLobbyStarterCliOptions(): Options {
  val options = UnattendedStarterUtil.buildCommonRemoteModeCliOptions()
  /**
   * -p and -l each take one value; this only declares them.
   */
  options.addOption(Option.builder("p").hasArg().argName("port").desc("the port to listen on").build())
  options.addOption(Option.builder("l").hasArg().argName("address").desc("the address to listen on").build())
  return options
}

/**
 * Uses the system resolver and throws UnknownHostException when the local name cannot be resolved.
 */
internal fun getSshHostAddress(): String = InetAddress.getLocalHost().canonicalHostName

/**
 * Fails with IllegalStateException when the user.name property is unset.
 */
internal fun getUserName(): String = System.getProperty("user.name") ?: error("The user name is not known")

/**
 * Prints to stderr and returns exit code 1. It does not exit the process itself.
 */
internal fun printHelpAndExitWithError(message: String, options: Options): CliResult {
  System.err.println(message)
  @Suppress("DEPRECATION")
  HelpFormatter().printHelp("${UnattendedHostStarter.cliPrefix} ${UnattendedHostStarter.canonicalCommandName}", options)
  return CliResult(1, message)
}

internal fun prettyPrintLinks(tcpLink: String, httpLink: String?, gatewayLink: String?, errors: List<String>) {
  // The tcp link is always printed. The other two print only when present, then each error prints
  // on its own line.
  println("Join link: $tcpLink")
  httpLink?.let { println("Http link: $it") }
  gatewayLink?.let { println("Gateway link: $it") }
  errors.forEach { println(it) }
}
