// Stand-in for the IDE's Lux event conversions: a client's input event as the AWT event for a window of the host.
package com.jetbrains.rd.platform.codeWithMe.lux.util

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.wm.IdeFocusManager
import com.jetbrains.rd.ide.model.LxInputMethodEvent
import com.jetbrains.rd.ide.model.LxKeyEvent
import com.jetbrains.rd.ide.model.LxMouseEventBase
import com.jetbrains.rd.ide.model.LxWindowEvent
import com.jetbrains.rd.ide.model.LxWindowRef
import java.awt.AWTEvent
import java.awt.Component
import java.awt.Window
import java.awt.event.InputMethodEvent
import java.awt.event.KeyEvent
import java.awt.event.MouseEvent
import java.awt.event.WindowEvent
import java.text.AttributedString

/** The component that gets a window's keyboard input: the focus owner, else the window. */
private fun focusTarget(target: Window): Component = IdeFocusManager.getGlobalInstance().focusOwner ?: target

fun LxKeyEvent.fromLx(clientId: ClientId, target: Window): AWTEvent? =
  KeyEvent(focusTarget(target), id, time, modifiers, keyCode, keyChar)

fun LxMouseEventBase.fromLx(clientId: ClientId, target: Window, popupTrigger: Boolean, refEvent: MouseEvent?): AWTEvent? =
  MouseEvent(refEvent?.component ?: target, id, time, modifiers, x, y, clickCount, popupTrigger, button)

fun LxInputMethodEvent.fromLx(clientId: ClientId, target: Window): AWTEvent? =
  InputMethodEvent(focusTarget(target), InputMethodEvent.INPUT_METHOD_TEXT_CHANGED, text?.let { AttributedString(it).iterator },
                   committedCharacterCount, null, null)

fun LxWindowEvent.fromLx(clientId: ClientId, target: Window, resolveWindow: (LxWindowRef?) -> Window?): AWTEvent? =
  WindowEvent(target, id, resolveWindow(opposite))
