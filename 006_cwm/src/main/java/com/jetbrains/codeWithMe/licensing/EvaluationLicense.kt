package com.jetbrains.codeWithMe.licensing

/** An evaluation licence stamp; its format is in no file of the tree, so no such licence is accepted. */
class EvaluationLicense(private val encodedLicense: String) {
  fun checkLicense(productCode: String): Boolean = throw IllegalStateException("The evaluation licence format is absent")
}
