/*
 * Sends outgoing frames over a replaceable transport and keeps each data frame in a pending queue
 * until the other side confirms its number, so unconfirmed frames can be replayed after
 * reconnection. Data frames pass through an unbounded outbox that one coroutine on Dispatchers.IO
 * drains. Under sendLock, that coroutine queues each frame and sends it only when a transport is
 * set and no replay is pending. Frames arriving from the other side go through enqueueFrame, which
 * trims the queue by the confirmation they carry and advances confirmedNumber, the value stamped
 * onto later outgoing frames. After setTransport, flushFrames performs the connect handshake,
 * trims the queue and resends the rest under the same lock.
 */
package com.intellij.platform.split.connection.property

import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.diagnostic.trace
import com.intellij.platform.split.connection.config.settings.ConnectionSettings
import com.intellij.platform.split.connection.property.channel.frames.Connection
import com.intellij.platform.split.connection.property.channel.frames.ConfirmedFrame
import com.intellij.platform.split.connection.property.channel.frames.ConnectResult
import com.intellij.platform.split.connection.property.channel.frames.DataFrame
import com.intellij.platform.split.connection.property.channel.frames.FrameFactory
import com.intellij.platform.split.connection.property.channel.frames.HeartbeatFrame
import com.intellij.platform.split.connection.lifecycle.TransportInfo
import com.intellij.platform.split.connection.monitor.NamedChannel
import com.intellij.platform.split.connection.monitor.PingDelayController
import com.jetbrains.rd.platform.codeWithMe.util.launchAndJoinOnTerminationWithSoftCancellation
import com.jetbrains.rd.util.lifetime.Lifetime
import java.io.IOException
import java.nio.channels.ClosedChannelException
import java.util.concurrent.CancellationException
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class FrameSender(lifetime: Lifetime, name: String, clientSide: Boolean) : NamedChannel {
  override val name: String = decodeString(-79166280 - 6251, -79166280 - 19281, 89008981422920L.toInt()) + name + ""
  /**
   * Starts at 1 and is advanced with getAndIncrement, so the first data frame is numbered 1, the
   * next 2, and so on.
   */
  private val frameSequence = AtomicInteger(1)
  /**
   * Highest frame number accepted in acceptFrame. It starts at 0, so the first expected frame is
   * 1. Each outgoing DataFrame carries it, and flushFrames sends it in the connect frame.
   */
  private val confirmedNumber = AtomicInteger(0)

  /**
   * Frames are offered only by the single outbox consumer, in numbering order, and are removed
   * only by confirmFrames. The head is therefore always the oldest unconfirmed frame.
   */
  private val pendingFrames = LinkedBlockingQueue<DataFrame>()
  /**
   * Running sum of byteSize over pendingFrames. queueFrame adds to it and pollFrame subtracts, so
   * it must change only through those two methods.
   */
  private val pendingBytes = AtomicLong()
  private val connectionId = if (clientSide) "" else ""

  /**
   * A capacity of Int.MAX_VALUE makes the channel unlimited, so trySend fails only after the
   * channel is closed.
   */
  private val outbox = Channel<DataFrame>(Int.MAX_VALUE)


  /**
   * Null before setTransport and after start. currentTransport throws in that state.
   */
  private val transport = AtomicReference<TransportInfo?>(null)

  /**
   * Serializes the consumer loop with the replay in flushFrames. Without it, a new frame could
   * reach the wire in the middle of resent older frames.
   */
  private val sendLock = Mutex()

  /**
   * A non-null value marks a replay as pending for that transport. While it is set, the consumer
   * only queues frames, and flushFrames sends them later.
   */
  private val lastTransport = AtomicReference<TransportInfo?>(null)

  /**
   * error throws IllegalStateException. Every path that uses the session therefore requires
   * setTransport to have been called first.
   */
  private fun currentTransport(): TransportInfo = transport.get() ?: error(name + decodeString(960218820 - 23195, -960218820 - -30824, 81560468763434L.toInt()))
  private fun currentSession(): PingDelayController = currentTransport().controller()

  val pendingBytesSize: Long get() = pendingBytes.get()


  init {
    // The close callback ends the for loop below once the frames already in the outbox are
    // consumed.
    lifetime.launchAndJoinOnTerminationWithSoftCancellation(
      decodeString(-79166280 - 6252, 79166280 + 13940, 89008981422920L.toInt()),
      ConnectionSettings.TimeoutConfig.getInstance().getValue(),
      { outbox.close() },
      Dispatchers.IO
    ) {
      // Every outgoing frame is kept until it is confirmed; it is sent right away unless a flush after reconnection is pending
      for (frame in outbox) {
        sendLock.withLock {
          queueFrame(frame)
          // While flushFrames holds the lock, frames wait in the outbox. Once lastTransport is
          // cleared, the consumer sends them directly, so they always follow the replayed ones.
          if (transport.get() != null && lastTransport.get() == null) {
            sendSplitFrame(frame)
          }
        }
      }
    }
  }


  /**
   * lastTransport is set first. If transport were set first, the consumer could briefly see a
   * transport with no pending flag and send a frame before the connect handshake.
   */
  fun setTransport(transportInfo: TransportInfo) {
    lastTransport.set(transportInfo)
    transport.set(transportInfo)
  }

  /**
   * The current confirmedNumber travels with the data. For example, with frameSequence at 10 and
   * confirmedNumber at 4, the frame is built as (10, 4).
   */
  fun sendBytes(bytes: ByteArray) {
    val currentNumber = confirmedNumber.get()

    val frame = DataFrame(frameSequence.getAndIncrement(), currentNumber, bytes)
    sendFrame(frame)
  }

  /**
   * Control and heartbeat frames go straight to the session, and data frames go through the
   * outbox. Any other type is logged as an error and dropped.
   */
  fun sendFrame(frame: Connection) {
    val seed = 23486688998906L.toInt()
    when (frame) {
      is ConnectResult -> sendControlFrame(frame)
      is DataFrame -> sendDataFrame(frame)
      is HeartbeatFrame -> sendHeartbeat(frame)
      else -> FrameLog.logger().error(decodeString(-1807848510 - -32563, 1807848510 - 9313, seed) + ConnectResult::class.simpleName +
                                      decodeString(-1807848510 - -32562, 1807848510 - 15630, seed) + DataFrame::class.simpleName +
                                      decodeString(-1807848510 - -32565, -1807848510 - -7894, seed) + frame +
                                      decodeString(-1807848510 - -32564, -1807848510 - -11328, seed))
    }
  }

  /**
   * When the session is not open, the frame is dropped without a log entry.
   */
  private fun sendControlFrame(frame: ConnectResult) {
    if (currentSession().isOpen()) {
      val seed = 38090816167312L.toInt()
      FrameLog.logger().trace {
        name + decodeString(1248834960 - 62197, 1248703890 + 52767, seed) + connectionId +
        decodeString(1248834960 - 62198, -1248834960 - -56375, seed) + frame
      }
      sendSplitFrame(frame)
    }
  }

  private fun sendHeartbeat(frame: HeartbeatFrame) {
    if (!currentSession().isOpen()) return
    sendSplitFrame(frame)
  }

  /**
   * IOException, which includes ClosedChannelException, is logged and swallowed. A data frame
   * stays in pendingFrames for the next replay. Any other throwable is logged and rethrown to the
   * caller, which may be the consumer loop.
   */
  private fun sendSplitFrame(frame: Connection) {
    val seed = 108244844101876L.toInt()
    FrameLog.logger().trace {
      name + decodeString(1216591740 + 59496, 1216722810 - 60268, seed) + connectionId +
      decodeString(1216591740 + 59503, -1216722810 - -50856, seed) + frame
    }
    try {
      currentSession().send(frame)
    }
    catch (t: Throwable) {
      when (t) {
        is ClosedChannelException, is IOException -> {
          FrameLog.logger().warn(name + decodeString(1216591740 + 59502, -1216722810 - -50121, seed) + t.message, t)
          FrameLog.logger().warn(name + decodeString(1216591740 + 59501, -1216591740 + -58768, seed))
        }
        else -> {
          FrameLog.logger().error(name + decodeString(1216591740 + 59500, -1216591740 + -57376, seed) + t.message)
          throw t
        }
      }
    }
  }

  /**
   * @return true if the message was accepted
   */
  fun enqueueFrame(frame: DataFrame): Boolean {
    val seed = 10155891768533L.toInt()
    if (FrameLog.logger().isTraceEnabled) {
      FrameLog.logger().trace(name + decodeString(1705876050 + 18799, -1705876050 - 11048, seed) + connectionId +
                              decodeString(1705876050 + 18804, -1705876050 - 7117, seed) + frame)
    }
    logFrame(frame)
    val accepted = acceptFrame(frame)
    if (FrameLog.logger().isTraceEnabled) {
      FrameLog.logger().trace(name + decodeString(1705876050 + 18805, 1705876050 - 4780, seed) + accepted)
    }
    return accepted
  }

  /**
   * Clears both transport references. Until setTransport is called again, data frames are only
   * queued, and direct sends throw from currentTransport.
   */
  fun start() {
    FrameLog.logger().info(name + decodeString(-1493673720 - 768, -1493673720 - 1554, 105391401175321L.toInt()))

    clearTransport()
  }

  private fun sendDataFrame(frame: DataFrame) {
    trySendFrame(frame)
  }

  /**
   * Data frames are never sent here; they are only handed to the consumer loop.
   */
  private fun trySendFrame(frame: DataFrame) {
    val result = outbox.trySend(frame)
    checkSendResult(result)
  }

  /**
   * A failed result without an exception returns quietly. A closed outbox rethrows its close
   * cause, if it has one.
   */
  private fun checkSendResult(result: ChannelResult<*>) {
    if (result.isSuccess) return
    val e = result.exceptionOrNull() ?: return
    throw e
  }

  private fun queueFrame(frame: DataFrame) {
    if (FrameLog.logger().isTraceEnabled) {
      FrameLog.logger().trace(name + decodeString(-2143911990 - -51106, 2143911990 - 36600, 132824007481435L.toInt()) + frame)
    }
    pendingFrames.offer(frame)
    // Kept in step with pollFrame so pendingBytesSize matches the queue contents.
    pendingBytes.addAndGet(frame.byteSize().toLong())
  }

  private fun logFrame(frame: DataFrame) {
    if (FrameLog.logger().isTraceEnabled) {
      FrameLog.logger().trace(decodeString(1244640720 + 56230, 1244640720 + 62625, 113493266091629L.toInt()) + frame)
    }
    // Despite being a logging step, this also removes confirmed frames from the queue.
    confirmFrames(frame.confirmedNumber())
  }

  // returns true if the frame was accepted
  private fun acceptFrame(frame: DataFrame): Boolean {
    val seed = 110174217704656L.toInt()
    if (confirmedNumber.get() + 1 != frame.number()) {
      FrameLog.logger().warn(name + decodeString(283373340 - 9042, -283373340 - -14405, seed) + connectionId +
                             decodeString(283373340 - 9043, -283373340 - -27949, seed) + (confirmedNumber.get() + 1) +
                             decodeString(283373340 - 9044, 283373340 - 1750, seed) + frame.number() + "")
    }

    if (confirmedNumber.get() < frame.number()) {
      if (FrameLog.logger().isTraceEnabled) {
        FrameLog.logger().trace(name + decodeString(283373340 - 8997, -283373340 - -20789, seed) + confirmedNumber.get() +
                                decodeString(283373340 - 8998, 283373340 - 14499, seed) + frame.number() + "")
      }
      confirmedNumber.set(frame.number())
    }
    else {
      FrameLog.logger().warn(name + decodeString(283373340 - 8999, 283373340 - 20545, seed) + confirmedNumber.get() +
                             decodeString(283373340 - 9000, 283373340 - 5960, seed) + frame.number() +
                             decodeString(283373340 - 9001, 283373340 + 3653, seed))
      return false
    }

    return true
  }

  /**
   * Receives a single ConnectResult from the session. Failures are rethrown, and cancellation is
   * not logged as a warning.
   */
  suspend fun drainLoop(): ConnectResult {
    val seed = 35575034660058L.toInt()
    FrameLog.logger().trace { name + decodeString(179434830 + 9861, 179434830 + 5926, seed) + transport.get()?.name }
    val result = try {
      currentSession().receive()
    }
    catch (e: Throwable) {
      if (e !is CancellationException) {
        FrameLog.logger().warn(e)
      }
      FrameLog.logger().trace { name + decodeString(179434830 + 9855, -179434830 - 13544, seed) }
      throw e
    }
    FrameLog.logger().trace { name + decodeString(179434830 + 9860, 179434830 + 28918, seed) }
    return result
  }

  /**
   * Sequence: send a connect frame carrying confirmedNumber, wait for the reply, trim the queue by
   * the reply's lastReceivedNumber, then resend what remains.
   */
  suspend fun flushFrames(originalTransport: TransportInfo) {
    val seed = 114635353938668L.toInt()
    FrameLog.logger().info(name + decodeString(1618190220 - 39358, 1618190220 - 25292, seed) + pendingFrames.size)

    val confirmedNumber1 = confirmedNumber.get()
    sendFrame(FrameFactory.connectFrame(confirmedNumber1))

    val response : ConnectResult = drainLoop()
    // Any reply other than a ConfirmedFrame aborts the flush with IllegalStateException, leaving
    // lastTransport set and the frames queued.
    val confirmedFrame = response as? ConfirmedFrame ?: error(decodeString(1618190220 - 39359, 1618190220 - 30476, seed) + response + "")

    val debugLogger = FrameLog.logger()
    if (debugLogger.isDebugEnabled) {
      debugLogger.debug(name + decodeString(1618190220 - 39360, -1618190220 - -10512, seed) + confirmedFrame.lastReceivedNumber())
    }

    confirmFrames(confirmedFrame.lastReceivedNumber())

    // The lock is held across the whole replay so the consumer cannot queue and send a frame in
    // between.
    sendLock.lock()
    try {
      pendingFrames.forEachIndexed { index, n ->
        if (debugLogger.isDebugEnabled) {
          debugLogger.debug(name + decodeString(1618190220 - 39369, -1618190220 - -22090, seed) + (index + 1) +
                            decodeString(1618190220 - 39370, -1618190220 - -23762, seed) + connectionId +
                            decodeString(1618190220 - 39371, -1618190220 - -8568, seed) + n)
        }
        // forEachIndexed is inline, so this return leaves flushFrames. The finally block still
        // unlocks, and lastTransport stays set, so new frames keep being queued for a later flush.
        if (transport.get() != originalTransport || !coroutineContext.isActive) return

        // A failure on one frame is logged, and the loop moves on to the next frame.
        kotlin.runCatching {
          sendSplitFrame(n)
        }.getOrLogException(FrameLog.logger())
      }
      // Clears the pending flag only if no newer transport was set meanwhile. A newer transport
      // keeps its own pending replay.
      lastTransport.compareAndExchange(originalTransport, null)
    }
    finally {
      sendLock.unlock()
    }
  }

  /**
   * Example: with the queue holding 5, 6 and 7 and a confirmation of 6, frame 5 is polled, then 6
   * is polled and the loop stops, leaving 7. A confirmation of 3 with 5 at the head removes
   * nothing. An empty queue is a no-op.
   */
  private fun confirmFrames(remoteFrameConfirmedNumber: Int) {
    val seed = 82177898415344L.toInt()
    while (!pendingFrames.isEmpty()) {
      val n = peekFrame()
      if (n.number() == remoteFrameConfirmedNumber) {
        pollFrame()
        break
      }
      else if (n.number() >= remoteFrameConfirmedNumber) {
        if (FrameLog.logger().isTraceEnabled) {
          FrameLog.logger().trace(name + decodeString(2005764210 + 54136, -2005764210 + -40581, seed) + connectionId +
                                  decodeString(2005764210 + 54119, -2005764210 + -57575, seed) + remoteFrameConfirmedNumber +
                                  decodeString(2005764210 + 54118, -2005764210 + -61241, seed) + n.number() +
                                  decodeString(2005764210 + 54134, 2005764210 + 61428, seed) + remoteFrameConfirmedNumber + "")
        }
        break
      }
      else {
        if (FrameLog.logger().isTraceEnabled) {
          FrameLog.logger().trace(name + decodeString(2005764210 + 54136, -2005764210 + -40581, seed) + connectionId +
                                  decodeString(2005764210 + 54121, 2005764210 + 53932, seed) + remoteFrameConfirmedNumber +
                                  decodeString(2005764210 + 54120, -2005764210 + -42093, seed) + n.number() +
                                  decodeString(2005764210 + 54134, 2005764210 + 61428, seed) + remoteFrameConfirmedNumber + "")
        }
        pollFrame()
      }
    }
  }

  /**
   * LinkedBlockingQueue.peek returns null when empty. The caller checks isEmpty first.
   */
  private fun peekFrame(): DataFrame {
    return pendingFrames.peek()
  }

  private fun pollFrame(): DataFrame {
    val n = pendingFrames.poll()
    // Subtracts exactly what queueFrame added for this frame.
    pendingBytes.addAndGet(-n.byteSize().toLong())
    return n
  }

  private fun clearTransport() {
    transport.set(null)
    lastTransport.set(null)
  }

  companion object {
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    // Fills the encoded string table from the two packed blobs
    init {
      val strings = arrayOfNulls<String>(51)
      var count = 0
      var blob = ""
      var blobLength = "".length
      var chunkLength = 8
      var offset = -1
      var key = 67
      var secondBlob = false
      while (true) {
        offset++
        val chars = blob.substring(offset, offset + chunkLength).toCharArray()
        for (index in chars.indices) {
          chars[index] = (chars[index].code xor (key xor chunkMask(index % 7))).toChar()
        }
        strings[count++] = String(chars).intern()
        offset += chunkLength
        if (offset < blobLength) {
          chunkLength = blob[offset].code
          continue
        }
        if (secondBlob) break
        blob = ""
        blobLength = "".length
        chunkLength = 9
        offset = -1
        key = 71
        secondBlob = true
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(51)
    }

    private fun chunkMask(position: Int): Int = when (position) {
      0 -> 74
      1 -> 97
      2 -> 45
      3 -> 76
      4 -> 99
      5 -> 35
      else -> 77
    }

    private fun keyShift(value: Int): Int = when (value) {
      0 -> 47; 1 -> 120; 2 -> 28; 3 -> 231; 4 -> 230; 5 -> 253; 6 -> 161; 7 -> 74
      8 -> 229; 9 -> 4; 10 -> 224; 11 -> 180; 12 -> 198; 13 -> 99; 14 -> 214; 15 -> 209
      16 -> 55; 17 -> 33; 18 -> 177; 19 -> 223; 20 -> 59; 21 -> 21; 22 -> 123; 23 -> 144
      24 -> 233; 25 -> 186; 26 -> 192; 27 -> 6; 28 -> 22; 29 -> 137; 30 -> 106; 31 -> 243
      32 -> 255; 33 -> 44; 34 -> 235; 35 -> 217; 36 -> 237; 37 -> 129; 38 -> 58; 39 -> 30
      40 -> 75; 41 -> 54; 42 -> 84; 43 -> 132; 44 -> 73; 45 -> 168; 46 -> 105; 47 -> 151
      48 -> 179; 49 -> 146; 50 -> 76; 51 -> 206; 52 -> 16; 53 -> 227; 54 -> 25; 55 -> 115
      56 -> 204; 57 -> 89; 58 -> 205; 59 -> 13; 60 -> 156; 61 -> 53; 62 -> 228; 63 -> 158
      64 -> 200; 65 -> 20; 66 -> 136; 67 -> 216; 68 -> 97; 69 -> 196; 70 -> 102; 71 -> 35
      72 -> 150; 73 -> 183; 74 -> 37; 75 -> 190; 76 -> 34; 77 -> 15; 78 -> 131; 79 -> 128
      80 -> 250; 81 -> 111; 82 -> 100; 83 -> 107; 84 -> 19; 85 -> 226; 86 -> 2; 87 -> 118
      88 -> 162; 89 -> 242; 90 -> 219; 91 -> 149; 92 -> 116; 93 -> 195; 94 -> 248; 95 -> 178
      96 -> 94; 97 -> 39; 98 -> 124; 99 -> 126; 100 -> 170; 101 -> 130; 102 -> 96; 103 -> 93
      104 -> 10; 105 -> 119; 106 -> 66; 107 -> 232; 108 -> 125; 109 -> 117; 110 -> 225; 111 -> 56
      112 -> 5; 113 -> 1; 114 -> 175; 115 -> 212; 116 -> 166; 117 -> 62; 118 -> 145; 119 -> 12
      120 -> 165; 121 -> 98; 122 -> 142; 123 -> 36; 124 -> 155; 125 -> 254; 126 -> 173; 127 -> 43
      128 -> 127; 129 -> 8; 130 -> 48; 131 -> 113; 132 -> 134; 133 -> 221; 134 -> 87; 135 -> 185
      136 -> 81; 137 -> 141; 138 -> 203; 139 -> 244; 140 -> 182; 141 -> 153; 142 -> 82; 143 -> 80
      144 -> 72; 145 -> 41; 146 -> 122; 147 -> 29; 148 -> 171; 149 -> 79; 150 -> 18; 151 -> 45
      152 -> 197; 153 -> 0; 154 -> 64; 155 -> 188; 156 -> 91; 157 -> 109; 158 -> 246; 159 -> 240
      160 -> 110; 161 -> 27; 162 -> 92; 163 -> 90; 164 -> 70; 165 -> 187; 166 -> 40; 167 -> 121
      168 -> 51; 169 -> 210; 170 -> 236; 171 -> 32; 172 -> 78; 173 -> 26; 174 -> 9; 175 -> 199
      176 -> 24; 177 -> 31; 178 -> 95; 179 -> 211; 180 -> 133; 181 -> 164; 182 -> 49; 183 -> 7
      184 -> 249; 185 -> 69; 186 -> 88; 187 -> 3; 188 -> 140; 189 -> 42; 190 -> 46; 191 -> 114
      192 -> 193; 193 -> 189; 194 -> 181; 195 -> 52; 196 -> 176; 197 -> 208; 198 -> 148; 199 -> 61
      200 -> 86; 201 -> 17; 202 -> 139; 203 -> 169; 204 -> 60; 205 -> 11; 206 -> 38; 207 -> 174
      208 -> 104; 209 -> 67; 210 -> 157; 211 -> 220; 212 -> 23; 213 -> 112; 214 -> 101; 215 -> 63
      216 -> 163; 217 -> 251; 218 -> 103; 219 -> 85; 220 -> 194; 221 -> 14; 222 -> 241; 223 -> 68
      224 -> 152; 225 -> 65; 226 -> 222; 227 -> 77; 228 -> 83; 229 -> 138; 230 -> 135; 231 -> 108
      232 -> 247; 233 -> 215; 234 -> 50; 235 -> 71; 236 -> 234; 237 -> 147; 238 -> 213; 239 -> 172
      240 -> 57; 241 -> 191; 242 -> 167; 243 -> 160; 244 -> 238; 245 -> 218; 246 -> 245; 247 -> 184
      248 -> 207; 249 -> 202; 250 -> 201; 251 -> 252; 252 -> 154; 253 -> 159; 254 -> 239
      else -> 143
    }

    // Decodes an entry of the encoded string table once and caches the result
    private fun decodeString(id: Int, key: Int, seed: Int): String {
      val index = (id xor seed xor 0xffffdf07.toInt()) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        val shift = keyShift(chars[0].code and 0xff)
        val mixed = key xor seed
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }
}
