package com.ralnoro.bidata.query.affiliatedItems;

/**
 * A factory to facilitate the copy of an AffiliatedItemsInterface.
 *
 */
public class AffiliatedItemsFactory 
{

  /**
   * Returns a copy of affiliatedItems if this affiliatedItems contains null then an
   * emptyAffiliatedItems is returned.
   * @param affiliatedItems
   * @return AffiliatedItemsInterface copy
   */
  public static AffiliatedItemsInterface getCopy(AffiliatedItemsInterface affiliatedItems)
  {
    // Starts as an empty instance, so null or an unrecognised type yields EmptyAffiliatedItems and
    // never null.
    AffiliatedItemsInterface copiedAffiliatedItems = new EmptyAffiliatedItems();
    
    // Only these two concrete types are copied; any other implementation falls back to empty.
    if(affiliatedItems instanceof CrossEffectInteraction)
    {
      copiedAffiliatedItems = new CrossEffectInteraction((CrossEffectInteraction)affiliatedItems);
    }
    else if(affiliatedItems instanceof SplineEffect)
    {
      copiedAffiliatedItems = new SplineEffect((SplineEffect)affiliatedItems);
    }
    
    return copiedAffiliatedItems;
  }
}
