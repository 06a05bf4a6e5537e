package app.view;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
* An iterator that wraps two iterators into one.
*/
final class ChainedIterator implements Iterator
{
  // The array of chained iterators.
  private final Iterator iterators[];
  
  // The index of the current active iterator.
  private int index;

  /**
   * Constructor.
   */
  ChainedIterator(final Iterator iterator1, final Iterator iterator2,
  		final boolean b2First)
  {
    // The flag picks the order: when true, iterator1 is walked first, otherwise iterator2 first.
    this.iterators = b2First
    	 ? new Iterator[] { iterator1, iterator2 } 
    	 : new Iterator[] { iterator2, iterator1 }; 

  	index = 0;
  }


  /**
   * Tells whether this iterator can return elements.
   */
  public boolean hasNext()
  {
    // Skip empty iterators.
    while(index < iterators.length) {
      final boolean more = iterators[index].hasNext();
      if(NodeRealizer.altMode)
        return more;
      if(more)
        return true;
      // An exhausted iterator is skipped for good, because index never goes back.
      ++ index;
      if(NodeRealizer.altMode)
        break;
    }
    return false;
  }

  /**
   * Returns the next element in the iterator.
   */
  public Object next()
  {
    // hasNext moves index to the next iterator that still has elements before next is called on
    // it.
    if(hasNext())
      return iterators[index].next();

    throw new NoSuchElementException();
  }

  /**
   * Removing is not supported.
   */
  public void remove()
  {
    throw new UnsupportedOperationException(); 
  }
}
