// Stand-in for the IDE's NewItemSimplePopupPanel: the panel of a "new item" popup, with the action that creates the item.
package com.intellij.ide.ui.newItemPopup

import com.intellij.util.Consumer
import java.awt.BorderLayout
import java.awt.event.InputEvent
import javax.swing.JPanel

open class NewItemSimplePopupPanel(val applyAction: Consumer<InputEvent?>) : JPanel(BorderLayout())
