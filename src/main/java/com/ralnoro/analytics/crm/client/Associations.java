package com.ralnoro.analytics.crm.client;

import com.ralnoro.analytics.crm.cm.client.AssociationDO;

import java.util.List;

/************************************************************************/
/**
 * Associations.java
 *
 * Java interface holding the set of java utility calls that will be needed on
 * any object that carries an Associations list.
 * 
 *
 */
public interface Associations
{

  /**
   * Gets the associations List of AssociationDOs from the containing Object.
   * @return The associations List of AssociationDOs from the containing Object.
   */
  public List<AssociationDO> getAssociationList();

  /**
   * Sets the AssociationDO List onto the containing Object.
   * @param newList The AssociationDO List to use.
   */
  public void setAssociationList(List<AssociationDO> newList);
}
