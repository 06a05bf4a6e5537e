package com.jetbrains.codeWithMe.model;

/** ReflectionHelper under the name that the obfuscated licensing classes call. */
public class w extends ReflectionHelper {
}
