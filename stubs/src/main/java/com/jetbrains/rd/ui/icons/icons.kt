// Stand-in for rd's icon conversions: an icon to its model and back.
package com.jetbrains.rd.ui.icons

import com.jetbrains.rd.ide.model.IconModel
import javax.swing.Icon

fun Icon.toModel(): IconModel = IconModel(this)

fun IconModel.fromModel(): Icon = icon
