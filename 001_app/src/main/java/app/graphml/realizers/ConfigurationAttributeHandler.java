package app.graphml.realizers;

import app.graphml.reader.ParseContext;
import app.util.Log;
import app.view.ConfigurationFactory;
import app.view.EdgeLabel;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Helper IO handler that registers the default configuration under the
 * name of a configuration that is not known in the target environment.
 */
class ConfigurationAttributeHandler implements LabelNodeHandler {
    private final RealizerSerializerManager owner;

    /**
     * Creates a new instance.
     */
    ConfigurationAttributeHandler(RealizerSerializerManager owner) {
        this.owner = owner;
    }

    /**
     * Acts only on element nodes. getAttribute returns an empty string for a missing attribute, so
     * the length check covers that case.
     */
    public void handle(final EdgeLabel el, Node otherNode, ParseContext ioHandlerContext) {
        if (otherNode.getNodeType() == Node.ELEMENT_NODE) {
            final String modelName = ((Element) otherNode).getAttribute("configuration");
            if (modelName.length() > 0) {
                final ConfigurationFactory factory = EdgeLabel.getFactory();
                // The factory is shared, so a substituted name stays registered for every later
                // label that uses it.
                if (!factory.getConfigurations().contains(modelName)) {
                    // model name is unknown
                    Log.info("Configuration " + modelName + " not found, substituting default configuration");
                    //try and substitute a configuration
                    factory.addConfiguration(modelName, factory.getDefaultConfiguration());
                    // The name is assigned only after it is registered, so it resolves to the
                    // default configuration. Labels with known names are left untouched.
                    el.setConfiguration(modelName);
                }
            }
        }
    }
}
