package com.jetbrains.rdserver.portForwarding

import com.jetbrains.codeWithMe.model.PortForwardingSuggestion
import com.jetbrains.rdserver.actions.timestamps.SuggestionTimestamp
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rdserver.portForwarding.internal.ForwardedPortImpl
import com.jetbrains.rdserver.portForwarding.internal.ForwardedPortValidator
import com.jetbrains.rdserver.portForwarding.utils.PortForwardingSessionUtils
import com.jetbrains.rdserver.portForwarding.utils.ProcessInfoUtil
import com.jetbrains.rdserver.portForwarding.utils.SuggestionHolder
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.util.UUID

class PortForwardingTest {
  @Test
  fun `port numbers outside the valid range are refused, exposed ports too`() {
    // Valid ports are 1 to 65535, and the refusal carries the rejected number and that range.
    assertEquals(PortForwardingResult.PortOutOfValidRange(70000, 1..65535), ForwardedPortValidator.validatePortInRange(70000))
    assertNull(ForwardedPortValidator.validatePortInRange(8080))
    // Port 0 is given a URL exposure to show that exposure does not exempt a port from the range
    // check.
    val exposed = ForwardedPortImpl.create(0, emptySet(), PortConfiguration.UrlExposure("http://localhost"), PortPresentation())
    assertEquals(PortForwardingResult.PortOutOfValidRange(0, 1..65535), ForwardedPortValidator.validatePort(emptyList(), exposed))
  }

  @Test
  fun `process info of this process and of an absent one`() {
    val self = ProcessHandle.current()
    val info = ProcessInfoUtil.forCurrentOs.get(self.pid())
    assertEquals(self.pid(), info.pid)
    // get() throws if the test process has no parent.
    assertEquals(self.parent().get().pid(), info.parentPid)
    assertTrue(info.executable.toString().endsWith("java"), info.executable.toString())
    // A pid that no process has yields the one shared missing-info object, not a fresh one.
    assertSame(ProcessInfoUtil.missingProcessInfo, ProcessInfoUtil.forCurrentOs.get(Long.MAX_VALUE))
  }

  @Test
  fun `a suggestion offers the model's host port and its timestamp finds it by id`() {
    val suggestion = SuggestionHolder(PortForwardingSuggestion(8080))
    assertEquals(8080, suggestion.getSuggestedHostPort())
    val id = UUID.randomUUID()
    PortForwardingSessionUtils.sessionsMap[id] = suggestion
    assertSame(suggestion, SuggestionTimestamp(id).data)
    // An id never put into the map finds no data.
    assertNull(SuggestionTimestamp(UUID.randomUUID()).data)
  }
}
