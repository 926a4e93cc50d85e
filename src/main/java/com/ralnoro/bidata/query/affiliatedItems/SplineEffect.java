package com.ralnoro.bidata.query.affiliatedItems;

import com.ralnoro.bidata.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * This class a predictor item that was created from a prediction item that
 * has been pushed through a polynomical.
 */
public class SplineEffect implements AffiliatedItemsInterface
{
  /**
   * The list of predictor item identifiers.
   */
  public List<String> _itemIdentifierList = new ArrayList<String>();
  
  /**
   * The Spline effect name.
   */
  public String _name = null;
  
  /**
   * The Spline effect label.
   */
  public String _label = null;
  
  /**
   * Constructor
   * @param name
   * @param label
   * @param itemIdentifierList
   */
  public SplineEffect(String name, String label, List<String> itemIdentifierList)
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
   * Constructor to copy the SplineEffect instance.
   * @param splineEffect
   */
  public SplineEffect(SplineEffect splineEffect)
  {
    // A null source leaves the name and label null and the identifier list empty.
    if(splineEffect != null)
    {
      this._name = splineEffect._name;
      this._label = splineEffect._label;
      this._itemIdentifierList = new ArrayList<String>();
      // getItemIdentifierList already copies, so the new list is independent of the source.
      this._itemIdentifierList.addAll(splineEffect.getItemIdentifierList());
    }
  }
  
  /**
   * Gets the name of this spline.
   * 
   * @return String name
   */
  @Override
  public String getName()
  {
    return _name;
  }
  
  /**
   * Gets the label of this spline.
   * 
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
   * Returns a list of predictor item identifiers.
   * 
   * @return List<String>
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
  
}
