// Stand-in for the IDE's ContainerUtil: helpers over collections.
package com.intellij.util.containers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.function.Function;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

public final class ContainerUtil {
  private ContainerUtil() {
  }

  public static <T> boolean exists(Iterable<? extends T> iterable, Predicate<? super T> condition) {
    for (T t : iterable) {
      if (condition.test(t)) return true;
    }
    return false;
  }

  public static <T> List<T> createConcurrentList() {
    return new CopyOnWriteArrayList<>();
  }

  public static <T, R> List<R> map(Collection<? extends T> items, Function<? super T, ? extends R> mapping) {
    List<R> result = new ArrayList<>(items.size());
    for (T item : items) {
      result.add(mapping.apply(item));
    }
    return result;
  }

  public static <T> List<T> filter(T[] items, Predicate<? super T> condition) {
    // List.of rejects null elements; the IDE's version passes them to the condition.
    return filter(List.of(items), condition);
  }

  public static <T> List<T> filter(Collection<? extends T> items, Predicate<? super T> condition) {
    List<T> result = new ArrayList<>();
    for (T item : items) {
      if (condition.test(item)) {
        result.add(item);
      }
    }
    return result;
  }
}
