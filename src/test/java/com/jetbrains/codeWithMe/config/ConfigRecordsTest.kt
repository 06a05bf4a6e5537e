package com.jetbrains.codeWithMe.config

import kotlinx.serialization.json.Json
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotSame
import org.junit.jupiter.api.Test
import java.net.URI

class ConfigRecordsTest {
  @Test
  fun recordsRoundTripThroughJson() {
    val info = ConnectionInfo("session", serverUri = URI("https://server.test/s"), relayUri = URI("tcp://relay.test:5990"),
                              participants = setOf(ComponentInfo()), projectRoots = listOf(JreArtifact()))
    val json = Json.encodeToString(info)
    // The URIs are written as plain strings, and the default-built ComponentInfo and JreArtifact
    // are written as {}.
    assertEquals("""{"name":"session","serverUri":"https://server.test/s","relayUri":"tcp://relay.test:5990","participants":[{}],"projectRoots":[{}]}""", json)
    val decoded = Json.decodeFromString<ConnectionInfo>(json)
    assertEquals(URI("tcp://relay.test:5990"), decoded.relayUri)
    // Re-encoding the decoded value must give the same text.
    assertEquals(json, Json.encodeToString(decoded))

    // ClientConfig2 is deprecated at error level; the suppression lets the test build one.
    @Suppress("DEPRECATION_ERROR")
    val config = ClientConfig2("IU", "https://download.test", "client.zip", "253.1", null, emptySet(), jreVersion = "21")
    val configJson = Json.encodeToString(config)
    // jreArtifacts is left out of the JSON for this config.
    assertFalse(configJson.contains("jreArtifacts"))
    assertEquals(config, Json.decodeFromString<ClientConfig2>(configJson))

    // Each construction yields a new instance.
    assertNotSame(SerializerSupplier(), SerializerSupplier())
  }
}
