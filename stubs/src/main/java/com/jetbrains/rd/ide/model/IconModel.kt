// Stand-in for the IDE's generated IconModel: an icon sent over the protocol; in one process it carries the icon itself.
package com.jetbrains.rd.ide.model

import javax.swing.Icon

class IconModel(val icon: Icon)
