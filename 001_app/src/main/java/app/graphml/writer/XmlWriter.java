package app.graphml.writer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Writes XML into a DOM document: elements open and close in order, attributes and comments go to
 * the element that is open.
 */
public class XmlWriter {
	private final Document document;
	private Node current;

	public XmlWriter(Document document) {
		this.document = document;
		// Starts at the document, so the first element written becomes the root.
		this.current = document;
	}

	public void writeStartElement(String prefix, String name, String uri) {
		// A null or empty prefix gives an unprefixed name in the given namespace.
		Element element = document.createElementNS(uri, prefix == null || prefix.length() == 0 ? name : prefix + ":" + name);
		// Appended as the last child, so the call order is the document order.
		current.appendChild(element);
		current = element;
	}

	public void writeStartElement(String name, String uri) {
		writeStartElement(null, name, uri);
	}

	public void writeEndElement() {
		// Must pair with a writeStartElement; afterwards attributes go to the parent again.
		current = current.getParentNode();
	}

	public void writeAttribute(String name, double value) {
		// Written with Double.toString, e.g. 2 becomes "2.0".
		writeTextAttribute(name, Double.toString(value));
	}

	public void writeAttribute(String name, boolean value) {
		writeTextAttribute(name, Boolean.toString(value));
	}

	public void writeAttribute(String name, int value) {
		writeTextAttribute(name, Integer.toString(value));
	}

	public void writeTextAttribute(String name, String value) {
		((Element) current).setAttribute(name, value);
	}

	public void writeComment(String text) {
		// The comment becomes the last child of the open element, or of the document.
		current.appendChild(document.createComment(text));
	}
}
