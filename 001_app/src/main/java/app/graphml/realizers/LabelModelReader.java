/*
 * Input handler that turns a LABEL_MODEL element into a LabelModelParser result, but only when no
 * earlier handler has claimed the element.
 */
package app.graphml.realizers;

import app.graphml.ElementNames;
import app.graphml.XmlSupport;
import app.graphml.reader.InputHandler;
import app.graphml.reader.InputHandlerContext;

import org.w3c.dom.Element;

/**
 * Helper IO handler that reads label models from matching elements.
 */
class LabelModelReader implements InputHandler {
    private final RealizerSerializerManager owner;

    /**
     * Creates a new instance.
     */
    LabelModelReader(RealizerSerializerManager owner) {
        this.owner = owner;
    }

    public void process(InputHandlerContext ioHandlerContext) {
        final Element node = ioHandlerContext.getElement();
        final LabelModelParser labelModel = new LabelModelParser();
        // All three checks must pass. Handled or non-matching elements are skipped, and if
        // readAttributes returns false the result stays unset.
        if (!ioHandlerContext.isHandled() && XmlSupport.matches(node, ElementNames.LABEL_MODEL) && labelModel.readAttributes(node.getAttributes())) {
            ioHandlerContext.setResult(labelModel);
        }
    }
}
