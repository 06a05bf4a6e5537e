package app.clustering;

import java.util.Collections;
import java.util.List;

import app.reflect.NodeIntMap;

/**
 * Brings the nodes of one cluster next to each other.
 */
public class GraphClusterer {
  /**
   * Sorts the nodes by ascending cluster id. The sort is stable, so the nodes of one cluster keep
   * their order.
   */
  public void sortByCluster(List nodes, NodeIntMap node2Cluster) {
    // Sorts the given list in place, so it must be modifiable; Collections.sort is stable, so
    // equal cluster ids keep their input order.
    Collections.sort(nodes, new NodeClusterComparator(this, node2Cluster));
  }
}
