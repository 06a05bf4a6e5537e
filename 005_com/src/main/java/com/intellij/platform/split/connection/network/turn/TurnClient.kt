package com.intellij.platform.split.connection.network.turn

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.network.IDatagramSocketWrapper
import com.intellij.platform.split.connection.network.turn.data.ChannelState
import com.intellij.platform.split.connection.network.turn.message.request.TurnRequestCreator
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import org.ice4j.TransportAddress
import org.ice4j.attribute.Attribute
import org.ice4j.attribute.LifetimeAttribute
import org.ice4j.attribute.XorRelayedAddressAttribute
import org.ice4j.message.Message
import org.ice4j.message.MessageFactory
import org.ice4j.stack.StunStack
import org.ice4j.stack.TransactionID
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/** A TURN client (RFC 8656): one allocation on [server], with its channel bindings and peer permissions, over [socket]. */
class TurnClient(val socket: TurnSocket, private val server: InetSocketAddress, private val lifetime: Lifetime) {
  companion object {
    val logger: Logger = Logger.getInstance(TurnClient::class.java)

    /**
     * Asked of the server on each refresh; also used when a success response carries no LIFETIME.
     */
    private const val ALLOCATION_LIFETIME_SECONDS = 600
    /**
     * Ten minutes, counted from the last updateChannelLifetimeFromNow call.
     */
    private const val CHANNEL_LIFETIME_MILLIS = 600_000L
    /**
     * Five minutes, counted from the last updatePeerPermissions call for that peer.
     */
    private const val PERMISSION_LIFETIME_MILLIS = 300_000L
    /**
     * Refresh is due one minute before expiry: a 600 s allocation made at t needs it after t + 540
     * s.
     */
    private const val REFRESH_MARGIN_MILLIS = 60_000L
  }

  /** The datagram socket of the client and the channels bound on it, by channel number. */
  class TurnSocket(val datagramSocket: IDatagramSocketWrapper) {
    /**
     * Concurrent, and getOrPut on it keeps the first ChannelInfo stored for a number.
     */
    val peersByChannel: MutableMap<Char, ChannelInfo> = ConcurrentHashMap()
  }

  class Allocation(val relayedAddress: TransportAddress, val lifetime: LifetimeDefinition, private val expiresAt: Long) {
    val isRefreshRequired: Boolean
      get() = System.currentTimeMillis() > expiresAt - REFRESH_MARGIN_MILLIS
  }

  class ChannelInfo(val channelNumber: Char, peer: TransportAddress) {
    val peerAddress: InetSocketAddress = InetSocketAddress(peer.address, peer.port)
    /**
     * Null until the binding is marked; ACTIVE is the only other value.
     */
    val state: AtomicReference<ChannelState?> = AtomicReference(null)

    @Volatile
    private var expiresAt = 0L

    val isRefreshRequired: Boolean
      get() = System.currentTimeMillis() > expiresAt - REFRESH_MARGIN_MILLIS

    fun updateChannelLifetimeFromNow() {
      expiresAt = System.currentTimeMillis() + CHANNEL_LIFETIME_MILLIS
    }
  }

  private val stunStack = StunStack()
  private val permissions = ConcurrentHashMap<TransportAddress, Long>()

  val isKeepAliveThreadRunning: AtomicBoolean = AtomicBoolean(false)

  /**
   * Volatile, so a thread reading it sees the allocation last activated.
   */
  @Volatile
  var activeAllocationOrNull: Allocation? = null
    private set

  /** Takes the relayed address and the lifetime of the allocation out of the server's success response. */
  fun activateAllocationFromSuccessResponse(response: Message) {
    // The address is XOR-decoded with this response's own transaction id.
    val relayed = response.getAttribute(Attribute.XOR_RELAYED_ADDRESS) as? XorRelayedAddressAttribute
                  ?: throw TurnError("No relayed address in $response")
    val seconds = (response.getAttribute(Attribute.LIFETIME) as? LifetimeAttribute)?.lifetime ?: ALLOCATION_LIFETIME_SECONDS
    // Nested in the client's lifetime, so ending the client also ends every allocation.
    val allocation = Allocation(relayed.getAddress(response.transactionID), lifetime.createNested(),
                                System.currentTimeMillis() + seconds * 1000L)
    // The old allocation's lifetime ends before the new one is published, so whatever it bound
    // stops first.
    activeAllocationOrNull?.lifetime?.terminate()
    activeAllocationOrNull = allocation
    logger.info("TURN allocation on $server: ${allocation.relayedAddress} for $seconds s")
  }

  /**
   * A later call with another peer for a number already stored gets the old ChannelInfo, and its
   * peer is ignored.
   */
  fun getOrPutChannelInfo(channelNumber: Char, peerAddress: TransportAddress): ChannelInfo =
    socket.peersByChannel.getOrPut(channelNumber) { ChannelInfo(channelNumber, peerAddress) }

  fun updatePeerPermissions(peerAddress: TransportAddress) {
    // Calling again for the same peer overwrites the expiry, extending it by five minutes from
    // now.
    permissions[peerAddress] = System.currentTimeMillis() + PERMISSION_LIFETIME_MILLIS
  }

  fun refreshAllocation() {
    send(TurnRequestCreator.create("Refresh") { MessageFactory.createRefreshRequest(ALLOCATION_LIFETIME_SECONDS) })
  }

  fun channelBind(channelNumber: Char, peerAddress: TransportAddress) {
    // the peer address is masked with the request's own transaction id
    val transactionId = TransactionID.createNewTransactionID().bytes
    send(MessageFactory.createChannelBindRequest(channelNumber, peerAddress, transactionId).apply { transactionID = transactionId })
  }

  private fun send(request: Message) {
    // Each request is encoded with this client's stack and always sent to the one server.
    socket.datagramSocket.send(request.encode(stunStack), server)
  }
}
