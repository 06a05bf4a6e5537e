package app.label;

/**
 * An edge label model with a fixed set of candidate positions (a bit mask) whose labels are
 * rotated by an angle, or along the edge's segment.
 */
public class RotatedDiscreteEdgeLabelModel {
	private final double angle;
	private final boolean autoRotationEnabled;
	private final boolean autoFlippingEnabled;
	/**
	 * Each set bit enables one candidate position.
	 */
	private final int candidateMask;
	private final double distance;
	private final boolean positionRelativeToSegment;

	/**
	 * The argument order differs from the field order: mask, angle, distance, then the three
	 * flags.
	 */
	public RotatedDiscreteEdgeLabelModel(int candidateMask, double angle, double distance,
			boolean autoRotationEnabled, boolean autoFlippingEnabled, boolean positionRelativeToSegment) {
		this.candidateMask = candidateMask;
		this.angle = angle;
		this.distance = distance;
		this.autoRotationEnabled = autoRotationEnabled;
		this.autoFlippingEnabled = autoFlippingEnabled;
		this.positionRelativeToSegment = positionRelativeToSegment;
	}

	public double getAngle() {
		return angle;
	}

	public boolean isAutoRotationEnabled() {
		return autoRotationEnabled;
	}

	public boolean isAutoFlippingEnabled() {
		return autoFlippingEnabled;
	}

	public int getCandidateMask() {
		return candidateMask;
	}

	public double getDistance() {
		return distance;
	}

	public boolean isPositionRelativeToSegment() {
		return positionRelativeToSegment;
	}
}
