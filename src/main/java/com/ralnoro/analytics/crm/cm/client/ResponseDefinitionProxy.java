/*
 * Declares the response-definition operations the client calls: hierarchies, the response list,
 * create, load, save, save-as, release and delete, and a reference check, each of which may fail
 * with CIException.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.ci.services.common.error.CIException;

import java.util.List;

/**
 * Proxy for the response definition web interfaces.
 */
public interface ResponseDefinitionProxy
{
    public List getResponseDefinitionHierarchy() throws CIException;
    public List getEditableResponseDefinitionHierarchy() throws CIException;

    public List<ResponseListItemVO> getResponseList() throws CIException;

    public ResponseDefinitionVO createResponse() throws CIException;
    /**
     * Takes the response id together with a lock flag.
     */
    public ResponseDefinitionVO loadResponse(String id, boolean lock) throws CIException;
    public ResponseDefinitionVO saveResponse(ResponseDefinitionVO definition) throws CIException;
    public ResponseDefinitionVO saveAsResponse(ResponseDefinitionVO definition, String name, String description) throws CIException;
    public void releaseResponse(String id) throws CIException;
    public void deleteResponse(String id) throws CIException;

    public List getHierarchyOfAvailableDefinitionsForAssignment() throws CIException;
    
    /**
     * Takes a list of ids and answers with a single boolean for the whole list.
     */
    public boolean haveReferencingObjects(List<String> ids) throws CIException;
}
