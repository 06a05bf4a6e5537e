// Stand-in for the IDE's generated Lux model's LxEvent: an input event of a remote UI.
package com.jetbrains.rd.ide.model

abstract class LxEvent
