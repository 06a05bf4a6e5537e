package com.intellij.platform.split.connection.property.channel.frames

/** A frame of the reliable channel. */
abstract class Connection

/** A control frame of the connection handshake. */
abstract class ConnectResult : Connection()

/** Tells the peer the number of the last data frame received. */
class ConfirmedFrame(private val lastReceivedNumber: Int) : ConnectResult() {
  fun lastReceivedNumber(): Int = lastReceivedNumber

  override fun toString(): String = "ConfirmedFrame($lastReceivedNumber)"
}

/** Data numbered in sequence, with the number of the last frame its sender has received. */
class DataFrame(private val number: Int, private val confirmedNumber: Int, private val bytes: ByteArray) : Connection() {
  fun number(): Int = number

  fun confirmedNumber(): Int = confirmedNumber

  fun byteSize(): Int = bytes.size

  override fun toString(): String = "DataFrame($number, confirmed $confirmedNumber, ${bytes.size} bytes)"
}

/**
 * Carries nothing; as an object, every heartbeat is the same instance.
 */
object HeartbeatFrame : Connection()

object FrameFactory {
  /** The frame that opens a session on a new transport: the number of the last data frame received. */
  fun connectFrame(lastReceivedNumber: Int): Connection = ConfirmedFrame(lastReceivedNumber)
}
