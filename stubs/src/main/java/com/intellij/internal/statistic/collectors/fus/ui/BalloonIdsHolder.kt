// Stand-in for the IDE's BalloonIdsHolder: an extension that lists the notification balloon ids a plug-in reports to usage statistics.
package com.intellij.internal.statistic.collectors.fus.ui

interface BalloonIdsHolder {
  fun getBalloonIds(): List<String>
}
