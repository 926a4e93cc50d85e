package com.ralnoro.bidata.query.affiliatedItems;

import java.util.List;

/**
 * This interface is the set of AffiliatedItems e.g. Cross Effect Interaction or Spline effect.
 *
 */
public interface AffiliatedItemsInterface
{

  /**
   * Gets the name of this affiliate item.
   * 
   * @return String name
   */
  public String getName();
  
  /**
   * Gets the label of this affiliate item.
   * 
   * @return String label
   */
  public String getLabel();
  
  /**
   * Returns a list of Item identifiers.
   * 
   * @return List<String>
   */
  public List<String> getItemIdentifierList();
  
}
