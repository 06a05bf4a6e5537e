package app.view;

/**
 * A node configuration slot: which side labels and ports take.
 */
public interface SideChooser {
}
