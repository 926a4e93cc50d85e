/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import java.rmi.RemoteException;

public interface DeployedComponent extends SoftwareComponent {
    default String getInstallationLocation() throws MdException, RemoteException {
        return mdAttr("InstallationLocation");
    }
    default int getIsLicensed() throws MdException, RemoteException {
        return MdObjectSupport.toInt(mdAttr("IsLicensed"));
    }
    default int getMajor() throws MdException, RemoteException {
        return MdObjectSupport.toInt(mdAttr("Major"));
    }
    default int getMinor() throws MdException, RemoteException {
        return MdObjectSupport.toInt(mdAttr("Minor"));
    }
    default String getPlatform() throws MdException, RemoteException {
        return mdAttr("Platform");
    }
    default String getProductIdentifier() throws MdException, RemoteException {
        return mdAttr("ProductIdentifier");
    }
    default String getSoftwareVersion() throws MdException, RemoteException {
        return mdAttr("SoftwareVersion");
    }
    default String getSpecVendor() throws MdException, RemoteException {
        return mdAttr("SpecVendor");
    }
    default String getSpecVersion() throws MdException, RemoteException {
        return mdAttr("SpecVersion");
    }
    default String getVendor() throws MdException, RemoteException {
        return mdAttr("Vendor");
    }
    default String getVendorIdentifier() throws MdException, RemoteException {
        return mdAttr("VendorIdentifier");
    }
    default AssociationList getServiceTypes() throws MdException, RemoteException {
        return mdList("ServiceTypes");
    }
    default void setProductName(String v0) throws MdException, RemoteException {
        mdSetAttr("ProductName", v0);
    }
    default void setPlatform(String v0) throws MdException, RemoteException {
        mdSetAttr("Platform", v0);
    }
    default void setProductIdentifier(String v0) throws MdException, RemoteException {
        mdSetAttr("ProductIdentifier", v0);
    }
    default void setMajor(int v0) throws MdException, RemoteException {
        mdSetAttr("Major", String.valueOf(v0));
    }
    default void setMinor(int v0) throws MdException, RemoteException {
        mdSetAttr("Minor", String.valueOf(v0));
    }
    default void setSoftwareVersion(String v0) throws MdException, RemoteException {
        mdSetAttr("SoftwareVersion", v0);
    }
    default void setSpecVendor(String v0) throws MdException, RemoteException {
        mdSetAttr("SpecVendor", v0);
    }
    default void setSpecVersion(String v0) throws MdException, RemoteException {
        mdSetAttr("SpecVersion", v0);
    }
    default void setVendor(String v0) throws MdException, RemoteException {
        mdSetAttr("Vendor", v0);
    }
    default void setVendorIdentifier(String v0) throws MdException, RemoteException {
        mdSetAttr("VendorIdentifier", v0);
    }
    default void setClassIdentifier(String v0) throws MdException, RemoteException {
        mdSetAttr("ClassIdentifier", v0);
    }
    default void setInstallationLocation(String v0) throws MdException, RemoteException {
        mdSetAttr("InstallationLocation", v0);
    }
    default void setIsLicensed(int v0) throws MdException, RemoteException {
        mdSetAttr("IsLicensed", String.valueOf(v0));
    }
    default SoftwareComponent getDescriptiveComponent() throws MdException, RemoteException {
        return (SoftwareComponent) mdObject("DescriptiveComponent");
    }
    default AssociationList getServiceTypes(boolean v0) throws MdException, RemoteException {
        return mdList("ServiceTypes");
    }
}
