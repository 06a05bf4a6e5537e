// Stand-in for the IDE's vector clocks: a clock of counters by replica, its compressed (sent) form, and the context element that switches causality off.
package fleet.util

import kotlin.coroutines.CoroutineContext
import kotlinx.serialization.Serializable

@Serializable
data class CompressedVectorClock(val counters: Map<String, Long>)

class VectorClock(val counters: Map<String, Long>) {
  fun compressed(): CompressedVectorClock = CompressedVectorClock(counters.filterValues { it != 0L })
}

object WithoutCausalityContextElement : CoroutineContext.Element, CoroutineContext.Key<WithoutCausalityContextElement> {
  override val key: CoroutineContext.Key<*>
    get() = this
}
