/*
 * Declares the client operations on reply definitions: loading one by id, listing them flat, by
 * subject or as a hierarchy, creating, saving, saving under a new label and folder, renaming,
 * deleting and releasing. Every method reports failure through CIException, and implementations
 * are looked up through ReplyDefinitionProxyFactory.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.ci.services.common.error.CIException;

import java.util.List;

public interface ReplyDefinitionProxy
{
   public ReplyDefinitionVO loadReplyDefinition(String id, boolean throwReadOnlyError) throws CIException;
   
   /**
    * Returns a raw List, so the element type is not fixed by this signature.
    */
   public List getReplyDefinitionHierarchy() throws CIException;
   
   public List<ReplyDefinitionConciseVO> getReplyDefinitions() throws CIException;
   
   public List<ReplyDefinitionConciseVO> getReplyDefinitionsBySubject(String subject) throws CIException;
   
   public ReplyDefinitionVO createReplyDefinition() throws CIException;
   
   public void releaseReplyDefinition(String id) throws CIException;
   
   public ReplyDefinitionVO saveReplyDefinition(ReplyDefinitionVO terminology) throws CIException;
   
   public ReplyDefinitionVO saveAsReplyDefinition(ReplyDefinitionVO terminology, String label, String folderUri) throws CIException;
   
   public void deleteReplyDefinition(String id) throws CIException;
   
   public void renameReplyDefinition(String id, String label, String folderUri) throws CIException;
}
