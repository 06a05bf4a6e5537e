package app.view;

/**
 * A node configuration slot: the painter of the node; a {@link NodePainter} paints it.
 */
public interface PainterConfig {
}
