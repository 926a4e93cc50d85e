package com.ralnoro.bidata.query.affiliatedItems;

import java.util.ArrayList;
import java.util.List;

/**
 * This class covers the case that affiliated items are not set.
 *
 */
public class EmptyAffiliatedItems implements AffiliatedItemsInterface
{

  @Override
  public String getName()
  {
    // A single space, not an empty string or null, so callers get a non-null name.
    return " ";
  }

  @Override
  public String getLabel()
  {
    return " ";
  }

  @Override
  public List<String> getItemIdentifierList()
  {
    // A new list on each call, so changes made by a caller never persist.
    return new ArrayList<String>();
  }

}
