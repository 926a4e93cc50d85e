package com.ralnoro.bidata.query.affiliatedItems;

import com.ralnoro.bidata.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * This class represents a grouping of predictor items that modify with which is called cross effect
 * interactions in the Predictive modeling domain.
 */
public class CrossEffectInteraction implements AffiliatedItemsInterface
{
  /**
   * The list of predictor item identifiers.
   */
  public List<String> _itemIdentifierList = new ArrayList<String>();

  /**
   * The cross effect interaction name.
   */
  public String _name = null;
  
  /**
   * The cross effect interaction label.
   */
  public String _label = null;
  
  /**
   * Constructor
   * @param name
   * @param label
   * @param itemIdentifierList
   */
  public CrossEffectInteraction(String name, String label, List<String> itemIdentifierList)
  {
    _name = name;
    _label = label;
    if(itemIdentifierList!=null)
    {
      // The caller's list is stored without copying, so later changes by the caller show through
      // here.
      _itemIdentifierList = itemIdentifierList;
    }
    else
    {
      _itemIdentifierList = new ArrayList<String>();
    }
  }
  
  /**
   * Constructor to perform a copy of the instance created.
   * 
   * 
   * @param crossEffectInteraction
   */
  public CrossEffectInteraction(CrossEffectInteraction crossEffectInteraction)
  {
    // A null source leaves the name and label null and the identifier list empty.
    if(crossEffectInteraction != null)
    {
      this._name = crossEffectInteraction._name;
      this._label = crossEffectInteraction._label;
      this._itemIdentifierList = new ArrayList<String>();
      // getItemIdentifierList already copies, so the new list is independent of the source.
      this._itemIdentifierList.addAll(crossEffectInteraction.getItemIdentifierList());
    } 
  }
  
  /**
   * Gets the name of this cross effect interaction.
   * 
   * @return String name
   */
  @Override
  public String getName()
  {
    return _name;
  }
  
  /**
   * Gets the label of this cross effect interaction.
   * @return String label
   */
  @Override
  public String getLabel()
  {
    return _label;
  }

  /**
   * Sets the list of predictor item identifiers.
   * 
   * @param itemIdentifierList
   */
  public void setItemIdentifierList(List<String> itemIdentifierList)
  {
    // Stored without copying; a null here makes getItemIdentifierList and toString throw
    // NullPointerException.
    _itemIdentifierList = itemIdentifierList;
  }
  
  /** 
   * {@inheritDoc}
   */
  @Override
  public List<String> getItemIdentifierList()
  {
    // A copy is handed out so callers cannot change the stored list.
    List<String> itemIdentifierList = new ArrayList<String>();
    itemIdentifierList.addAll(_itemIdentifierList);
    return itemIdentifierList;
  }
  
  /**
   * Returns a string representation of this object.
   * @return String.
   */
  @Override
  public String toString()
  {
    StringBuilder stringBuilder = new StringBuilder();

    // The parts are joined with no separator between name, label and identifiers.
    stringBuilder.append(StringUtil.toString(_name));
    stringBuilder.append(StringUtil.toString(_label));
    stringBuilder.append(StringUtil.toString(_itemIdentifierList.toString()));
    return stringBuilder.toString();
  }
  
}  // end of class
