// Stand-in for the IDE's SmartList: a list that is small in memory; an ArrayList does its work.
package com.intellij.util;

import java.util.ArrayList;

public class SmartList<E> extends ArrayList<E> {
}
