// Stand-in for the IDE's UniqueNameGenerator: hands out names not given before, numbering repeats.
package com.intellij.util.text

class UniqueNameGenerator {
  private val given = HashSet<String>()

  fun generateUniqueName(name: String): String {
    var candidate = name
    var index = 1
    while (!given.add(candidate)) candidate = name + index++
    return candidate
  }
}
