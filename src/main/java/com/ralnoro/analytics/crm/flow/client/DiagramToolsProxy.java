/*
 * Client-side contract for working with node definitions: listing them by type, loading one,
 * creating a custom one for a business context, saving, save-as, renaming, releasing and deleting
 * them one at a time or in bulk, and creating the default set. Every operation reports failure
 * with CIException.
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.ci.services.common.error.CIException;

import java.util.List;

public interface DiagramToolsProxy {

	public List<NodeDefinitionConciseVO> getValidNodeDefinitions(String nodeDefTypes)
	throws CIException;

	public List<NodeDefinitionConciseVO> getAllNodeDefinitions(String nodeDefinitionTypes, boolean includeCustom, boolean includeInbound, boolean includeDefault)
	throws CIException;
	
	
	public NodeDefinitionVO getNodeDefinition(String id, boolean isCopy) throws CIException;

	
  public NodeDefinitionVO createCustomNodeDefinitionObject(String businessContext) throws CIException;
  
  public void releaseNodeDefinition(String id) throws CIException;
  
  
  public NodeDefinitionVO saveNodeDefinition(NodeDefinitionVO ndvo) throws CIException;
  
  public NodeDefinitionVO saveAsNodeDefinition(NodeDefinitionVO data, String newName) throws CIException;

	public void deleteNodeDefinition(String nodeDefinitionId) 	throws CIException;

	List<NodeDefinitionVO> createDefaultNodeDefinitions() throws CIException;

	/**
	 * Bulk delete scoped to a folder path, where the two flags decide whether locked and in-use
	 * definitions are removed as well.
	 */
	void deleteAllNodeDefinitions(String folderPath,
                                boolean includeLocked, boolean includeInUse) throws CIException;


	public void renameNodeDefinition(String nodeId, String newName, String label) throws CIException;

}
