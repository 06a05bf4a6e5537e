package app.view;

/**
 * An edge profile slot: maps nodes to routing data.
 */
public interface NodeMapper {
}
