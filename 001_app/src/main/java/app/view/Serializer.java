/*
 * Contract for writing, reading and merging a value tied to a LabelItem through Java object
 * streams; merge combines two items' values.
 */
package app.view;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public interface Serializer {
    public void write(LabelItem i, Object obj, ObjectOutputStream out)
            throws IOException;

    public Object read(LabelItem i, ObjectInputStream in) throws IOException;

    public Object merge(LabelItem thisItem, Object thisObj, LabelItem thatItem);
}
