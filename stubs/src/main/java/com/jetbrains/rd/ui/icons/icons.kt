// Stand-in for the IDE's icon conversion: an icon as the model that is sent over the protocol, and back.
package com.jetbrains.rd.ui.icons

import com.jetbrains.rd.ide.model.IconModel
import javax.swing.Icon

fun Icon.toModel(): IconModel = IconModel(this)

fun IconModel.fromModel(): Icon = icon
