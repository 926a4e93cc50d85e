/* Stand-in for the business rule service: a business rule flow as it hands it out (OMRBusinessRuleFlow implements it). */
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
    /** The input tables of a version's rules. */
    List<BusinessRuleFlowTable> getVersionInputs(String version) throws MdException, RemoteException, ServiceException;
    /** The output tables of a version's rules. */
    List<BusinessRuleFlowTable> getVersionOutputs(String version) throws MdException, RemoteException, ServiceException;
}
