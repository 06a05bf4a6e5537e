/*
 * Holds a connection state behind a reentrant lock and publishes each accepted change through a
 * signal, so it can be read as an rd property or as a flow. Every write goes through
 * validateAndAssign, which stores a new value only while the current state is not pending, active
 * or closed. From those three states it either ignores a change or throws. The signal fires after
 * the lock is released. The companion decodes error-message text on first use and caches it.
 */
package com.intellij.platform.split.connection.property

import com.intellij.openapi.rd.IPropertyViewWithFlow
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISource
import com.jetbrains.rd.util.reactive.Signal
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.flow.Flow

internal class LockedProperty : IProperty<ConnectionState>, IPropertyViewWithFlow<ConnectionState> {
  /**
   * Reentrant, so trySetValue can hold it while validateAndAssign takes it again.
   */
  private val lock = ReentrantLock()
  private val changeSignal: Signal<ConnectionState> = Signal()

  private var _value: ConnectionState = ConnectingState
  override var value: ConnectionState
    get() = _value
    set(newValue) {
      // Validation and assignment finish under the lock and the fire happens after it is released.
      // Two writers racing here may therefore notify subscribers in a different order than they
      // assigned.
      if (validateAndAssign(newValue)) {
        changeSignal.fire(newValue)
      }
    }

  override fun set(newValue: ConnectionState) {
    value = newValue
  }

  /**
   * Attempts to set the value if the current state is [ConnectingState] or [ConnectedState].
   * Returns `true` if the value has been updated, `false` otherwise.
   */
  fun trySetValue(newValue: ConnectionState): Boolean {
    var result = false
    // The state check and the assignment share one lock hold, so no other writer can change the
    // state between them.
    lock.withLock {
      if (value == ConnectingState || value == ConnectedState) {
        result = validateAndAssign(newValue)
      } else {
        // Returning from inside withLock still releases the lock. From pending, active or closed
        // this returns false without validating, so a transition that the setter would throw on is
        // silently refused here.
        return false
      }
    }
    // For example, going from ConnectedState to a ClosedState stores the value, so result is true
    // and subscribers are notified.
    if (result) {
      changeSignal.fire(newValue)
    }
    return result
  }

  /**
   * Attempts to set the value if the current state is [ConnectingState] or [ConnectedState] and runs the [block] if the value was changed.
   */
  fun setValueAndRun(newValue: ConnectionState, block: () -> Unit) {
    // The block runs after the signal has fired, and only when the value really changed.
    if (trySetValue(newValue)) {
      block()
    }
  }

  override fun asFlow(): Flow<ConnectionState> = FlowView(this)

  private fun validateAndAssign(newValue: ConnectionState): Boolean {
    // This key, truncated to Int, is passed unchanged to every decryptString call below.
    val stringKey = 49343057663012L
    lock.withLock {
      // Assigning an equal value neither throws nor notifies.
      if (_value == newValue) return false

      // Returning to ConnectingState always throws here, so reset is the only way back to it.
      if (newValue == ConnectingState) {
        error(decryptString(1821610860 - 17102, -1821610860 - -32565, stringKey.toInt()) + _value +
              decryptString(1821610860 - 17107, -1821610860 - -29873, stringKey.toInt()))
      }

      // Once pending, active or closed, the value is never replaced here
      if (_value is PendingState) {
        // From pending, a pending or closed value is ignored, while an active or connected value
        // throws.
        when (newValue) {
          is ConnectingState -> error(decryptString(1821610860 - 17108, 1821610860 - 21295, stringKey.toInt()))
          is PendingState,
          is ClosedState -> {}
          is ActiveState -> error(decryptString(1821610860 - 17105, -1821610860 - -24614, stringKey.toInt()) + _value +
                                  decryptString(1821610860 - 17106, 1821610860 - 26800, stringKey.toInt()) + newValue)
          is ConnectedState -> error(decryptString(1821610860 - 17111, 1821610860 - 5175, stringKey.toInt()) + _value +
                                     decryptString(1821610860 - 17112, 1821610860 - 27648, stringKey.toInt()) + newValue)
        }
        return false
      }

      if (_value is ActiveState) {
        // From active, a closed or active value is ignored, while a pending or connected value
        // throws.
        when (newValue) {
          is ConnectingState -> error(decryptString(1821610860 - 17109, -1821610860 - -33669, stringKey.toInt()))
          is PendingState -> error(decryptString(1821610860 - 17111, 1821610860 - 5175, stringKey.toInt()) + _value +
                                   decryptString(1821610860 - 17112, 1821610860 - 27648, stringKey.toInt()) + newValue)
          is ClosedState,
          is ActiveState -> {}
          is ConnectedState -> error(decryptString(1821610860 - 17111, 1821610860 - 5175, stringKey.toInt()) + _value +
                                     decryptString(1821610860 - 17112, 1821610860 - 27648, stringKey.toInt()) + newValue)
        }
        return false
      }

      if (_value is ClosedState) {
        // From closed, every value except a closed one throws.
        when (newValue) {
          is ConnectingState -> error(decryptString(1821610860 - 17109, -1821610860 - -33669, stringKey.toInt()))
          is PendingState,
          is ConnectedState,
          is ActiveState -> {
            error(decryptString(1821610860 - 17111, 1821610860 - 5175, stringKey.toInt()) + _value +
                  decryptString(1821610860 - 17112, 1821610860 - 27648, stringKey.toInt()) + newValue)
          }
          is ClosedState -> {}
        }
        return false
      }

      // This is reached only from other states, for example from ConnectingState to
      // ConnectedState, or from ConnectedState to an ActiveState.
      _value = newValue
      return true
    }
  }

  override val change: ISource<ConnectionState>
    get() {
      // Subscribers here receive only later changes, not the current value.
      return changeSignal
    }

  /**
   * Subscribers are not notified of this change.
   */
  fun reset() {
    lock.withLock {
      _value = ConnectingState
    }
  }

  override fun advise(lifetime: Lifetime, handler: (ConnectionState) -> Unit) {
    // A dead lifetime gets neither the current value nor a subscription.
    if (!lifetime.isAlive) return

    // The handler gets the current value and is subscribed within one lock hold, so no assignment
    // can run in between.
    lock.withLock {
      handler(_value)
      changeSignal.advise(lifetime, handler)
    }
  }

  companion object {
    // Encrypted message table, filled at class initialization and decoded lazily on lookup
    private val encryptedStrings: Array<String?>
    /**
     * Caches decoded text per index, so each entry is decoded at most once.
     */
    private val decryptedStrings: Array<String?>

    /**
     * Indexed by the low byte of an entry's first character to pick the shift that decryptString
     * subtracts from both masks.
     */
    private val decryptShifts = intArrayOf(
      98, 47, 241, 68, 146, 237, 245, 178,
      52, 110, 246, 208, 166, 54, 151, 119,
      80, 180, 199, 160, 83, 109, 49, 99,
      206, 145, 72, 127, 137, 14, 217, 66,
      42, 34, 36, 210, 88, 196, 167, 104,
      182, 235, 118, 61, 177, 130, 236, 185,
      233, 87, 132, 161, 131, 114, 234, 69,
      1, 4, 120, 171, 155, 21, 0, 75,
      213, 19, 230, 11, 6, 20, 22, 106,
      191, 214, 105, 121, 102, 126, 249, 77,
      215, 78, 124, 148, 123, 91, 95, 173,
      253, 31, 140, 23, 84, 240, 153, 8,
      227, 16, 143, 35, 70, 12, 63, 144,
      221, 90, 50, 64, 134, 183, 32, 93,
      92, 169, 176, 56, 255, 15, 96, 53,
      157, 200, 154, 201, 220, 254, 116, 203,
      29, 5, 174, 194, 100, 81, 229, 74,
      163, 107, 17, 26, 44, 158, 139, 179,
      170, 195, 97, 188, 156, 43, 219, 242,
      94, 2, 209, 71, 60, 193, 25, 37,
      252, 224, 228, 9, 186, 204, 150, 211,
      218, 238, 89, 232, 67, 27, 73, 159,
      222, 251, 58, 207, 111, 223, 86, 239,
      247, 45, 128, 62, 138, 192, 162, 225,
      125, 41, 46, 212, 164, 231, 38, 205,
      244, 181, 243, 216, 33, 24, 198, 10,
      168, 122, 79, 152, 141, 172, 101, 82,
      76, 133, 65, 55, 129, 115, 85, 226,
      190, 187, 28, 48, 248, 189, 135, 165,
      250, 59, 40, 112, 18, 113, 175, 149,
      142, 51, 103, 184, 202, 108, 30, 147,
      39, 197, 3, 136, 117, 7, 57, 13
    )

    /**
     * Splits the data into chunks, XORs each character with key xor a mask that cycles with period
     * 7, and stores the results in order. After the first run it repeats once with key 75.
     */
    init {
      val strings = arrayOfNulls<String>(13)
      var count = 0
      var data = ""
      var dataLength = data.length
      var chunkLength = 8
      var position = -1
      var key = 50
      var secondPart = false
      while (true) {
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        var i = 0
        do {
          val mask = when (i % 7) {
            0 -> 10
            1 -> 29
            2 -> 56
            3 -> 46
            4 -> 28
            5 -> 77
            else -> 75
          }
          chars[i] = (chars[i].code xor (key xor mask)).toChar()
          i++
        } while (i < chars.size)
        strings[count++] = String(chars).intern()
        position += chunkLength
        if (position < dataLength) {
          // The character after each chunk gives the length of the next chunk.
          chunkLength = data[position].code
          continue
        }
        if (secondPart) break
        data = ""
        dataLength = data.length
        chunkLength = 8
        position = -1
        key = 75
        secondPart = true
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(13)
    }

    private fun decryptString(first: Int, second: Int, key: Int): String {
      // The index keeps only the low 16 bits of first xor key xor the constant.
      val index = (first xor key xor 0xffffc4b9.toInt()) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        val shift = decryptShifts[chars[0].code and 0xff]
        val mixed = second xor key
        // Both masks come from second xor key less the shift, wrapped into 0..255. For example, a
        // low byte of 10 with a shift of 20 gives 246.
        var evenMask = (mixed and 0xff) - shift
        if (evenMask < 0) {
          evenMask += 256
        }
        var oddMask = ((mixed and 0xffff) ushr 8) - shift
        if (oddMask < 0) {
          oddMask += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenMask).toChar()
            // Each mask is rotated right by 3 within a byte and XORed with the character just
            // decoded, so every character depends on the earlier characters of the same parity.
            evenMask = (((evenMask ushr 3) or (evenMask shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor oddMask).toChar()
            oddMask = (((oddMask ushr 3) or (oddMask shl 5)) xor chars[i].code) and 0xff
          }
        }
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }
}
