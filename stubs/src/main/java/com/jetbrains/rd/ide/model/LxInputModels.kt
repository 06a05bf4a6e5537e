// Stand-in for the IDE's generated Lux models: plain holders of the key, mouse, input-method and window events a client sends, the windows they name, and local controls.
package com.jetbrains.rd.ide.model

class LxKeyEvent(val id: Int, val keyCode: Int, val keyChar: Char, val modifiers: Int, val time: Long) : LxEvent()

abstract class LxMouseEventBase(val id: Int, val x: Int, val y: Int, val modifiers: Int, val button: Int, val clickCount: Int, val time: Long) : LxEvent()

class LxMouseEvent(id: Int, x: Int, y: Int, modifiers: Int, button: Int, clickCount: Int, time: Long) :
  LxMouseEventBase(id, x, y, modifiers, button, clickCount, time)

/** Text that the client's input method composes or commits, and whether the character before the caret is to be selected first. */
class LxInputMethodEvent(val text: String?, val committedCharacterCount: Int, val selectPreviousCharacter: Boolean) : LxEvent()

class LxWindowEvent(val id: Int, val opposite: LxWindowRef?) : LxEvent()

abstract class LxWindowRef

object LxIdeFrameRef : LxWindowRef()

object LxNonLuxWindowRef : LxWindowRef()

class LxLuxWindowRef(val id: Int) : LxWindowRef()

class LxPopupWindowRef(val id: Int) : LxWindowRef()

/** A component of a Lux window that the client shows as a control of its own. */
class LxLocalBeControl(val control: com.jetbrains.ide.model.uiautomation.BeControl)
