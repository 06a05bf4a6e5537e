// Stand-in for the IDE's Navigatable: something the user can navigate to.
package com.intellij.pom

interface Navigatable
