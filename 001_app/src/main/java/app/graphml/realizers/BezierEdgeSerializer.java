/*
 * Serializer for the BezierEdge element in the graphml namespace. Its realizer class is looked up
 * by name on the first request and kept in a static field.
 */
package app.graphml.realizers;

public class BezierEdgeSerializer extends AbstractEdgeRealizerSerializer {

    
    public String getElementName() {
        return "BezierEdge";
    }
    
    public String getNamespaceUri() {
        return "http://www.yworks.com/xml/graphml";
    }
    
    public Class getRealizerClass() {

        // Loaded lazily, so the name lookup runs once and later calls return the cached class.
        if (bezierEdgeClass == null){
            bezierEdgeClass = loadClass("b.B.ib");
        }
        return bezierEdgeClass;
    }
    
    static Class bezierEdgeClass; 

    static Class loadClass( String className )  {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A failed lookup becomes a NoClassDefFoundError that carries the original message.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
