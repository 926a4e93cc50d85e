package com.ralnoro.bidata.util;

import com.ralnoro.bidata.query.NamedColumnInterface;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CollectionUtil
{
    /**
     * Make this class non-instantiable. Since we want to use all static methods, create a private no argument constructor.
     */
    private CollectionUtil()
    {
    }

    /**
     * Add or replace the multidimensional data item identifier into the map with the depth if it is a deeper level than the existing entry
     * 
     * @param map
     * @param multidimensionalDataItemIdentifier
     * @param depth
     */
    public static void addDepthIfDeeper(Map<String, Integer> map, String multidimensionalDataItemIdentifier, int depth)
    {
        if (map != null)
        {
            if (map.containsKey(multidimensionalDataItemIdentifier))
            {
                Integer existingDepth = map.get(multidimensionalDataItemIdentifier);
                // Unboxing throws NullPointerException if the map holds a null depth; equal depths
                // keep the existing entry.
                if (existingDepth < depth)
                {
                    map.put(multidimensionalDataItemIdentifier, depth);
                }
            } else
            {
                map.put(multidimensionalDataItemIdentifier, depth);
            }
        }
    }

    /**
     * Merges addMap into combinedMap keeping the greater depth per identifier; addMap is
     * unchanged.
     */
    public static void putAllIfDeeper(Map<String,Integer> combinedMap, Map<String,Integer> addMap)
    {
        if (combinedMap != null  && addMap != null)
        {
            Set<Map.Entry<String,Integer>> entries = addMap.entrySet();
            for (Map.Entry<String, Integer> entry : entries)
            {
                String dataItemIdentifier = entry.getKey();
                Integer depth = entry.getValue();
                addDepthIfDeeper(combinedMap, dataItemIdentifier, depth);
            }
        }
    }
    
    /**
     * Get a named column from a list of named columns based on some identifier. The null is returned if no named column is found.
     * 
     * @param dataItemIdentifier
     * @param namedColumnList
     * @return
     */
    public static NamedColumnInterface getNamedColumn(String dataItemIdentifier, List<NamedColumnInterface> namedColumnList)
    {
        if (dataItemIdentifier != null && namedColumnList != null)
        {
            for (NamedColumnInterface namedColumnPotentialMatch : namedColumnList)
            {
                if (namedColumnPotentialMatch != null)
                {
                    // Matches on exact name via EqualsUtil; the first match in list order wins.
                    if (EqualsUtil.areEquals(namedColumnPotentialMatch.getName(), dataItemIdentifier))
                    {
                        return namedColumnPotentialMatch;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Add all items from newAdditionList to the target list (which may contain objects already). Objects already in the list are
     * added again; use addAllNotInList to skip them.
     * 
     * @param targetList
     * @param newAdditionList
     */    
    public static <T> void addAll(List<T> targetList, List<T> newAdditionList)
    {
        if (targetList != null && newAdditionList != null)
        {
            // The set is filled but never consulted, so every addition is appended regardless of
            // duplicates.
            Set<T> existingListObjects = new HashSet<T>();
            existingListObjects.addAll(targetList);
            for (T newAddition : newAdditionList)
            {
                targetList.add(newAddition);
                existingListObjects.add(newAddition);
            }
        }
    }
    
    /**
     * Is the item in the list? Based on the equals method of the object.
     * 
     * @param item
     * @param searchList
     * @return
     */
    public static <T> boolean isItemInList(Object item, List<T> searchList)
    {
        boolean result = false;
        
        if (item != null && searchList != null)
        {
            for (Object searchItem : searchList)
            {
                if (EqualsUtil.areEquals(item, searchItem))
                {
                    return true;
                }
            }
        }
        
        return result;
    }

    /**
     * Copy a list. This returns a new list that is not backed by the same list as the original list (unlike the asList method of Arrays).
     * If the list is null then null is returned.
     * 
     * @param other
     * 
     * @return
     */
    public static <T> List<T> copyList(List<T> other) 
    {
        List<T> retval = null;
        if (other != null) 
        {
            retval = new ArrayList<T>(other);
        }
        return retval;
    }
    
    /**
     * Based on the object's equals mehtod, add an object to the list ONLY IF it is not already in the list.
     * 
     * @param targetList
     * @param newAddition
     */
    public static <T> void addIfNotInList(List<T> targetList, T newAddition)
    {
        if (targetList != null && newAddition != null)
        {
            // The set costs a full copy of the list for a single membership test; null additions
            // are never added.
            Set<T> existingListObjects = new HashSet<T>();
            existingListObjects.addAll(targetList);
            if (!existingListObjects.contains(newAddition))
            {
                targetList.add(newAddition);
                existingListObjects.add(newAddition);
            }
        }
    }
    
    /**
     * Based on the object's equals method, add each object to the list ONLY IF it is not already in the list.
     * 
     * @param targetList
     * @param newAdditionList
     */
    public static <T> void addAllNotInList(List<T> targetList, List<T> newAdditionList)
    {
        if (targetList != null && newAdditionList != null)
        {
            Set<T> existingListObjects = new HashSet<T>();
            existingListObjects.addAll(targetList);
            for (T newAddition : newAdditionList)
            {
                // Duplicates within newAdditionList itself are also skipped because each added
                // item enters the set; membership uses hashCode and equals.
                if (!existingListObjects.contains(newAddition))
                {
                    targetList.add(newAddition);
                    existingListObjects.add(newAddition);
                }
            }
        }
    }
    
    /**
     * Is this identifier in the list based on case insensitive search?
     * 
     * @param identifier
     * @param identifierList
     * @return
     */
    public static boolean isIdentifierInListIgnoreCase(String identifier, List<String> identifierList)
    {
        boolean result = false;
        
        if (identifier != null && identifierList != null)
        {
            for (String identifierInList : identifierList)
            {
                if (EqualsUtil.areEqualsIgnoreCase(identifier, identifierInList))
                {
                    return true;
                }
            }
        }
        
        return result;
    }
    
    /**
     * Make a copy for the list with a specified identifier removed (if in the list)? This is based on a case-sensitive search.
     * 
     * @param identifier
     * @param identifierList
     * @return
     */
    public static List<String> makeCopyWithRemovedIdentifierFromList(String identifier, List<String> identifierList)
    {
        // Always returns a new list; with a null identifier or list it is empty rather than a
        // copy.
        List<String> returnValue = new ArrayList<String>();
        if (identifier != null && identifierList != null)
        {
            for (String identifierInList : identifierList)
            {
                if (!EqualsUtil.areEquals(identifier, identifierInList))
                {
                    returnValue.add(identifierInList);
                }
            }
        }
        return returnValue;
    }
    
    /**
     * Is this identifier in the list based on case sensitive search?
     * 
     * @param identifier
     * @param identifierList
     * @return
     */
    public static boolean isIdentifierInList(String identifier, List<String> identifierList)
    {
        boolean result = false;
        
        if (identifier != null && identifierList != null)
        {
            for (String identifierInList : identifierList)
            {
                if (EqualsUtil.areEquals(identifier, identifierInList))
                {
                    return true;
                }
            }
        }
        
        return result;
    }

    /**
     * Given a list of Integers, translate it into an int array with the same number of elements.
     * The order is preserved.
     * No checks are done for null or Integers out of bounds.
     * 
     * @param list
     * @return
     */
    public static int[] toIntArray(List<Integer> list) 
    {
        int[] intArray = new int[list.size()];
        for (int index = 0; index < intArray.length; index++) 
        {
            // Unboxing throws NullPointerException on a null element.
            intArray[index] = list.get(index);
        }
        return intArray;
    }

    /**
     * Given a list of String, translate it into a String array with the same number of elements.
     * The order is preserved.
     * No checks are done for null or Strings out of bounds.
     * 
     * @param list
     * @return
     */
    public static String[] toStringArray(List<String> list) 
    {
        String[] stringArray = new String[list.size()];
        for (int index = 0; index < stringArray.length; index++)
        {
            stringArray[index] = list.get(index);
        }
        return stringArray;
    }
    
    /**
     * Build a byte array from List
     * @param list
     * @return
     */
    public static byte[] toByteArray(List<Byte> list) 
    {
        byte[] byteArray = new byte[list.size()];
        for (int index = 0; index < byteArray.length; index++)
        {
            byteArray[index] = list.get(index);
        }
        return byteArray;
    }
    
    /**
     * Build a list from a LinkedHashSet.
     * 
     * @param linkedHashSet
     * 
     * @throws NullPointerException if the argument is null
     * 
     * @return
     */
    public static <T> List<T> buildListFromLinkedHashSet(LinkedHashSet<T> linkedHashSet)
    {
        List<T> returnList = new ArrayList<T>();
        
        Iterator<T> itr = linkedHashSet.iterator();
        while(itr.hasNext())
        {
            returnList.add(itr.next());
        }
        
        return returnList;        
    }
}
