package app.view;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Node realizers kept in their drawing order.
 */
class ElementList extends ArrayList {
  /**
   * Sorts by ascending order value; equal values keep their places.
   */
  void sortByOrder() {
    // Collections.sort is stable, which is what keeps equal order values in their places.
    Collections.sort(this, new OrderComparator(this));
  }
}
