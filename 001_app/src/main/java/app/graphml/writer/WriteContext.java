package app.graphml.writer;

import java.util.Map;

/**
 * The writer of one GraphML output and its named properties.
 */
public class WriteContext {
	private final XmlWriter writer;
	/**
	 * Stored without copying, so later changes to the map are seen by getProperty.
	 */
	private final Map properties;

	public WriteContext(XmlWriter writer, Map properties) {
		this.writer = writer;
		this.properties = properties;
	}

	public XmlWriter getWriter() {
		return writer;
	}

	public Object getProperty(String name) {
		return properties.get(name);
	}
}
