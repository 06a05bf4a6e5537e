package com.jetbrains.codeWithMe.model;

/** ReflectionHelper under the name that AgreementFetcher calls. */
public class ReflectionTable extends ReflectionHelper {
}
