// Stand-in for the IDE's kernel: the bound database, the transactor's context key, and waiting until the local replica has seen a clock.
package fleet.kernel

import com.jetbrains.rhizomedb.DbContext
import fleet.util.CompressedVectorClock
import fleet.util.VectorClock
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/** A database snapshot and the vector clock it has reached. */
class DB(val clock: VectorClock?)

fun db(): DB = DbContext.current().impl as DB

class Transactor : AbstractCoroutineContextElement(Transactor) {
  companion object Key : CoroutineContext.Key<Transactor>
}

class TimedOutWaitingForClockException(message: String) : Exception(message)

/** Waits until this replica has seen [this] clock; with no other replica here, every clock is already seen. */
suspend fun CompressedVectorClock.await() {
}
