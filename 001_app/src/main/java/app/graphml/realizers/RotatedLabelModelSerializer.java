/*
 * Writes rotated discrete edge label models and their parameters as elements in the graphml
 * namespace. write dispatches on the item's type, and each branch marks the context handled. Any
 * other item is left untouched and unhandled.
 */
package app.graphml.realizers;

import app.graphml.writer.GraphMLWriteException;
import app.graphml.writer.OutputHandler;
import app.graphml.writer.OutputHandlerContext;
import app.graphml.writer.WriteContext;
import app.graphml.writer.XmlWriter;
import app.label.RotatedDiscreteEdgeLabelModel;
import app.label.RotatedDiscreteEdgeLabelModelParameter;

public class RotatedLabelModelSerializer implements OutputHandler {
	
	public void write(OutputHandlerContext ioHandlerContext) throws GraphMLWriteException {
		Object edgeLabelModel = ioHandlerContext.getItem();
		if (edgeLabelModel instanceof RotatedDiscreteEdgeLabelModel) {
			writeRotatedDiscreteModel(
					(RotatedDiscreteEdgeLabelModel) edgeLabelModel,
					ioHandlerContext.getWriter(),
					ioHandlerContext.getContext());			
			ioHandlerContext.setHandled(true);
		} else if (edgeLabelModel instanceof RotatedDiscreteEdgeLabelModelParameter) {
			writeRotatedDiscreteParameter(
					(RotatedDiscreteEdgeLabelModelParameter)edgeLabelModel,
					ioHandlerContext.getWriter(),
					ioHandlerContext.getContext());
			ioHandlerContext.setHandled(true);
		}
	}

	/**
	 * Writes the parameter as an element with one attribute, position, which holds the name that
	 * positionName returns.
	 */
	protected void writeRotatedDiscreteParameter(final RotatedDiscreteEdgeLabelModelParameter parameter, XmlWriter w, WriteContext context){
		w.writeStartElement("RotatedDiscreteEdgeLabelModelParameter","http://www.yworks.com/xml/graphml");
		w.writeTextAttribute("position", positionName(parameter.getPosition()));
		w.writeEndElement();
	}
	
	/**
	 * Maps each of nine single-bit position values to a name, so 16 becomes tail and 128 becomes
	 * center. Any other value falls back to its decimal string, so 3 is written as "3".
	 */
	private static String positionName(int position) {
		String name = Integer.toString(position);
		switch (position) {
			case 16:
				name = "tail";
				break;
			case 8:
				name = "stail";
				break;
			case 32:
				name = "ttail";
				break;
			case 1:
				name = "shead";
				break;
			case 2:
				name = "head";
				break;
			case 4:
				name = "thead";
				break;
			case 64:
				name = "scenter";
				break;
			case 128:
				name = "center";
				break;
			case 256:
				name = "tcenter";
				break;
			default:
				break;
			}
		
		return name;
	}
	
	/**
	 * Writes every model property as an attribute, except autoFlippingEnabled, which appears only
	 * with the value true. Its absence therefore stands for false.
	 */
	protected void writeRotatedDiscreteModel(final RotatedDiscreteEdgeLabelModel model, XmlWriter w, WriteContext context){
		w.writeStartElement("RotatedDiscreteEdgeLabelModel","http://www.yworks.com/xml/graphml");
		w.writeAttribute("angle", model.getAngle());
		w.writeAttribute("autoRotationEnabled", model.isAutoRotationEnabled());
		if (model.isAutoFlippingEnabled()){
			// omit if false
			w.writeAttribute("autoFlippingEnabled", true);
		}
		w.writeAttribute("candidateMask", model.getCandidateMask());
		w.writeAttribute("distance", model.getDistance());
		w.writeAttribute("positionRelativeToSegment", model.isPositionRelativeToSegment());
		w.writeEndElement();
	}

}
