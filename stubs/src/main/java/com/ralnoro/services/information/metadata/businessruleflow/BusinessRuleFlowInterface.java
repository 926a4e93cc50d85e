/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata.businessruleflow;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

public interface BusinessRuleFlowInterface {
    String defaultVersion() throws MdException, RemoteException, ServiceException;
    List getObjectProperties() throws MdException, RemoteException, ServiceException;
    Map<String, Integer> getRulesFiredColumnLengths() throws MdException, RemoteException, ServiceException;
    List<String> getVersions() throws MdException, RemoteException, ServiceException;
    /** The code that runs the rules of a version. */
    String getVersionCode(String version) throws MdException, RemoteException, ServiceException;
    /** The input tables (PhysicalTableInterface, with their columns) of a version's rules. */
    List getVersionInputs(String version) throws MdException, RemoteException, ServiceException;
    /** The output tables (PhysicalTableInterface, with their columns) of a version's rules. */
    List getVersionOutputs(String version) throws MdException, RemoteException, ServiceException;
}
