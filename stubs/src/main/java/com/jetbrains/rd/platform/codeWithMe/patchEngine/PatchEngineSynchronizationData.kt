// Stand-in for the IDE's patch-engine synchronization data: the id of the last request that the frontend queued.
package com.jetbrains.rd.platform.codeWithMe.patchEngine

import kotlinx.serialization.Serializable

@Serializable
data class PatchEngineSynchronizationData(val lastQueuedRequestId: Long)
