package app.view;

/**
 * An edge profile slot: the cost of a route.
 */
public interface CostFunction {
}
