/*
 * Queues bytes from write() and sends them to the wrapped channel from a daemon thread started in
 * the constructor, so callers get their byte count back before anything reaches the channel. The
 * thread waits up to a second for a first buffer, sleeps for flushInterval so more writes can pile
 * up, then drains the queue into one gathering write, repeating while buffers keep arriving.
 * Reads, close and isOpen go straight to the wrapped channel. The queue and the failure reference
 * are shared by writers and the flush thread: a recorded failure stops the loop and makes every
 * later write rethrow it. Ending the lifetime schedules the thread's shutdown on the application
 * executor.
 */
package com.intellij.platform.split.connection.channel

import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.platform.split.connection.monitor.NamedChannel
import com.intellij.util.concurrency.AppExecutorUtil
import com.jetbrains.rd.platform.util.copyRemaining
import com.jetbrains.rd.util.RdDefaultErrorLoggerHolder
import com.jetbrains.rd.util.error
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import tlschannel.NeedsWriteException
import java.nio.ByteBuffer
import java.nio.channels.ByteChannel
import java.nio.channels.ClosedByInterruptException
import java.nio.channels.ClosedChannelException
import java.nio.channels.GatheringByteChannel
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import kotlin.concurrent.thread
import kotlin.time.Duration
import kotlin.time.DurationUnit

/**
 * Queues written bytes and flushes them to the underlying channel from a dedicated daemon thread.
 */
class BufferedByteChannel<T>(
  private val lifetime: Lifetime,
  private val channelName: String,
  private val channel: T,
  private val flushInterval: Duration,
) : NamedChannel, ByteChannel
where T : ByteChannel, T : GatheringByteChannel {
  // Unbounded, so put() in write() does not wait for room; only the flush thread removes buffers.
  private val writeQueue: BlockingQueue<ByteBuffer> = LinkedBlockingQueue()

  // Set only by recordFailure and never cleared, so one recorded error ends flushing and makes
  // every later write() fail.
  private val failure: AtomicReference<Throwable> = AtomicReference()

  private val label: String = decode(-980665740 - -21197, 980665740 - (-32676).toChar().code, 99066735021016L.toInt()) + channelName
  override val name: String
    get() = label

  init {
    // Daemon, so it never keeps the JVM alive; priority 10 is Thread.MAX_PRIORITY. The thread
    // starts at once.
    val flushThread = thread(isDaemon = true, name = decode(-980665740 - -21202, -980665740 - -(-23237).toChar().code, 99066735021016L.toInt()) + channelName, priority = 10) {
      logger.debug(decode(852479280 + 27721, 852479280 + 23444, 88618912743412L.toInt()) + channelName + decode(852479280 + 27718, 852479280 + 16429, 88618912743412L.toInt()))
      try {
        // The loop ends only on a recorded failure or an interrupt; an empty queue just times out
        // the poll and loops again.
        while (failure.get() == null && !Thread.currentThread().isInterrupted) {
          logger.trace { name + decode(852479280 + 27719, -852479280 - 28802, 88618912743412L.toInt()) }
          // Returns null after a second with nothing queued, which lets the loop recheck failure
          // and the interrupt flag; a null head is fine for drainAndWrite.
          val buffer = writeQueue.poll(1000, TimeUnit.MILLISECONDS)
          logger.trace { name + decode(852479280 + 27716, -852479280 - 19082, 88618912743412L.toInt()) + writeQueue.size }
          // The sleep runs after every poll, even a timed-out one, so an idle loop takes about
          // 1000 ms plus flushInterval. Writes made during the sleep join the same batch.
          Thread.sleep(flushInterval.toLong(DurationUnit.MILLISECONDS))
          drainAndWrite(buffer)
          while (!writeQueue.isEmpty() && failure.get() == null) {
            // If someone feed this loop, do not block on polling, just flush it.
            drainAndWrite()
          }
        }
      }
      catch (ie: InterruptedException) {
        // The normal way out: scheduleThreadShutdown interrupts the thread while it polls or
        // sleeps.
        logger.debug { name + decode(852479280 + 27717, 852479280 + 22223, 88618912743412L.toInt()) }
      }
      catch (t: Throwable) {
        logger.error(name + decode(852479280 + 27714, 852479280 + (-26442).toChar().code, 88618912743412L.toInt()) + t.message, t)
      }
      finally {
        logger.debug { name + decode(852479280 + 27715, -852479280 - 18768, 88618912743412L.toInt()) }
      }
    }
    // Shutdown runs on another thread so the termination callback does not wait for the joins.
    lifetime.onTerminationIfAlive {
      scheduleThreadShutdown(flushThread)
    }
  }

  override fun isOpen(): Boolean = channel.isOpen()

  // Leaves the queue and the flush thread alone; buffers still queued go to a closed channel on
  // the next flush.
  override fun close() {
    logger.trace { name + decode(-659675310 - -(-18289).toChar().code, -659675310 - -(-16624).toChar().code, 103864534473085L.toInt()) }
    channel.close()
  }

  // Reads are not buffered and can run at the same time as flush-thread writes.
  override fun read(dst: ByteBuffer): Int {
    return  channel.read(dst)
  }

  override fun write(src: ByteBuffer): Int {
    // Closed or ended state is checked before the failure, so after handleWriteFailure closes the
    // channel callers get ClosedChannelException rather than the cause.
    if (!isOpen() || lifetime.isNotAlive) {
      logger.trace {
        name + decode(1124056320 + (-29532).toChar().code, 1124056320 + (-30898).toChar().code, 66989728993079L.toInt()) + isOpen() +
        decode(1124056320 + (-29529).toChar().code, -1124056320 - 23578, 66989728993079L.toInt()) + lifetime.isAlive
      }
      throw ClosedChannelException()
    }

    failure.get()?.let { cause ->
      logger.trace { name + decode(1124056320 + (-29530).toChar().code, -1124056320 - 22573, 66989728993079L.toInt()) }
      // Each call throws the same stored Throwable instance.
      throw cause
    }

    val size = src.remaining()
    // An empty source returns 0 and queues nothing, so the flush thread never gets zero-length
    // buffers.
    if (size > 0) {
      val remaining = src.copyRemaining()
      val buffer = ByteBuffer.wrap(remaining)
      writeQueue.put(buffer)
    }
    else {
      return 0
    }
    logger.trace {
      name + decode(1124056320 + (-29535).toChar().code, -1124056320 + -(-27489).toChar().code, 66989728993079L.toInt()) + size +
      decode(1124056320 + (-29536).toChar().code, 1124056320 + 17224, 66989728993079L.toInt())
    }
    // The count means queued, not written: a later flush error reaches callers only through a
    // later write().
    return size
  }

  // firstElement is the buffer poll() already took off the head, so adding it before drainTo keeps
  // queue order in the batch.
  private fun drainAndWrite(firstElement: ByteBuffer? = null) {
    val buffers = ArrayList<ByteBuffer>()

    firstElement?.let { buffers.add(it) }
    writeQueue.drainTo(buffers)
    // Happens when the poll timed out and no write came during the sleep.
    if (buffers.isEmpty()) {
      return
    }
    try {
      // The array holds the same buffer objects as the list, so the hasRemaining check below sees
      // how far each gathering write got.
      val buffersArray = buffers.toTypedArray()
      logger.trace {
        name + decode(169866720 - (-12995).toChar().code, -169866720 - -(-27777).toChar().code, 49083056090679L.toInt()) + buffers.sumOf { it.remaining() } +
        decode(169866720 - (-12994).toChar().code, -169866720 - -(-21347).toChar().code, 49083056090679L.toInt())
      }
      // A gathering write may send only part of the batch, so it repeats until every buffer is
      // empty.
      while (buffers.any { it.hasRemaining() }) {
        channel.write(buffersArray)
      }
    }
    catch (ie: ClosedByInterruptException) {
      handleWriteFailure(ie, buffers)
    }
    catch (ire: InterruptedException) {
      handleWriteFailure(ire, buffers)
    }
    catch (ce: ClosedChannelException) {
      handleWriteFailure(ce, buffers)
    }
    catch (next: NeedsWriteException) {
      handleWriteFailure(next, buffers)
    }
    catch (t: Throwable) {
      // Any other error is recorded first, unless recordFailure filters it, and the channel is
      // then closed too.
      recordFailure(t)
      handleWriteFailure(t, buffers)
    }
  }

  private fun scheduleThreadShutdown(flushThread: Thread) {
    logger.trace { name + decode(270659550 - 6554, -270659550 - -2431, 82021261086926L.toInt()) }
    // Waits 500 ms so a pending batch can be sent, interrupts, then waits another 500 ms, so
    // shutdown takes about a second at most before it warns that the thread is still alive.
    AppExecutorUtil.getAppExecutorService().execute {
      val errorHandler = RdDefaultErrorLoggerHolder.defaultErrorLogger
      try {
        flushThread.join(500)
        flushThread.interrupt()
        flushThread.join(500)
        if (flushThread.isAlive) logger.warn(name + decode(-1184086380 - -(-10042).toChar().code, -1184086380 - -(-11158).toChar().code, 7652447705566L.toInt()))
      }
      catch (t: Throwable) {
        // Errors here are reported through the shared rd error logger, not the class logger.
        errorHandler.error(decode(-1184086380 - -(-10041).toChar().code, 1183955310 + (-11991).toChar().code, 7652447705566L.toInt()) + t.javaClass.name + " " + t.message, t)
      }
    }
  }

  // Bytes left in the batch are dropped, not queued again; the warning only says some were lost.
  private fun handleWriteFailure(e: Throwable, buffers: List<ByteBuffer>) {
    logger.warn(name + decode(-351267600 - 28955, 351267600 + 27962, 80611889898846L.toInt()), e)

    val lostBytes = buffers.any { it.hasRemaining() }
    if (lostBytes) logger.warn(name + decode(-351267600 - 28954, 351267600 + (-28271).toChar().code, 80611889898846L.toInt()))

    // Skips closing when the channel is already closed, for example when the failure was itself a
    // closed-channel error.
    if (!isOpen()) return
    logger.info(name + decode(-351267600 - 28953, -351267600 - 14296, 80611889898846L.toInt()))
    close()
  }

  private fun recordFailure(e: Throwable) {
    // A message containing this text, ignoring case, is logged without setting failure, so later
    // writes are not blocked by it; the channel is still closed by handleWriteFailure.
    if (e.message?.contains(decode(1238349360 + 15939, -1238349360 - 10105, 75652792300285L.toInt()), true) == true) {
      logger.warn(name + decode(1238349360 + 15938, -1238349360 - -8713, 75652792300285L.toInt()) + isOpen())
      return
    }
    logger.warn(name + decode(1238349360 + 15937, 1238349360 + 1356, 75652792300285L.toInt()), e)
    failure.set(e)
  }

  companion object {
    private val logger = logger<BufferedByteChannel<*>>()

    // Encoded string constants and the lazily filled cache of their decoded forms.
    private val encryptedStrings: Array<String?>
    /**
     * Holds one slot per table entry, filled the first time decode asks for that index.
     */
    private val decryptedStrings: Array<String?>

    init {
      // The table has 32 slots, so every index decode computes must be below 32.
      val table = arrayOfNulls<String>(32)
      var count = 0
      var data = ""
      var segmentLength = 8
      var position = 0
      var key = 70
      var lastBlock = false
      while (true) {
        val chars = data.substring(position, position + segmentLength).toCharArray()
        var n = 0
        do {
          val mask = when (n % 7) {
            0 -> 13; 1 -> 86; 2 -> 127; 3 -> 85; 4 -> 96; 5 -> 100
            else -> 39
          }
          // Each char is XORed with the block key combined with a mask that repeats every seven
          // positions.
          chars[n] = (chars[n].code xor (key xor mask)).toChar()
          n++
        } while (n < chars.size)
        // Interned, so equal entries share one String instance.
        table[count++] = String(chars).intern()
        position += segmentLength
        if (position < data.length) {
          // After a segment, the next char gives the next segment's length and is skipped.
          segmentLength = data[position].code
          position++
          continue
        }
        if (lastBlock) break
        data = ""
        segmentLength = '7'.code
        position = 0
        key = 83
        lastBlock = true
      }
      encryptedStrings = table
      decryptedStrings = arrayOfNulls(32)
    }

    // Decodes a string constant on first use and caches the result.
    private fun decode(selector: Int, seed: Int, salt: Int): String {
      // The XOR of selector, salt and a fixed constant, masked to 16 bits, is the table index; it
      // has to land in 0..31 or the array access throws.
      val index = (selector xor salt xor 0x469a) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The first char's low byte chooses a shift that is subtracted from both keys.
        val shift = when (chars[0].code and 0xff) {
          0 -> 59; 1 -> 210; 2 -> 203; 3 -> 223; 4 -> 212; 5 -> 113; 6 -> 167; 7 -> 81
          8 -> 217; 9 -> 41; 10 -> 197; 11 -> 133; 12 -> 79; 13 -> 145; 14 -> 73; 15 -> 51
          16 -> 105; 17 -> 53; 18 -> 33; 19 -> 233; 20 -> 17; 21 -> 207; 22 -> 222; 23 -> 252
          24 -> 253; 25 -> 57; 26 -> 1; 27 -> 215; 28 -> 154; 29 -> 140; 30 -> 136; 31 -> 118
          32 -> 22; 33 -> 80; 34 -> 77; 35 -> 198; 36 -> 163; 37 -> 117; 38 -> 108; 39 -> 52
          40 -> 208; 41 -> 176; 42 -> 63; 43 -> 156; 44 -> 220; 45 -> 15; 46 -> 69; 47 -> 61
          48 -> 46; 49 -> 88; 50 -> 153; 51 -> 128; 52 -> 190; 53 -> 90; 54 -> 142; 55 -> 110
          56 -> 25; 57 -> 199; 58 -> 65; 59 -> 92; 60 -> 71; 61 -> 18; 62 -> 4; 63 -> 7
          64 -> 188; 65 -> 247; 66 -> 228; 67 -> 211; 68 -> 161; 69 -> 27; 70 -> 216; 71 -> 95
          72 -> 141; 73 -> 193; 74 -> 67; 75 -> 174; 76 -> 2; 77 -> 24; 78 -> 138; 79 -> 98
          80 -> 23; 81 -> 192; 82 -> 30; 83 -> 66; 84 -> 251; 85 -> 3; 86 -> 224; 87 -> 185
          88 -> 43; 89 -> 157; 90 -> 127; 91 -> 241; 92 -> 112; 93 -> 227; 94 -> 124; 95 -> 238
          96 -> 250; 97 -> 29; 98 -> 76; 99 -> 54; 100 -> 180; 101 -> 93; 102 -> 149; 103 -> 159
          104 -> 131; 105 -> 11; 106 -> 20; 107 -> 160; 108 -> 158; 109 -> 234; 110 -> 83; 111 -> 100
          112 -> 8; 113 -> 175; 114 -> 31; 115 -> 183; 116 -> 119; 117 -> 19; 118 -> 242; 119 -> 48
          120 -> 34; 121 -> 28; 122 -> 232; 123 -> 82; 124 -> 60; 125 -> 144; 126 -> 239; 127 -> 202
          128 -> 14; 129 -> 181; 130 -> 16; 131 -> 225; 132 -> 64; 133 -> 201; 134 -> 38; 135 -> 39
          136 -> 235; 137 -> 218; 138 -> 13; 139 -> 58; 140 -> 101; 141 -> 47; 142 -> 125; 143 -> 86
          144 -> 72; 145 -> 78; 146 -> 121; 147 -> 116; 148 -> 165; 149 -> 130; 150 -> 126; 151 -> 40
          152 -> 104; 153 -> 249; 154 -> 75; 155 -> 87; 156 -> 102; 157 -> 114; 158 -> 214; 159 -> 230
          160 -> 150; 161 -> 182; 162 -> 89; 163 -> 115; 164 -> 55; 165 -> 243; 166 -> 209; 167 -> 122
          168 -> 107; 169 -> 204; 170 -> 191; 171 -> 184; 172 -> 50; 173 -> 42; 174 -> 172; 175 -> 240
          176 -> 226; 177 -> 219; 178 -> 152; 179 -> 120; 180 -> 129; 181 -> 56; 182 -> 178; 183 -> 245
          184 -> 103; 185 -> 246; 186 -> 169; 187 -> 194; 188 -> 186; 189 -> 221; 190 -> 10; 191 -> 36
          192 -> 74; 193 -> 97; 194 -> 123; 195 -> 213; 196 -> 237; 197 -> 111; 198 -> 96; 199 -> 229
          200 -> 155; 201 -> 37; 202 -> 26; 203 -> 109; 204 -> 177; 205 -> 205; 206 -> 195; 207 -> 171
          208 -> 187; 209 -> 164; 210 -> 173; 211 -> 151; 212 -> 35; 213 -> 135; 214 -> 139; 215 -> 0
          216 -> 99; 217 -> 146; 218 -> 45; 219 -> 94; 220 -> 189; 221 -> 132; 222 -> 162; 223 -> 137
          224 -> 134; 225 -> 5; 226 -> 168; 227 -> 21; 228 -> 106; 229 -> 196; 230 -> 206; 231 -> 170
          232 -> 12; 233 -> 32; 234 -> 85; 235 -> 84; 236 -> 244; 237 -> 248; 238 -> 166; 239 -> 148
          240 -> 143; 241 -> 231; 242 -> 236; 243 -> 254; 244 -> 6; 245 -> 9; 246 -> 62; 247 -> 200
          248 -> 49; 249 -> 44; 250 -> 147; 251 -> 255; 252 -> 91; 253 -> 179; 254 -> 70
          else -> 68
        }
        val mixed = seed xor salt
        // Both keys wrap into 0..255: with a low byte of 10 and shift 59, evenKey is 10 - 59 =
        // -49, plus 256 gives 207. oddKey does the same with the second byte.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (n in chars.indices) {
          if (n % 2 == 0) {
            chars[n] = (chars[n].code xor evenKey).toChar()
            // Rotates the key right by 3 within 8 bits and mixes in the char just decoded, so each
            // key depends on the decoded chars before it at the same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[n].code) and 0xff
          }
          else {
            chars[n] = (chars[n].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[n].code) and 0xff
          }
        }
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }
}
