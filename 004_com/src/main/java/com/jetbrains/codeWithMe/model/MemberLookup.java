package com.jetbrains.codeWithMe.model;

/** ReflectionHelper under the name that some obfuscated classes call. */
public final class MemberLookup extends ReflectionHelper {
}
