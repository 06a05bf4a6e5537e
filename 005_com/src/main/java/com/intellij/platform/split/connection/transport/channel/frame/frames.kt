package com.intellij.platform.split.connection.transport.channel.frame

import java.nio.ByteBuffer

/** A frame with its content. */
sealed class Connection(val buffer: ByteBuffer)

/** A frame that carries data. */
class PayloadFrame(buffer: ByteBuffer) : Connection(buffer) {
  /**
   * Counts remaining bytes, so the figure drops as the content is read.
   */
  override fun toString(): String = "PayloadFrame(${buffer.remaining()} bytes)"
}

/** An empty frame, which carries nothing and keeps the connection busy. */
class IgnoredFrame(buffer: ByteBuffer) : Connection(buffer) {
  override fun toString(): String = "IgnoredFrame"
}

object FrameDecoder {
  /** The frame with the content [buffer]; an empty one is ignored. */
  fun decode(buffer: ByteBuffer): Connection {
    // Copies and consumes the remaining bytes, so the frame keeps its content if the caller reuses
    // buffer; flip readies the copy for reading.
    val content = ByteBuffer.allocate(buffer.remaining()).put(buffer).flip()
    return if (content.hasRemaining()) PayloadFrame(content) else IgnoredFrame(content)
  }
}

class UnexpectedFrameException(expected: Class<*>, frame: Connection) : Exception("Expected ${expected.simpleName}, got $frame")
