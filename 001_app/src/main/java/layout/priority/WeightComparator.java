/*
 * Orders objects by ascending weight. The weight is read as a double from the owner's NodeWeights
 * map on every comparison, so 0.5 sorts before 2.0.
 */
package layout.priority;

import java.util.Comparator;

class WeightComparator implements Comparator
{
  private final NodeWeights owner;

  WeightComparator(NodeWeights owner)
  {
    this.owner=owner;
  }

   public int compare(Object o1, Object o2) {
     double w1 = NodeWeights.getWeights(owner).getDouble(o1);
     double w2 = NodeWeights.getWeights(owner).getDouble(o2);
     return layout.util.Comparisons.compare(w1, w2);
   }
}
