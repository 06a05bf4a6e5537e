package app.view;

/**
 * A named edge profile: the parts that a {@link GraphContext} uses, one slot for each part type.
 */
final class Profile {
  /**
   * The name is fixed at creation. Every slot is null until it is set.
   */
  final String name;
  NodeMapper nodeMapper;
  GridMap gridMap;
  RouteSource routeSource;
  LineSegment lineSegment;
  Boundary boundary;
  PathCalculator pathCalculator;
  Constraint constraint;
  Spacing spacing;
  CostFunction costFunction;
  Heuristic heuristic;
  BendHandler bendHandler;
  Junction junction;
  Wire wire;
  ChangeListener2 changeListener;
  ElementVisitor elementVisitor;
  Router router;

  Profile(String name) {
    this.name = name;
  }
}
