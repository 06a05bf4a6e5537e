/*
 * Serializer for the SplineEdge element in the graphml namespace. Its realizer class is looked up
 * by name on the first request and kept in a static field.
 */
package app.graphml.realizers;

public class SplineEdgeSerializer extends AbstractEdgeRealizerSerializer {
    
    public String getElementName() {
        return "SplineEdge";
    }
    
    public String getNamespaceUri() {
        return "http://www.yworks.com/xml/graphml";
    }
    
    public Class getRealizerClass() {

        // Loaded lazily, so the name lookup runs once and later calls return the cached class.
        if (splineEdgeClass == null){
            splineEdgeClass = loadClass("b.B.i8");
        }
        return splineEdgeClass;
    }
    
    static Class splineEdgeClass; 
    
    static Class loadClass( String className )  {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A failed lookup becomes a NoClassDefFoundError that carries the original message.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
}
