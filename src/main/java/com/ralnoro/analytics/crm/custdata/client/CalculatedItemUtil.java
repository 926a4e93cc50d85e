package com.ralnoro.analytics.crm.custdata.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.error.client.CodingException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Utility class that sets up and manipulates CalculatedItemDO objects.
 */
public class CalculatedItemUtil {
    /**
     * Compute a Map of calcitem IDs to their depth values. Any calcitem with a depth of
     * 1 or higher depends on the values of other calculated items.
     */
    public static class ListComparator implements Comparator<CalculatedItemDO> {
                
        /**
         * Depth per qualified ID: 0 for an item that references no other listed item, otherwise
         * one more than its deepest listed reference. For example, if A uses B and B uses C, then
         * C is 0, B is 1 and A is 2.
         */
        private Map<String, Integer> _depthMap = new HashMap<String, Integer>();
        private Map<String, CalculatedItemDO> _itemsById = null;
        
        public ListComparator() {
            this(null);
        }
        
        public ListComparator(Collection<CalculatedItemDO> fullCalcItemList) {
            this(fullCalcItemList, false);
        }
        
        public ListComparator(Collection<CalculatedItemDO> fullCalcItemList, boolean saveItemsById) {
            // With a null list the depth map stays empty, so compare() falls back to name and then
            // ID order, and getItemByID always returns null.
            if(null == fullCalcItemList) { return; }
            // Sized at twice the item count so the map is unlikely to rehash while it is filled.
            _itemsById = new HashMap<String, CalculatedItemDO>(2 * fullCalcItemList.size());
            // fill the Map in a first pass so that we don't depend on the ordering of the list
            for(CalculatedItemDO item : fullCalcItemList) {
                if((null != item) && (null != item.getQualifiedId())) {
                    _itemsById.put(item.getQualifiedId(), item);
                }
            }
            for(CalculatedItemDO item : fullCalcItemList) {
                // Each top-level call starts with a fresh traversed set, but depths already in
                // _depthMap are reused, so each item is resolved only once overall.
                buildDepthMap(item, new HashSet<String>(), _itemsById);
            }
            if(!saveItemsById) { _itemsById = null; }
        }
        
        private void buildDepthMap(CalculatedItemDO target, Set<String> traversed,
                                   Map<String,CalculatedItemDO> itemsByID) {
            if(null == target) { return; }
            // A depth already computed is final; returning here keeps the walk linear over shared
            // sub-references.
            if(_depthMap.containsKey(target.getQualifiedId())) {
                return;
            }
            // Detect possible circular references
            if(traversed.contains(target.getQualifiedId())) { return; }
            Integer rv = 0;
            traversed.add(target.getQualifiedId());
            List<String> testIDs = target.getDirectlyReferencedIDs();
            if(null != testIDs) {
                for(String id : testIDs) {
                    CalculatedItemDO nextDO = itemsByID.get(id);
                    // References to IDs outside the list count as raw data and add no depth.
                    if(null == nextDO) { continue; }
                    buildDepthMap(nextDO, traversed, itemsByID);
                    int test = getDepth(id);
                    // Using <= means a child of depth 0 still lifts this item to 1.
                    if(rv <= test) {
                        // we want to be one larger than our children, so that
                        // we will depend on their values
                        rv = test + 1;
                    }
                }
            }
            _depthMap.put(target.getQualifiedId(), rv);
        }

        @Override
        public int compare(CalculatedItemDO o1, CalculatedItemDO o2) {
            int cValue = 0;
            // compare by level of complexity -- how many calculated variables
            // must be traversed to reach the lowest-level raw data item
            cValue = getDepth(o1.getQualifiedId()) - getDepth(o2.getQualifiedId());
            if(0 == cValue) { cValue = BaseDO.compareStrings(o1.getName(), o2.getName()); }
            // finally, compare by ID. Since ID's are also unique, this
            // ensures that no two different objects will compare equal
            if(0 == cValue) { cValue = BaseDO.compareStrings(o1.getQualifiedId(), o2.getQualifiedId()); }
            return cValue;
        }
        
        /**
         * Unknown IDs, including ones never in the list, report depth 0.
         */
        private final int getDepth(String calcItemID) {
            Integer rv = _depthMap.get(calcItemID);
            return (null==rv) ? 0 : rv;
        }
        
        public CalculatedItemDO getItemByID(String id) {
            return (null==_itemsById) ? null : _itemsById.get(id);
        }
    }

    /**
     * Class that takes a set of CalculatedItemDO objects and determines which
     * ones, if any, form circular references. Referenced IDs that are not in
     * the list are skipped.
     * 
     * @see CalculatedItemDO#getDirectlyReferencedIDs
     */
    public static class CircularReferenceFinder {
        
        /**
         * Qualified IDs of every item found on a cycle. It only grows during construction and is
         * read-only afterwards.
         */
        private Set<String> loopedItems = new HashSet<String>();
        private Map<String, Integer> _depthMap = new HashMap<String, Integer>();
        private Map<String, CalculatedItemDO> _itemsById = null;
        
        public CircularReferenceFinder() {
            this(null);
        }
        
        public CircularReferenceFinder(Collection<CalculatedItemDO> fullCalcItemList) {
            this(fullCalcItemList, false);
        }
        
        public CircularReferenceFinder(Collection<CalculatedItemDO> fullCalcItemList, boolean saveItemsById) {
            if(null == fullCalcItemList) { return; }
            _itemsById = new HashMap<String, CalculatedItemDO>(2 * fullCalcItemList.size());
            // fill the Map in a first pass so that we don't depend on the ordering of the list
            for(CalculatedItemDO item : fullCalcItemList) {
                if((null != item) && (null != item.getQualifiedId())) {
                    _itemsById.put(item.getQualifiedId(), item);
                }
            }
            LinkedList<String> curPath = new LinkedList<String>();
            Set<String> traversed = new HashSet<String>();
            for(CalculatedItemDO item : fullCalcItemList) {
                // The path and the visited set are reset for each root, because they describe only
                // the current descent. Finished items are still skipped through _depthMap.
                curPath.clear();
                traversed.clear();
                traverseItemsByDepth(item, curPath, traversed, _itemsById);
            }
            if(!saveItemsById) { _itemsById = null; }
        }
        
        /**
         * Indicate whether the given ID was found to be looped or not.
         * 
         * @param id qualified ID for a CalculatedItemDO
         * @return true if the item was part of a circular reference, otherwise false
         */
        public boolean isLooped(String id) { return loopedItems.contains(id); }
        
        /**
         * Return an unmodifiable Set of Strings representing all qualified CalculatedItem IDs
         * that were found to be part of a circular reference.
         * 
         * @return a not null but possibly empty Set of Strings.
         */
        public Set<String> getLoopedItems() {
            return Collections.unmodifiableSet(loopedItems);
        }
        
        private void traverseItemsByDepth(CalculatedItemDO target, LinkedList<String> curPath, Set<String> traversed,
                                   Map<String,CalculatedItemDO> itemsByID) {
            if(null == target || (null == target.getQualifiedId())) { return; }
            String qualifiedTargetId = target.getQualifiedId();
            // An item with a depth is fully explored, so no cycle through it can be found again.
            if(_depthMap.containsKey(qualifiedTargetId)) {
                return;
            }
            // Detect possible circular references
            if(traversed.contains(qualifiedTargetId)) {
                // strip everything but the circular references out of the list
                Iterator<String> iter = curPath.iterator();
                while(iter.hasNext()) {
                    String id = iter.next();
                    loopedItems.add(id);
                    if(qualifiedTargetId.equals(id)) { break; }
                }
                return;
            } else {
                curPath.push(qualifiedTargetId);
                traversed.add(qualifiedTargetId);
            }
            // The pop in finally keeps curPath balanced with the push above, even if a getter
            // throws.
            try {
                Integer rv = 0;
                List<String> testIDs = target.getDirectlyReferencedIDs();
                if(null != testIDs) {
                    for(String id : testIDs) {
                        CalculatedItemDO nextDO = itemsByID.get(id);
                        if(null == nextDO) { continue; }
                        traverseItemsByDepth(nextDO, curPath, traversed, itemsByID);
                        int test = getDepth(id);
                        if(rv <= test) {
                            // we want to be one larger than our children, so that
                            // we will depend on their values
                            rv = test + 1;
                        }
                    }
                }
                _depthMap.put(qualifiedTargetId, rv);
            } finally {
                curPath.pop();
            }
        }
        
        private final int getDepth(String calcItemID) {
            Integer rv = _depthMap.get(calcItemID);
            return (null==rv) ? 0 : rv;
        }
        
        public CalculatedItemDO getItemByID(String id) {
            return (null==_itemsById) ? null : _itemsById.get(id);
        }
    }

    public static class BaseStringComparator implements Comparator<String> {
        
        private final Locale _locale;
        
        public BaseStringComparator() {
            this(null);
        }
        
        public BaseStringComparator(Locale locale) {
            // A null locale means the JVM default locale, which is captured once here.
            if(null == locale) { locale = Locale.getDefault(); }
            _locale = locale;
        }

        @Override
        public int compare(String o1, String o2) {
            return BaseDO.compareStrings(o1, o2, _locale);
        }
    }

    /**
     * Given a collection of CalculatedItemDO objects, makes a {@link List} of clone()d
     * objects, and sets up the 'referencedBy' and 'calculatedItemsReferenced' fields.
     * The objects in the List will be in a "safe dependency order", such that the system
     * will not invoke an object before any other objects it depends on.
     * 
     * @param calcCollection The collection of CalculatedItemDO objects to process.
     * @return List. May contain 0, 1, or more CalculatedItemDOs; null if <code>calcCollection</code> is null.
     * @throws ApplicationException if an item cannot be cloned.
     */
    public static List<CalculatedItemDO> setupItemDependencies(Collection<CalculatedItemDO> calcCollection)
        throws ApplicationException
    {
        if(null == calcCollection) { return null; }
        // We need to clone() all the objects in the passed in collection so that we do not
        // inadvertently modify the objects that we were passed in
        List<CalculatedItemDO> calculatedItems = null;
        try {
            // The list is copied first and then each element is replaced by its clone, so the
            // caller's collection and objects are never modified.
            calculatedItems = new ArrayList<CalculatedItemDO>(calcCollection);
            ListIterator<CalculatedItemDO> iter = calculatedItems.listIterator();
            while(iter.hasNext()) {
                CalculatedItemDO targetDO = iter.next();
                targetDO = (CalculatedItemDO) targetDO.clone();
                iter.set(targetDO);
            }
        } catch(CloneNotSupportedException e) {
            /*
             * Since CalculatedItemDO supports clone(), this is a Coding Exception.
             */
            throw new CodingException(e);
        }
        // Items are kept by ID so that referencedBy can be written on the clones in this list
        // rather than on the originals.
        ListComparator comparator = new ListComparator(calculatedItems, true);
        // Sort the objects by their dependency on each other -- IE, if object A depends
        // on object B, then object A must be processed/called after object B, so it
        // goes farther down in the list
        Collections.sort(calculatedItems, comparator);
        // Work out what calc items each object directly references. Then set up the
        // "referencedBy" lists that indicate what other items depend on this item. The
        // "referencedBy" field is the inverse of the "calculatedItemsReferenced" field.
        // Start each calc item with empty lists
        for(CalculatedItemDO calcItem : calculatedItems) {
            calcItem.setReferencedBy(new ArrayList<String>());
            calcItem.setCalculatedItemsReferenced(new ArrayList<String>());
        }
        // A set removes duplicate references, so each reference is recorded only once in both
        // lists.
        Set<String> ids = new HashSet<String>();
        // For each calculated item
        for(CalculatedItemDO calcItem : calculatedItems) {
            // The set is reused, so clear and repopulate it for each item
            ids.clear();
            // For each calc item that it references
            ids.addAll(calcItem.getDirectlyReferencedIDs());
            for(String refItemID : ids) {
                // if an ID is not found, then it is a missing or external variable,
                // and we will not be able to alter the "referencedBy" list of
                // a nonexistant item, so just skip it
                CalculatedItemDO targetDO = comparator.getItemByID(refItemID);
                if(null == targetDO) { continue; }
                // list/remember that this one is referenced by that one
                targetDO.getReferencedBy().add(calcItem.getQualifiedId());
                calcItem.getCalculatedItemsReferenced().add(refItemID);
            }
        }
        return calculatedItems;
    }

    /**
     * Helper method that builds a {@link CalculatedItemDO} from a {@link CalculatedItemConciseInfoDO}
     */
    public static CalculatedItemDO buildUnreferencedItem(CalculatedItemConciseInfoDO conciseDO) {
        // Fields left unset on the new item, such as referencedBy, keep CalculatedItemDO defaults.
        if(null == conciseDO) { return null; }
        CalculatedItemDO rv = new CalculatedItemDO();
        rv.setBusinessContextId(conciseDO.getBusinessContextId());
        rv.setCalculatedItemType(conciseDO.getCalculatedItemType());
        rv.setCategory(conciseDO.getCategory());
        rv.setDescription(conciseDO.getDescription());
        rv.setExpression(conciseDO.getExpression());
        rv.setId(conciseDO.getId());
        rv.setName(conciseDO.getName());
        rv.setSasFormat(conciseDO.getSasFormat());
        rv.setUsageCount(conciseDO.getUsageCount());
        rv.setValidSubjects(conciseDO.getValidSubjects());
        return rv;
    }

    /**
     * Search the given list for circular, unsupportable references.
     * 
     * @param items List. If null, an empty Set is returned.
     * @return Returns a Set containing the qualified IDs for the looped items.
     */
    public static Set<String> searchForCircularReferences(List<CalculatedItemDO> items) {
        if(null == items) { return Collections.emptySet(); }
        @SuppressWarnings("unused")
        Set<String> rv = new HashSet<String>();
        // Builds the finder with saveItemsById false, so only the looped-ID set is kept.
        CircularReferenceFinder loopFinder = new CircularReferenceFinder(items);
        // The returned set is unmodifiable.
        return loopFinder.getLoopedItems();
    }

}
