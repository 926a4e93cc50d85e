/* Stand-in for PromptDataProviderInterface: the prompt framework's data provider contract (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.prompts.valueprovider.dynamic;

import com.ralnoro.iom.SAS.IWorkspace;
import com.ralnoro.services.information.metadata.PhysicalTableInterface;
import com.ralnoro.storage.exception.ServerConnectionException;

/** Finds the tables and servers the prompts of a user read from. */
public interface PromptDataProviderInterface {

    PhysicalTableInterface getPhysicalTable(String url) throws ServerConnectionException;

    /** The workspace server session of the logical server. */
    IWorkspace getIWorkspace(String logicalServerName) throws ServerConnectionException;
}
