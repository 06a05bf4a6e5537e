package app.label;

/**
 * One candidate position of a RotatedDiscreteEdgeLabelModel (a single bit of its mask).
 */
public class RotatedDiscreteEdgeLabelModelParameter {
	private final int position;

	public RotatedDiscreteEdgeLabelModelParameter(int position) {
		// Expected to be one bit of the model's candidate mask; it is stored without a check.
		this.position = position;
	}

	public int getPosition() {
		return position;
	}
}
