/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion;

import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;

public interface SubstitutionInterface {
    String getSourceValue();
    String getContextValue();
    Object getOption(int v0) throws MdException, RemoteException;
    String getTargetValue() throws MdException, RemoteException;
    String getTargetContextValue() throws MdException, RemoteException;
    void setTargetContextValue(String v0);
    void setTargetValue(String v0) throws MdException, RemoteException;
}
