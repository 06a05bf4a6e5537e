/*
 * Learns the address a UDP socket is seen from outside by sending STUN binding requests through it
 * and reading the mapped address from the replies. getStunnedAddress starts one
 * maintainStunServerConnection per server, all on one nested lifetime. Each of these runs a
 * background thread that resends a binding request every pingDelay. Each also registers a packet
 * handler through addStunPacketsHandler that completes that server's future with the mapped
 * address. The first server to answer decides the result, and ending the nested lifetime stops
 * every thread and handler. Log texts come from decrypt, which decodes and caches entries of a
 * table built in init.
 */
package com.intellij.platform.split.connection.network.quic

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.util.text.Formats
import com.intellij.platform.split.connection.network.IDatagramSocketWrapper
import com.intellij.platform.split.connection.network.turn.attribute.TurnAttributeCollector
import com.intellij.platform.split.connection.network.turn.message.request.TurnRequestCreator
import com.jetbrains.codeWithMe.model.ReflectionHelper
import com.jetbrains.rd.platform.codeWithMe.util.ThreadUtil
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import java.lang.reflect.InvocationTargetException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.CompletableFuture
import kotlin.concurrent.thread
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.future.await
import kotlinx.coroutines.time.withTimeout
import org.ice4j.StunException
import org.ice4j.attribute.Attribute
import org.ice4j.attribute.AttributeFactory
import org.ice4j.attribute.MappedAddressAttribute
import org.ice4j.message.Message
import org.ice4j.message.MessageFactory
import org.ice4j.stack.StunStack

object StunConnector {
  // Per-string key offsets, indexed by the first character of an encoded string
  private val keyPermutation = intArrayOf(
    219, 5, 214, 222, 71, 177, 114, 182, 183, 70,
    8, 170, 186, 105, 88, 250, 112, 207, 174, 213,
    49, 36, 180, 29, 132, 18, 69, 152, 81, 205,
    223, 55, 194, 45, 54, 140, 25, 68, 127, 241,
    130, 172, 217, 102, 90, 72, 82, 190, 254, 83,
    6, 156, 120, 255, 220, 52, 9, 193, 202, 221,
    212, 236, 185, 239, 167, 225, 13, 199, 173, 196,
    78, 195, 197, 97, 234, 19, 157, 245, 164, 64,
    46, 124, 43, 198, 129, 243, 134, 230, 74, 147,
    30, 206, 181, 215, 126, 227, 20, 169, 77, 3,
    80, 246, 163, 37, 10, 166, 14, 12, 23, 131,
    116, 109, 62, 85, 47, 208, 211, 73, 216, 61,
    228, 247, 240, 121, 4, 238, 187, 154, 48, 58,
    226, 24, 94, 150, 251, 233, 117, 34, 201, 65,
    203, 84, 244, 200, 33, 76, 229, 60, 184, 92,
    95, 149, 59, 224, 103, 32, 93, 111, 0, 2,
    168, 42, 11, 218, 57, 146, 28, 96, 119, 162,
    123, 160, 158, 26, 171, 53, 56, 139, 148, 237,
    178, 161, 16, 189, 44, 40, 51, 144, 210, 108,
    231, 151, 100, 86, 118, 38, 232, 50, 143, 67,
    91, 79, 253, 115, 252, 75, 192, 104, 133, 7,
    138, 1, 209, 155, 175, 31, 41, 159, 21, 235,
    35, 128, 110, 107, 17, 191, 137, 99, 165, 204,
    136, 145, 179, 142, 141, 101, 15, 87, 89, 176,
    63, 113, 249, 153, 122, 248, 125, 242, 188, 106,
    66, 27, 22, 39, 135, 98,
  )

  /**
   * Filled with 38 entries by init; decrypt indexes it with a 16-bit value, so every id and seed
   * pair it receives must map below 38.
   */
  private val encryptedStrings: Array<String?>
  /**
   * Cache parallel to encryptedStrings; each slot stays null until decrypt first decodes that
   * entry and then holds the interned result.
   */
  private val decryptedStrings: Array<String?>

  // Splits the packed string blobs into length-prefixed chunks and unmasks each chunk
  init {
    val chunkMask = intArrayOf(67, 58, 11, 94, 30, 33, 71)
    val table = arrayOfNulls<String>(38)
    var count = 0
    var blob = ""
    var blobLength = blob.length
    var chunkLength = 8
    var position = -1
    var key = 109
    var lastBlob = false
    while (true) {
      position++
      val chars = blob.substring(position, position + chunkLength).toCharArray()
      var index = 0
      do {
        // Each character is XORed with the chunk key combined with a chunkMask entry, and the mask
        // repeats every 7 characters.
        chars[index] = (chars[index].code xor (key xor chunkMask[index % 7])).toChar()
        index++
      }
      while (index < chars.size)
      table[count++] = String(chars).intern()
      position += chunkLength
      if (position < blobLength) {
        // The character just after a chunk gives the next chunk's length, so each chunk is
        // prefixed by its own length.
        chunkLength = blob[position].code
        continue
      }
      if (lastBlob) {
        break
      }
      blob = ""
      blobLength = blob.length
      chunkLength = 9
      position = -1
      key = 13
      lastBlob = true
    }
    encryptedStrings = table
    decryptedStrings = arrayOfNulls(38)
  }

  private val logger = Logger.getInstance(javaClass)

  /**
   * Shared by every server connection; here it is used only to encode the binding request.
   */
  private val stunStack = StunStack()

  /**
   * Returns at once with a future that completes from the packet handler, not from the thread; if
   * the thread fails before a reply, nothing completes the future.
   */
  fun maintainStunServerConnection(
    lifetime: Lifetime,
    socket: IDatagramSocketWrapper,
    stunTurnUrl: StunTurnUrl,
    pingDelay: Duration = Duration.ofSeconds(1),
  ): CompletableFuture<InetSocketAddress> {
    // toInt keeps only the low 32 bits of the literal; the result is passed to decrypt as its
    // seed.
    val seed = 5019531332321L.toInt()
    val future: CompletableFuture<InetSocketAddress> = CompletableFuture()
    val threadName = decrypt(-1285403490 - 27008, -1285403490 - 22898, seed) + socket.localAddress
    // A daemon thread, so a loop still pinging does not keep the JVM alive on its own.
    val thread = thread(isDaemon = true, name = threadName) {
      val threadSeed = 1499000587512L.toInt()
      try {
        logger.info(decrypt(57015450 - 3986, -57015450 - -11333, threadSeed) + stunTurnUrl)
        // DNS resolution happens on this thread, so a lookup failure reaches the Throwable catch,
        // is logged as an error and leaves the future pending.
        val stunAddress = InetSocketAddress(InetAddress.getByName(stunTurnUrl.host), stunTurnUrl.portNotNull)

        // The lifetime may have ended while the thread was starting; in that case no handler is
        // registered and nothing is sent.
        if (lifetime.isNotAlive) {
          logger.debug(threadName + decrypt(57015450 - 3979, -57015450 - -9826, threadSeed))
          return@thread
        }

        // Registered before the first send so that the first reply cannot be missed; repeated
        // replies call complete again, which has no effect once the future is done.
        addStunPacketsHandler(lifetime, socket, stunTurnUrl) { inetAddress -> future.complete(inetAddress) }
        // The request is built and encoded once, and the same bytes are resent on every ping.
        val bindingRequest = TurnRequestCreator.create(decrypt(57015450 - 3980, 57015450 - 2767, threadSeed)) {
          val request = MessageFactory.createBindingRequest()
          request.putAttribute(AttributeFactory.createChangeRequestAttribute())
          request
        }.encode(stunStack)

        // Thread.interrupted clears the interrupt flag, so an interrupt ends the loop here without
        // raising InterruptedException.
        while (lifetime.isAlive && !Thread.interrupted()) {
          if (logger.isTraceEnabled) {
            logger.trace(decrypt(57015450 - 3981, 57015450 - 1089, threadSeed) + stunTurnUrl.protocol.name +
                         decrypt(57015450 - 3982, -57015450 - -7877, threadSeed) + socket.localAddress +
                         decrypt(57015450 - 3975, 57015450 - 28427, threadSeed) + stunAddress)
          }
          try {
            // A failed send is only logged at debug level; the loop keeps pinging, so a temporary
            // network error does not end the connection.
            socket.send(bindingRequest, stunAddress)
          }
          catch (t: Throwable) {
            logger.debug(decrypt(57015450 - 3976, -57015450 - -2159, threadSeed) + stunTurnUrl.protocol.name +
                         decrypt(57015450 - 3977, -57015450 - -2528, threadSeed) + socket.localAddress +
                         decrypt(57015450 - 3978, -57015450 - -10879, threadSeed) + stunAddress +
                         decrypt(57015450 - 3971, -57015450 - -14191, threadSeed) + t.message, t)
          }
          // An interrupt during this sleep raises InterruptedException, which the outer catch logs
          // at trace level before the thread exits.
          Thread.sleep(pingDelay.toMillis())
        }
      }
      catch (e: InterruptedException) {
        logger.trace { threadName + decrypt(57015450 - 3972, -57015450 - -15411, threadSeed) }
      }
      catch (e: Throwable) {
        logger.error(threadName + decrypt(57015450 - 3973, -57015450 - -12191, threadSeed) + e.message, e)
      }
    }
    // Ending the lifetime stops the loop on its next check, and this waits for the thread to
    // finish.
    lifetime.onTermination { ThreadUtil.gracefullyJoinThread(thread) }

    return future
  }

  suspend fun getStunnedAddress(
    lifetime: Lifetime,
    servers: List<StunTurnUrl>,
    socket: IDatagramSocketWrapper,
    timeout: Duration = Duration.ofSeconds(4),
  ): InetSocketAddress? {
    val seed = 97400308386089L.toInt()
    val firstRespondedServerFuture = CompletableFuture<InetSocketAddress?>()
    // Start time, read through a reflectively resolved method
    val arguments = ReflectionHelper.invocationArguments()
    val method = ReflectionHelper.resolveMethod(5234680177305444095L, 97400308386089L)
    val getStunnedAddressStartTime = try {
      method.invoke(null, *arguments) as Long
    }
    catch (e: InvocationTargetException) {
      // Rethrows the exception raised inside the invoked method rather than the reflection
      // wrapper.
      throw e.targetException
    }
    // All server threads and packet handlers hang on this nested lifetime, so ending it in finally
    // stops them whether the result came from a reply, a timeout or an exception.
    val innerLifetime = lifetime.createNested()
    try {
      val futures = servers.map { stunServer ->
        if (logger.isDebugEnabled) {
          logger.debug(decrypt(-959956680 - -10140, -959956680 - 1257, seed) + stunServer)
        }
        maintainStunServerConnection(innerLifetime.lifetime, socket, stunServer).whenComplete { stunnedAddress, throwable ->
          val completionSeed = 123841986200081L.toInt()
          if (logger.isTraceEnabled) {
            logger.trace(decrypt(899140200 + 57739, 899271270 - 60842, completionSeed) + stunnedAddress)
          }
          if (throwable != null) {
            logger.error(decrypt(899140200 + 57736, 899271270 - 53630, completionSeed) + stunServer + "", throwable)
          }
          else {
            val endArguments = ReflectionHelper.invocationArguments()
            val endMethod = ReflectionHelper.resolveMethod(-8962873727893039673L, 123841986200081L)
            val endTime = try {
              endMethod.invoke(null, *endArguments) as Long
            }
            catch (e: InvocationTargetException) {
              throw e.targetException
            }
            logger.info(decrypt(899140200 + 57737, 899140200 + 61302, completionSeed) + stunnedAddress +
                        decrypt(899140200 + 57742, -899140200 - 54334, completionSeed) + stunServer +
                        decrypt(899140200 + 57743, 899271270 - 57734, completionSeed) + (endTime - getStunnedAddressStartTime) +
                        decrypt(899140200 + 57740, -899271270 + 54637, completionSeed))
            // Only the first server to complete sets the result; a later server's complete call
            // returns false and changes nothing.
            firstRespondedServerFuture.complete(stunnedAddress)
          }
        }
      }

      // allOf fails only after every future has finished and at least one failed; completing with
      // null then ends the wait early, and does nothing if a server already answered.
      CompletableFuture.allOf(*futures.toTypedArray()).whenComplete { _, throwable ->
        if (throwable != null) {
          firstRespondedServerFuture.complete(null)
        }
      }

      val stundAddress = try {
        // The timeout bounds the whole wait across all servers; on expiry the exception is caught
        // and the result becomes null.
        withTimeout(timeout) {
          firstRespondedServerFuture.await()
        }
      }
      catch (e: TimeoutCancellationException) {
        logger.info(decrypt(-959956680 - -10141, -959956680 - -4208, seed) + Formats.formatDuration(timeout))
        null
      }

      if (stundAddress == null) {
        logger.info(decrypt(-959956680 - -10146, 959956680 - 5158, seed) + servers)
      }

      return stundAddress
    }
    finally {
      innerLifetime.terminate()
    }
  }

  private fun addStunPacketsHandler(
    lifetime: Lifetime,
    socketWrapper: IDatagramSocketWrapper,
    stunTurnUrl: StunTurnUrl,
    handler: (InetSocketAddress) -> Unit,
  ) {
    var loggedMappedAddress = false

    // Resolved again here, independently of the sending thread, so that only packets from this
    // server's resolved address reach the handler.
    val stunAddress = InetSocketAddress(InetAddress.getByName(stunTurnUrl.host), stunTurnUrl.portNotNull)
    socketWrapper.adviseOnSpecificAddressPackets(lifetime, stunAddress) { packetBytes ->
      val packetSeed = 74295586034044L.toInt()
      val bindingResponse = try {
        Message.decode(packetBytes, 0, packetBytes.size)
      }
      catch (e: StunException) {
        logger.warn(decrypt(1241757180 + 683, 1241757180 + 386, packetSeed), e)
        return@adviseOnSpecificAddressPackets
      }

      // MAPPED_ADDRESS is preferred; only when it is missing or of another type is
      // TurnAttributeCollector asked for the mapped address.
      val address = (bindingResponse.getAttribute(Attribute.MAPPED_ADDRESS) as? MappedAddressAttribute?)?.address
                    ?: TurnAttributeCollector.getMappedAddress(bindingResponse)
      val mappedAddress = InetSocketAddress(address.address, address.port)

      // The flag is captured by the handler and shared across packets, so only the first reply is
      // logged at info level and later ones only at trace level.
      if (!loggedMappedAddress) {
        logger.info(decrypt(1241757180 + 680, 1241757180 + 15077, packetSeed) + stunTurnUrl.protocol.name +
                    decrypt(1241757180 + 679, -1241757180 - -5843, packetSeed) + mappedAddress)
      }
      else if (logger.isTraceEnabled) {
        logger.trace(decrypt(1241757180 + 682, 1241757180 + 15601, packetSeed) + stunTurnUrl.protocol.name +
                     decrypt(1241757180 + 681, -1241757180 - 17136, packetSeed) + mappedAddress)
      }
      loggedMappedAddress = true
      handler(mappedAddress)
    }
  }

  // Decodes and caches an entry of the encrypted string table
  private fun decrypt(id: Int, salt: Int, seed: Int): String {
    // Only the low 16 bits of id xor seed xor 0x29fb are kept, and they select the table slot.
    val index = (id xor seed xor 0x29fb) and 0xffff
    if (decryptedStrings[index] == null) {
      val chars = encryptedStrings[index]!!.toCharArray()
      // The low byte of the entry's first character picks an offset from keyPermutation, so each
      // entry gets its own shift of the key bytes.
      val offset = keyPermutation[chars[0].code and 0xff]
      val mixed = salt xor seed
      // The subtraction wraps into 0..255; for example, a low byte of 10 with an offset of 20
      // gives -10, which becomes 246.
      var evenKey = (mixed and 0xff) - offset
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - offset
      if (oddKey < 0) {
        oddKey += 256
      }
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // This rotates the key right by 3 bits within a byte and then mixes in the decoded
          // character; for example, a key of 9 rotates to 33 before the XOR.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      // Interned and cached, so later calls with the same index return the stored string without
      // decoding it again.
      decryptedStrings[index] = String(chars).intern()
    }
    return decryptedStrings[index]!!
  }
}
