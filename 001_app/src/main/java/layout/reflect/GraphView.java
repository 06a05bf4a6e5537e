package layout.reflect;

/**
 * An edge cursor over a part of a graph; GraphList hands out these.
 */
public interface GraphView extends EdgeCursor
{
}
