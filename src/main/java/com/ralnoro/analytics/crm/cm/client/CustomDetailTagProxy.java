package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.ci.services.common.error.CIException;

import java.util.List;

/**
 * Callers get an implementation through CustomDetailTagProxyFactory.
 */
public interface CustomDetailTagProxy
{
  /**
   * Get concise versions of all custom detail tags.
   * 
   * @return list of custom detail tags
   * @throws CIException
   */
  public List<CustomDetailTagConciseVO> getAllTags() throws CIException;

  /**
   * Get concise versions of all custom detail tags having a particular availability.
   * 
   * @param availability availability of the tags
   * @return list of custom detail tags
   * @throws CIException
   */
  public List<CustomDetailTagConciseVO> getTagsByAvailability(String availability)
      throws CIException;

  /**
   * Get the custom detail tags usable in a given context.
   *
   * @param definitionType type of the definition
   * @param currentAvlbl current availability
   * @param linkedPages linked custom detail pages
   * @return list of custom detail tags
   * @throws CIException
   */
  public List<CustomDetailTagConciseVO> getTagsByContext(int definitionType, String currentAvlbl,
      List<CustomDetailPageVO> linkedPages) throws CIException;

  /**
   * Create and return a new, un-persisted custom detail tag value object.
   * 
   * @return the new tag
   * @throws CIException
   *           If the object cannot be created
   */
  public CustomDetailTagVO createTag() throws CIException;

  /**
   * Load a custom detail tag.
   * 
   * @param id object id
   * @param forEdit if lock for editing or just load
   * @return the loaded tag
   */
  public CustomDetailTagVO loadTag(String id, boolean forEdit) throws CIException;

  /**
   * Save a custom detail tag.
   * 
   * @param tagVO the VO to save
   * @return an updated VO
   * @throws CIException
   */
  public CustomDetailTagVO saveTag(CustomDetailTagVO tagVO) throws CIException;

  /**
   * Save the 'tagVO' as a new object under a new name.
   * 
   * @param tagVO the VO to be saved as a new object by the new name
   * @param newName the name of the new object
   * @return the new version
   * @throws CIException
   */
  public CustomDetailTagVO saveAsTag(CustomDetailTagVO tagVO, String newName) throws CIException;

  /**
   * Release the tag with the given id.
   * 
   * @param objectID id of the tag
   * @throws CIException
   */
  public void releaseTag(String objectID) throws CIException;

  /**
   * Delete the tag with the given id.
   * 
   * @param id object id
   * @throws CIException
   */
  public void deleteTag(String id) throws CIException;

  /**
   * Rename a single tag.
   * 
   * @param uri the URI of the existing tag
   * @param newName the new name of the tag
   * @param oldName the current name of the tag
   * @throws CIException
   */
  public void renameTag(String uri, String newName, String oldName) throws CIException;
}
