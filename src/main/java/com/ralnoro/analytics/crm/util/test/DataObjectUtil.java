/*
 * Makes deep copies by serializing an object to an in-memory byte array and deserializing it back,
 * so the copy shares no mutable state with the source; the list method reuses that round trip.
 */
package com.ralnoro.analytics.crm.util.test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

public class DataObjectUtil {
    
    /**
     * The object and everything it references must be Serializable, or writeObject throws an
     * IOException; a null input comes back as null.
     */
    public static Object copyDataObject(Object dataObj) throws IOException, ClassNotFoundException {
        Object rval = null;
        ObjectOutputStream objOut = null;
        ObjectInputStream objIn = null;
        try {
            // Write the object out to a byte array.
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            objOut = new ObjectOutputStream(byteOut);
            objOut.writeObject(dataObj);
            
            // Copy the byte array, and read the new object from the copy.
            byte[] data = byteOut.toByteArray();
            ByteArrayInputStream byteIn = new ByteArrayInputStream(data);
            objIn = new ObjectInputStream(byteIn);
            rval = objIn.readObject();
        } finally {
            // Handle closing the streams.
            if (objOut != null) objOut.close();
            if (objIn != null) objIn.close();
        }
        return rval;
    }
    
    public static List copyDataObjectList(List list) throws IOException,  ClassNotFoundException {
        // The cast holds because deserialization rebuilds the list's own runtime class, with its
        // elements copied too.
        return (List) copyDataObject(list);
    }
}
