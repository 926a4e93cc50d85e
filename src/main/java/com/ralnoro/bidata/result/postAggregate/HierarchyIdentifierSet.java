/*
 * Wraps a list of identifiers with a membership test and value equality so the list can serve as a
 * key in hash-based collections. Equality is order-sensitive while the hash sums element hashes
 * and ignores order, which stays consistent because equal lists always give equal sums.
 */
package com.ralnoro.bidata.result.postAggregate;

import com.ralnoro.bidata.util.EqualsUtil;

import java.util.ArrayList;
import java.util.List;

public class HierarchyIdentifierSet
{
    private List<String> _identifierList = new ArrayList<String>();

    public HierarchyIdentifierSet(List<String> identifiers)
    {
        // The caller's list is kept by reference, not copied, so changes made to it later show
        // through here and through getIdentifierList().
        _identifierList = identifiers;
    }

    public List<String> getIdentifierList()
    {
        return _identifierList;
    }

    public boolean isIdentifierIncluded(String identifier)
    {
        boolean result = false;
        for (String testIdentifier: _identifierList)
        {
            if (EqualsUtil.areEquals(testIdentifier,identifier))
              return true;
        }
        return result;
    }

    public boolean equals(Object aThat)
    {
        if ( this == aThat ) return true;
        if ( !(aThat instanceof HierarchyIdentifierSet) ) return false;
        HierarchyIdentifierSet that = (HierarchyIdentifierSet)aThat;
        int thisSize = _identifierList.size();
        int thatSize = that._identifierList.size();

        if (thisSize != thatSize)
            return false;

        for (int itemIndex=0; itemIndex < thisSize; itemIndex++)
        {
            boolean itemsEqual = EqualsUtil.areEquals(_identifierList.get(itemIndex),that._identifierList.get(itemIndex));
            if (!itemsEqual)
                return false;
        }
        return true;
    }

    public int hashCode()
    {
        int result = 0;
        int thisSize = _identifierList.size();
        for (int itemIndex=0; itemIndex < thisSize; itemIndex++)
        {
            Object identifier = _identifierList.get(itemIndex);
            if (identifier != null)
            {
                // Order-independent sum: ["a","b"] and ["b","a"] hash alike yet are not equal; int
                // overflow simply wraps.
                result += _identifierList.get(itemIndex).hashCode();
            }
        }
        return result;
    }

}
