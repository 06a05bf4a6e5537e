package app.view;

/**
 * The two ends of a dragged segment; they move together.
 */
class HandlePair {
  private final SegmentEnd first;
  private final SegmentEnd second;

  HandlePair(SegmentEnd first, SegmentEnd second) {
    this.first = first;
    this.second = second;
  }

  SegmentEnd getFirst() {
    return first;
  }

  SegmentEnd getSecond() {
    return second;
  }

  /**
   * Both ends move by the same amount, so the segment keeps its length and direction.
   */
  void translate(double dx, double dy) {
    first.translate(dx, dy);
    second.translate(dx, dy);
  }
}
