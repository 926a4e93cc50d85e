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

public interface ContentHandlerInterface {
    Object addBinaryContent(String v0, String v1, FileInputStream v2);
    File createFile(InputStream v0, String v1) throws IOException, RemoteException, ServiceException;
    int getPackageVersion() throws IOException, MdException, MetadataPromotionException, TransportException;
}
