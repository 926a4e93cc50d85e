/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;
import java.util.List;

public interface TextStore extends Text {
    default String getName() {
        return mdAttr("Name");
    }
    default String getStoredText() {
        return mdAttr("StoredText");
    }
    default void delete() {
         /* S1-TODO */
    }
    default void setName(String v0) throws MdException, RemoteException {
        mdSetAttr("Name", v0);
    }
    default Object setDesc(String v0) throws RemoteException, MdException {
        mdSetAttr("Desc", v0);
    }
    default void setTextRole(String v0) throws MdException, RemoteException {
        mdSetAttr("TextRole", v0);
    }
    default void setTextType(String v0) throws RemoteException, MdException {
        mdSetAttr("TextType", v0);
    }
    default Object setStoredText(String v0) {
        mdSetAttr("StoredText", v0);
    }
    default String getFQID() throws MdException, RemoteException {
        return mdAttr("FQID");
    }
    default String getTextRole() throws MdException, RemoteException {
        return mdAttr("TextRole");
    }
    default List getObjects() {
        return mdList("Objects");
    }
    default String getDesc() throws MdException, RemoteException {
        return mdAttr("Desc");
    }
    default AssociationList getExtensions() throws MdException, RemoteException {
        return mdList("Extensions");
    }
    default List getTrees() {
        return mdList("Trees");
    }
    default Object setPublicType(String v0) {
        mdSetAttr("PublicType", v0);
    }
}
