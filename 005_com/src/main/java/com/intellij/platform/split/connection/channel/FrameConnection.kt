/*
 * Reads length-prefixed frames from a byte channel on a background IO coroutine and writes
 * outgoing frames with the same 4-byte prefix. start() launches the reader, which decodes each
 * frame with FrameDecoder and queues it in an unbounded frame channel. A failure is queued in an
 * error channel, and both channels are closed when the loop ends. receive() takes payload frames
 * straight from the frame channel and needs start() to have run and close() not to have run.
 * close() instead starts coroutines that drain both channels into shared flows, where handlers
 * registered through onFrame and onError collect them.
 */
package com.intellij.platform.split.connection.channel

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.platform.split.connection.transport.base.Named
import com.intellij.platform.split.connection.transport.channel.frame.Connection
import com.intellij.platform.split.connection.transport.channel.frame.FrameDecoder
import com.intellij.platform.split.connection.transport.channel.frame.IgnoredFrame
import com.intellij.platform.split.connection.transport.channel.frame.PayloadFrame
import com.intellij.platform.split.connection.transport.channel.frame.UnexpectedFrameException
import com.jetbrains.rd.platform.util.readAll
import com.jetbrains.rd.platform.util.writeAll
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.receiveAsFlow
import java.nio.ByteBuffer
import java.nio.channels.ByteChannel
import java.util.concurrent.atomic.AtomicBoolean

/**
 * [DuplexConnection] that adds a 4-byte length prefix to every frame.
 * Incoming frames and errors are queued in channels and can be forwarded to shared flows.
 */
class FrameConnection(
  private val lifetime: Lifetime,
  name: String,
  private val channel: ByteChannel,
) : DuplexConnection, Named {
  companion object {
    private val ENCODED_STRINGS: Array<String?> = decodeStringTable()
    /**
     * Cache filled lazily by lookupString, indexed by the key it computes, so each entry is
     * decoded at most once and then reused.
     */
    private val decodedStrings = Array<String?>(40) { null }

    private val log: Logger = Logger.getInstance(FrameConnection::class.java)

    /**
     * Outgoing frames up to this total size and incoming payloads up to this size reuse per-thread
     * buffers; anything larger gets a fresh allocation.
     */
    private const val BUFFER_SIZE = 64 * 1024
    private const val HEADER_SIZE = 4
    private const val NO_FLAGS = 0

    // Upper limit for the length read from a frame header
    private const val MAX_FRAME_SIZE = 30 * 10_000_000

    /**
     * Used by readFrame for both the 4-byte size and, when it fits, the payload. readFrame does
     * not suspend, so one call keeps the same thread and buffer throughout.
     */
    private val headerBuffers = ThreadLocal.withInitial { ByteBuffer.allocate(BUFFER_SIZE) }
    /**
     * Used only by send2 for outgoing frames whose header plus body fits in BUFFER_SIZE.
     */
    private val payloadBuffers = ThreadLocal.withInitial { ByteBuffer.allocate(BUFFER_SIZE) }

    /**
     * Called from the frame channel's invokeOnClose; e is the close cause, or null when the
     * reader's finally block closes it normally.
     */
    private fun onFrameChannelClosed(connection: FrameConnection, e: Throwable?) {
      log.debug { connection.name + lookupString(1140287875, -1140279769, 1140284951) + e }
    }

    private fun onErrorChannelClosed(connection: FrameConnection, e: Throwable?) {
      log.debug { connection.name + lookupString(-1829856923, -1829839267, -1829851406) + e }
    }

    /**
     * lookupString picks its starting seed from this table, indexed by the low byte of an entry's
     * first character.
     */
    private val DECODE_TABLE = intArrayOf(33, 50, 111, 121, 168, 63, 20, 72, 163, 119, 208, 101, 217, 254, 232,
        223, 69, 153, 233, 61, 82, 150, 155, 85, 180, 95, 102, 127, 189,
        112, 59, 226, 53, 0, 91, 114, 41, 209, 222, 3, 149, 166, 173, 242,
        10, 62, 80, 225, 201, 90, 25, 141, 5, 118, 76, 137, 194, 103, 60,
        182, 108, 106, 78, 4, 75, 1, 11, 164, 32, 43, 120, 65, 160, 64,
        227, 129, 104, 45, 38, 240, 94, 202, 206, 49, 188, 35, 249, 159,
        211, 37, 243, 83, 21, 23, 42, 138, 235, 31, 238, 24, 248, 55, 99,
        177, 200, 135, 123, 246, 158, 140, 214, 190, 229, 131, 89, 57,
        117, 241, 122, 93, 7, 52, 212, 145, 134, 16, 207, 157, 96, 110,
        162, 199, 34, 40, 253, 71, 221, 234, 183, 68, 152, 219, 14, 146,
        142, 39, 250, 174, 197, 22, 13, 113, 105, 195, 224, 154, 56, 171,
        29, 187, 186, 191, 231, 79, 74, 165, 193, 8, 239, 98, 27, 30, 178,
        245, 151, 125, 47, 179, 97, 198, 136, 92, 172, 19, 139, 205, 148,
        28, 109, 196, 100, 156, 230, 2, 58, 6, 176, 247, 215, 126, 147,
        218, 115, 220, 84, 54, 18, 70, 36, 203, 181, 130, 143, 161, 216,
        86, 251, 77, 51, 236, 144, 252, 87, 73, 170, 169, 133, 44, 15,
        244, 167, 210, 204, 228, 128, 184, 46, 88, 185, 66, 12, 26, 9,
        116, 175, 124, 17, 48, 255, 213, 107, 132, 237, 192, 67)

    private fun decodeStringTable(): Array<String?> {
      val arr = arrayOfNulls<String>(40)
      val rotation = intArrayOf(27, 78, 79, 19, 127, 7, 69)
      var count = 0
      // Two packed segments (data, length of the first entry, mask); every further entry is preceded by its length
      for ((encodedData, firstLength, mask) in listOf(Triple("", 8, 68), Triple("", 42, 104))) {
        var length = firstLength
        var start = 0
        while (true) {
          val chars = encodedData.substring(start, start + length).toCharArray()
          for (j in chars.indices) {
            // Each character is XORed with the segment mask combined with the rotation entry
            // chosen by its position modulo 7.
            chars[j] = (chars[j].code xor (mask xor rotation[j % 7])).toChar()
          }
          arr[count++] = String(chars).intern()
          start += length
          if (start >= encodedData.length) break
          // The character right after an entry gives the next entry's length, and start then skips
          // past it.
          length = encodedData[start].code
          start++
        }
      }
      return arr
    }

    /**
     * The cache key is typeKey xor index xor 0x37b1, cut to 16 bits. Even and odd positions use
     * separate running keys taken from the low and high byte of callKey xor index, each minus the
     * seed. A negative result wraps into 0..255; for example, low byte 10 with seed 30 gives -20,
     * which becomes 236.
     */
    private fun lookupString(typeKey: Int, callKey: Int, index: Int): String {
      val key = (typeKey xor index xor 0x37b1) and 0xFFFF
      if (decodedStrings[key] == null) {
        val bytes = ENCODED_STRINGS[key]!!.toCharArray()
        val seed = DECODE_TABLE.getOrElse(bytes[0].code and 0xFF) { 0x51.toByte().toInt() }
        var aKeyMixer1 = ((callKey xor index) and 0xFF) - seed
        if (aKeyMixer1 < 0) aKeyMixer1 += 256
        val aKeyMixer2 = ((((callKey xor index) and 0xFFFF) shr 8) - seed)
        var bKeyMixer2 = if (aKeyMixer2 < 0) aKeyMixer2 + 256 else aKeyMixer2
        for (idx in bytes.indices) {
          if (idx % 2 == 0) {
            bytes[idx] = (bytes[idx].code xor aKeyMixer1).toChar()
            // Only the low 8 bits survive the mask below. For example, 0x81 gives 0x1020 or 0x10 =
            // 0x1030, which keeps 0x30 before the XOR with the decoded character.
            val mixed = (aKeyMixer1 shl 5) or (aKeyMixer1 shr 3)
            aKeyMixer1 = (mixed xor bytes[idx].code) and 0xFF
          }
          else {
            bytes[idx] = (bytes[idx].code xor bKeyMixer2).toChar()
            val mixed = (bKeyMixer2 shl 5) or (bKeyMixer2 shr 3)
            bKeyMixer2 = (mixed xor bytes[idx].code) and 0xFF
          }
        }
        decodedStrings[key] = String(bytes).intern()
      }
      return decodedStrings[key]!!
    }
  }

  /**
   * Every log message and exception of this connection starts with this name.
   */
  override val name: String = lookupString(-318063108, 318047430, -318076338) + name + ""

  /**
   * A MutableSharedFlow with default settings has no replay and no buffer, so emit waits until
   * every current subscriber takes the value, and a value emitted with no subscriber is lost.
   */
  private val frameFlow = NamedFlow<Connection>(
    lookupString(-318063109, -318047844, -318076338),
    MutableSharedFlow<Connection>()
  )

  /**
   * Unlimited capacity means the reader's send never suspends; frames pile up until receive() or
   * the forwarding started by close() drains them.
   */
  private val frameChannel = NamedChannel<Connection>(lookupString(-318063110, -318074904, -318076338), Channel<Connection>(Channel.UNLIMITED))
  private val errorFlow = NamedFlow<Throwable>(lookupString(-318063111, -318057733, -318076338), MutableSharedFlow<Throwable>())
  private val errorChannel = NamedChannel<Throwable>(lookupString(-318063112, -318066837, -318076338), Channel<Throwable>(Channel.UNLIMITED))

  /**
   * Each flag is set once by compareAndSet and never reset, so a connection can be started and
   * closed only once.
   */
  private val closing = AtomicBoolean(false)
  private val started = AtomicBoolean(false)

  init {
    frameChannel.channel.invokeOnClose { e ->
      onFrameChannelClosed(this@FrameConnection, e)
    }
    errorChannel.channel.invokeOnClose { e ->
      onErrorChannelClosed(this@FrameConnection, e)
    }
  }

  private fun isClosing(): Boolean {
    return closing.get()
  }

  private fun isStarted(): Boolean {
    return started.get()
  }

  /**
   * Rewinding sends the whole body from position 0 up to its limit, whatever was read before. A
   * 100-byte body gives size 104 and fits in the per-thread buffer.
   */
  override fun send2(frame: Connection) {
    // Prefix the frame with its length so the peer can split the byte stream into frames
    val body = frame.buffer
    body.rewind()
    val capacity = body.remaining()
    val size = HEADER_SIZE + capacity

    if (log.isTraceEnabled) {
      log.trace(name + lookupString(64709594, -64703741, 64705634) + capacity + lookupString(64709593, 64706734, 64705634))
    }

    var bufferToSend: ByteBuffer
    // A body of 65,533 bytes gives 65,537, which is more than 65,536, so a fresh buffer is
    // allocated.
    if (size > BUFFER_SIZE) {
      bufferToSend = ByteBuffer.allocate(size)
    }
    else {
      val tlsBuffer = payloadBuffers.get()
      // The slice has its own position and limit, so the cached buffer's position stays at 0 for
      // the next call while the bytes are shared.
      bufferToSend = tlsBuffer.slice()
      bufferToSend.limit(size)
    }

    // putInt writes big-endian, the ByteBuffer default, which matches getInt in the peer's
    // readFrame.
    bufferToSend!!.putInt(capacity)
    bufferToSend.put(body)
    bufferToSend.rewind()

    // When the byte channel is already closed, the frame is dropped after being built, and only a
    // trace message is logged.
    if (!channel.isOpen) {
      if (log.isTraceEnabled) {
        log.trace(name + lookupString(64709592, 64711683, 64705634))
      }
      return
    }

    val sent = channel.writeAll(bufferToSend)
    if (!sent) {
      throw IllegalStateException(name + lookupString(64709599, 64697855, 64705634))
    }
  }

  /**
   * Handlers see only what frameFlow emits, and forward feeds that flow only after close() has
   * run.
   */
  override fun onFrame(lifetime: Lifetime, filter: (Connection) -> Boolean, handler: (Connection) -> Unit) {
    subscribe(
      lifetime,
      frameFlow,
      filter,
      handler
    )
  }

  override fun onError(lifetime: Lifetime, handler: (Throwable) -> Unit) {
    subscribe(
      lifetime,
      errorFlow,
      handler = handler
    )
  }

  /**
   * Only the first call starts forwarding; the coroutines run in the constructor's lifetime. Later
   * calls only log a warning.
   */
  override fun close() {
    if (closing.compareAndSet(false, true)) {
      forward(frameChannel, frameFlow)
      forward(errorChannel, errorFlow)
    }
    else {
      log.warn(name + lookupString(1138114437, -1138122168, 1138100261))
    }
  }

  @Throws(UnexpectedFrameException::class)
  override suspend fun receive(): PayloadFrame {
    // check throws IllegalStateException with the looked-up message when either precondition
    // fails.
    check(isStarted()) { lookupString(-735921568, -735917416, -735932989) }
    check(!isClosing()) { lookupString(-735921567, -735931875, -735932989) }

    // When the reader has closed the channel without a cause, this receive throws
    // ClosedReceiveChannelException.
    val frame = frameChannel.channel.receive()
    if (frame is PayloadFrame) {
      if (log.isTraceEnabled) {
        log.trace(name + lookupString(-735921562, -735908758, -735932989) + frame)
      }
      return frame
    }
    // Ignored frames are skipped by calling receive again, so each run of them adds nested suspend
    // calls. Any other non-payload frame throws.
    if (frame is IgnoredFrame) {
      return receive()
    }
    throw UnexpectedFrameException(PayloadFrame::class.java, frame)
  }

  override fun start() {
    log.debug { name + lookupString(748482939, 748471105, 748472028) }
    // The open check comes before the started flag, so a second call on a closed channel throws
    // instead of logging.
    if (!channel.isOpen) {
      throw IllegalStateException(name + lookupString(748482938, 748464500, 748472028) + channel + "")
    }

    if (!started.compareAndSet(false, true)) {
      log.info(name + lookupString(748482933, -748472196, 748472028))
      return
    }

    // The loop ends when the channel closes, readFrame returns null, or anything throws. An error
    // is queued before finally closes both channels, and a closed channel still delivers elements
    // already buffered.
    lifetime.launch(Dispatchers.IO) {
      try {
        while (channel.isOpen) {
          val frame = readFrame() ?: break
          enqueueFrame(frame)
        }
      }
      catch (e: Throwable) {
        enqueueError(e)
      }
      finally {
        frameChannel.channel.close()
        errorChannel.channel.close()
      }
    }
  }

  /**
   * Returns null for a clean stop, meaning a closed channel or an incomplete header. It throws on
   * a bad length or a short payload.
   */
  private fun readFrame(): Connection? {
    val cachedHeaderBuffer = headerBuffers.get()

    // Read frame size
    cachedHeaderBuffer.rewind()
    // The slice is limited to 4 bytes so readAll fills only the header.
    val sizeBuffer = cachedHeaderBuffer.slice()
    sizeBuffer.limit(HEADER_SIZE)
    if (!channel.isOpen) {
      log.warn(name + lookupString(153016793, 153021197, 153022065))
      return null
    }
    if (!channel.readAll(sizeBuffer)) {
      log.warn(name + lookupString(153016794, 153021624, 153022065))
      return null
    }

    // Read frame content
    cachedHeaderBuffer.rewind()
    val size = cachedHeaderBuffer.getInt()
    if (size < 0) throw IllegalStateException(name + lookupString(153016795, -153013513, 153022065) + size)
    // The upper limit works out to 300,000,000 bytes.
    if (size > MAX_FRAME_SIZE) throw IllegalStateException(name + lookupString(153016796, -153018907, 153022065) + size + lookupString(153016797, -153003761, 153022065))

    val contentBuffer: ByteBuffer
    // A payload that fits reuses the header buffer from position 0, overwriting the 4 header bytes
    // that have already been read.
    if (size <= BUFFER_SIZE) {
      cachedHeaderBuffer.rewind()
      contentBuffer = cachedHeaderBuffer
    }
    else {
      contentBuffer = ByteBuffer.allocate(size)
    }
    val truncatedContentBuffer = contentBuffer.slice()
    truncatedContentBuffer.limit(size)

    // Once a valid header has been read, a short payload is an error rather than a clean stop.
    if (!channel.readAll(truncatedContentBuffer)) {
      throw IllegalStateException(name + lookupString(153016799, -153026090, 153022065) + size)
    }

    // Decode the frame from its payload
    contentBuffer.rewind()
    // The slice limits FrameDecoder to exactly size bytes, even though the reused buffer holds 64
    // KiB.
    val payloadBuffer = contentBuffer.slice()
    payloadBuffer.limit(size)

    val frame = FrameDecoder.decode(payloadBuffer)

    if (log.isTraceEnabled) {
      log.trace(name + lookupString(153016800, -152994306, 153022065) + frame + "")
    }

    return frame
  }

  private suspend fun enqueueFrame(frame: Connection) {
    enqueue(frameChannel, frame)
  }


  private suspend fun enqueueError(e: Throwable) {
    enqueue(errorChannel, e)
  }

  /**
   * Both target channels are unlimited, so send does not wait for a receiver.
   */
  private suspend fun <T> enqueue(channel: NamedChannel<T>, entry: T) {
    if (log.isTraceEnabled) {
      log.trace(name + lookupString(-161240380, 161242244, -161243820) + channel.name + lookupString(-161240377, -161231043, -161243820) + entry)
    }

    channel.channel.send(entry)
  }

  /**
   * Each call launches its own collector, which lives as long as the given lifetime. The default
   * filter accepts everything. A subscription made after close() is logged but still created.
   */
  private fun <T> subscribe(lifetime: Lifetime, flow: NamedFlow<T>, filter: (value: T) -> Boolean = { true }, handler: (value: T) -> Unit) {
    log.debug { lookupString(-9117884, -9127827, -9115434) + flow.name }
    // Warn about subscriptions made after close()
    if (isClosing()) {
      log.warn(name + lookupString(-9117885, 9122963, -9115434))
    }

    lifetime.launch(Dispatchers.IO) {
      flow.flow.collect { frame ->
        if (filter(frame)) {
          handler(frame)
        }
      }
    }
  }

  /**
   * Collects until the channel is closed. Because emit waits for all subscribers, a slow handler
   * holds the forwarding back while the channel keeps buffering.
   */
  private fun <T> forward(channel: NamedChannel<T>, flow: NamedFlow<T>) {
    lifetime.launch(Dispatchers.IO) {
      channel.channel.receiveAsFlow().collect {
        flow.flow.emit(value = it)
      }
    }
  }
}
