// Stand-in for the IDE's splash screen: the launcher shows none, so there is none to hide.
package com.intellij.platform.ide.bootstrap

fun hideSplash() {
}

fun hideSplashBeforeShow(window: java.awt.Window) {
}
