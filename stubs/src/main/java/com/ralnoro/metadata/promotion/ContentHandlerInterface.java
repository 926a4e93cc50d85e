/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.TransportException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.util.Map;

public interface ContentHandlerInterface {
    void addBinaryContent(String v0, String v1, InputStream v2);
    /** Adds text to the package under the object's id, after the marker tag (null: none). */
    void addTextContent(String id, String tag, java.io.Reader reader);
    File createFile(InputStream v0, String v1) throws IOException, RemoteException, ServiceException;
    int getPackageVersion() throws IOException, MdException, MetadataPromotionException, TransportException;
    InputStream getInputStream(Object v0);
    Map getBinaryContent(String v0) throws IOException, MdException, MetadataPromotionException, TransportException;
    void writeToBinaryStream(InputStream v0, Object v1);
    Map getTextContent(String v0) throws IOException, TransportException, MdException, RemoteException;
}
