// Stand-in for the IDE's client clock: the vector clock that a database snapshot has reached.
package fleet.kernel.rebase

import fleet.kernel.DB
import fleet.util.VectorClock

val DB.clientClock: VectorClock?
  get() = clock
