package app.clustering;

import app.reflect.GraphNode;
import app.reflect.NodeIntMap;
import java.util.Comparator;

/** 
 * A Comparator class so that we can sort GraphNode objects based
 * on their cluster association.
 */
class NodeClusterComparator implements Comparator {
    
    /** 
     * Maps GraphNode objects to associated cluster id 
     */
    private final NodeIntMap node2Cluster;
    
    /**
     * Stored here but never read by compare.
     */
    private final GraphClusterer outer;
    
    /** 
     * Construct a new NodeClusterComparator instance
     */
    NodeClusterComparator(GraphClusterer outer, final NodeIntMap node2Cluster) {
        this.outer = outer;
        this.node2Cluster = node2Cluster;
    }
    
    /**
     * Orders nodes by ascending cluster id, so nodes with equal ids compare as 0 and end up
     * adjacent after sorting. Both arguments must be GraphNode instances or the casts throw
     * ClassCastException.
     */
    public int compare(Object o1, Object o2) {
        GraphNode n1 = (GraphNode) o1;
        GraphNode n2 = (GraphNode) o2;
        if ( node2Cluster.getInt(n1) < node2Cluster.getInt(n2) ) {
            return -1;
        } else if ( node2Cluster.getInt(n1) == node2Cluster.getInt(n2) ) {
            return 0;
        } else {
            return 1;
        }
    }
  }
