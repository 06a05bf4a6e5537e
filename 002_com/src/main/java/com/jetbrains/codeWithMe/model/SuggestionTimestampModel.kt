// Protocol model of a port-forwarding suggestion's action timestamp: a plain holder of the suggestion's id.
package com.jetbrains.codeWithMe.model

import java.util.UUID

/**
 * As a data class, it is equal whenever the suggestion ids are equal.
 */
data class SuggestionTimestampModel(val suggestionId: UUID)
