/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion;

import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.MetadataInterface;
import java.rmi.RemoteException;
import java.util.List;

public class PromotionUtil {
    public static Object updateProductInfo(CMetadata v0, ImportOperationInterface v1) {
        return null; /* S1-TODO */
    }
    public static MetadataInterface getSmartObject(Object v0, String v1, String v2) throws RemoteException, ServiceException {
        return null; /* S1-TODO */
    }
    public static String getAttrValue(String v0, String v1) throws MetadataPromotionException {
        return null; /* S1-TODO */
    }
    public static String getRepositoryID(String v0) throws MdException, RemoteException {
        return null; /* S1-TODO */
    }
    public static Integer getValue(String v0, String v1) throws MdException, RemoteException {
        return null; /* S1-TODO */
    }
    public static String getNewSBIPUrl(String v0, String v1, List v2) throws RemoteException, ServiceException {
        return null; /* S1-TODO */
    }
    public static String getObjectPath(Object v0, String v1, String v2) throws RemoteException, ServiceException {
        return null; /* S1-TODO */
    }
    public static MetadataInterface getSmartObject(PromotionInterface v0, PromotionItemInterface v1) throws RemoteException, ServiceException {
        return null; /* S1-TODO */
    }
}
