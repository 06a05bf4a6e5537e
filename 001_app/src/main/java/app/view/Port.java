package app.view;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import app.geom.Point;
import app.io.VersionException;

/**
 * A port with a location relative to a node.
 */
public class Port
{

  /**
   * The x coordinate of the port.
   */
  protected double x;
  
  /**
   * The y coordinate of the port.
   */
  protected double y;

  /**
   * The owner.
   */
  protected EdgeRealizer owner;

  /**
   * Constructor.
   */
  public Port()
  {
     this(0,0);
  }

  /**
   * Constructor.
   */
  public Port(double x, double y)
  {
    // Coordinates are relative to the node the port is drawn against; screenX and screenY add that
    // node's position.
    this.x = x;
    this.y = y;
  }
  
  /**
   * Constructs a clone of this port specified by the other port.
   */
  public Port(Port port)
  {
    // Copies only the coordinates; the owner is left null, so the new port is attached to nothing.
    this(port.x, port.y);
  }

  /**
   * Creates a copy of this port.
   */
  public Port copy()
  {
    // The copy has no owner, so setters on it notify nobody until setOwner is called.
    return new Port(x, y);
  }

  /**
   * Creates a rotated copy of this port. 
   */
  public Port mirror()
  {
      // The new x is the old y, the new y is the negated old x.
      return new Port(getY(), -getX());
  }

  /**
   * Sets the owner.
   */
  void setOwner(EdgeRealizer owner)
  {
    this.owner = owner;
  }
  
  /**
   * Returns the owner the port is attached to.
   */
  public EdgeRealizer getOwner()
  {
    return owner;
  }


  /**
	 * Delegate method to actually compute the intersection between a finite line segment
	 * and some geometric figure.
	 * 
	 * @param target
	 *          the node whose figure is intersected.
	 * @param px
	 *          starting point of line segment that is intersected.
	 * @param py
	 *          starting point of line segment that is intersected.
	 * @param rx
	 *          ending point of line segment that is intersected.
	 * @param ry
	 *          ending point of line segment that is intersected.
	 * @param result
	 *          the point into which the result of the operation will be stored.
	 * 
	 * @return true iff an intersection was found, in which case result will be
	 *         modified.
	 */
	public boolean doIntersects(final NodeRealizer target, final double px, final double py,
			final double rx, final double ry, final Point2D result) {

		return target.findIntersection(px, py, rx, ry, result);
	}
	
  
  /**
	 * Called when this port is being painted
	 */
	public void paint(Graphics2D g, NodeRealizer target) {
		// Only paint this port if the owner says it should be painted.
		if (EdgeRealizer.shouldPaintPorts(owner, g)) {
			// The rectangle comes from a shared instance and is overwritten on every paint, so it
			// must not be kept past this call.
			final Rectangle2D.Double r = SharedGeometry.getInstance().rect;
			r.height = 6;
			r.width = 6;
			// A 6 by 6 square centered on the port: a port at screen (100, 40) fills 97..103 by
			// 37..43.
			r.x = this.screenX(target) - 3;
			r.y = this.screenY(target) - 3;

			g.setColor(Color.black);
			g.fill(r);
		}
	  
  }

  /**
	 * Some change in the port has occurred
	 */
	protected void notifyChanged() {
		// A port with no owner changes silently.
		if (this.owner != null)
			this.owner.portChanged();
	}

  
  /**
	 * Determines if the port contains a point
	 */
	public boolean containsPoint(double px, double py) {
		// The owner must be set; a port with no owner fails here instead of returning false.
		if (!owner.isSelected())
			return false; // ports of an unselected owner are never hit

		NodeRealizer target;
		// The source port is measured against the source node and any other port against the
		// target node, so the same offsets can yield different screen points.
		if (this.owner.getSourcePort() == this) {
			target = this.owner.getSourceNode();
			if (NodeRealizer.altMode) {
				target = this.owner.getTargetNode();
			}
		} else {
			target = this.owner.getTargetNode();
		}

		double targetX = screenX(target);
		double targetY = screenY(target);

		// The hit box matches the painted square: 3 units on each side, edges included.
		return (targetX - 3 <= px && targetX + 3 >= px && targetY - 3 <= py && targetY + 3 >= py);
	}

  
  /**
   * Picks the node the same way containsPoint does, so hit testing and this point agree.
   */
  Point screenPoint()
  {
    NodeRealizer target;
    if(this.owner.getSourcePort() == this) {
    	target = this.owner.getSourceNode();
      if(NodeRealizer.altMode)
   	   target = this.owner.getTargetNode();
     }
     else
    	target = this.owner.getTargetNode();
    
    return new Point(screenX(target), screenY(target));
  }
	
	/**
	 * extends a given path by this port
	 * 
	 * @param path
	 * @param target
	 *          the item who is the target of the port.
	 **/
  public void extendBounds(Rectangle2D path, NodeRealizer target)
  {
	  // Grows the rectangle to include the port's screen point, not its painted square.
	  path.add(this.screenX(target), this.screenY(target));
  }

  /**
   * Returns the x coordinate relative to the parent node.
   */
  public double getX()
  {
    return x;
  }

  /**
   * Returns the y coordinate relative to the parent node.
   */
  public double getY()
  {
    return y;
  }
  
  /**
   * Returns the absolute x coordinate.
   */
  public double screenX(NodeRealizer target)
  {
    return x + target.getCenterX();
  }

  /**
   * Returns the absolute y coordinate.
   */
  public double screenY(NodeRealizer target)
  {
    return y + target.getCenterY();
  }

  /**
   * Sets the x coordinate relative to the parent node.
   */
  public void setX(double x)
  {
    // The owner is notified before the value changes, so during portChanged it still sees the old
    // coordinates.
    notifyChanged();
    this.x = x;
  }

  /**
   * Sets the y coordinate relative to the parent node.
   */
  public void setY(double y)
  {
    notifyChanged();
    this.y = y;
  }
  
  /**
   * Sets the location relative to the parent node.
   */
  public void setLocation(double x, double y)
  {
    // Sends one notification for both coordinates, where setX followed by setY would send two.
    notifyChanged();
    this.x = x;
    this.y = y;
  }

	/**
	 * Used for streaming.
	 * 
	 * @throws IOException
	 */
  public void writeData(ObjectOutputStream out) throws IOException
  {
    // Version no.
    out.writeByte(1);
    // Coordinates are written as floats, so a round trip can lose double precision.
    out.writeFloat((float)x);
    out.writeFloat((float)y);
  }

  /**
   * Used for unstreaming.
   * 
   * @throws IOException
   * @throws ClassNotFoundException
   */
  public void readData(ObjectInputStream  in) throws IOException,
      ClassNotFoundException
  {
    try {
      // Version 1 is the byte writeData emits; version 0 has one extra byte before the coordinates
      // that is read and dropped.
      int fileVersion = in.readByte();
      switch (fileVersion) {
        case 0:
          in.readByte();
          x = in.readFloat();
          y = in.readFloat();
          if (!NodeRealizer.altMode)
            return;
          // fall through
        case 1:
          x = in.readFloat();
          y = in.readFloat();
          if (!NodeRealizer.altMode)
            return;
          // fall through
        default:
          // Any other version byte is rejected, leaving x and y unchanged.
          throw new VersionException();
      }
    }
    catch (final IOException e) {
      throw e;
    }
  }

  /**
   * Returns a string representation of the port.
   */
  public String toString()
  {
    return new StringBuffer().append("Port: (").append(getX()).append(',').append(getY()).append(')').toString();
  }
}
