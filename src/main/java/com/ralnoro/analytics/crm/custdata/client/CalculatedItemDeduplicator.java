package com.ralnoro.analytics.crm.custdata.client;

import com.ralnoro.analytics.crm.client.UUID;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.ma.client.FolderDO;
import com.ralnoro.analytics.crm.util.client.CINameValidator;
import com.ralnoro.analytics.crm.util.client.CINameValidatorImpl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Class to handle deduplication of calculated item objects.
 */
public class CalculatedItemDeduplicator implements CalculatedItemDeduplicatorInterface, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Class to wrap around the CalculatedItemDO object which provides comparable methods.
     */
    private static class ComparableCalculatedItem implements Serializable, Comparable<ComparableCalculatedItem> {

        private static final long serialVersionUID = 1L;

        /**
         * Wrapped item; only ever the original DO, never a copy, so getCalcItem returns the very
         * object passed to the constructor.
         */
        private final CalculatedItemDO _calcItem;

        private final List<String> _referencedIDs;

        private final String _sanitizedExpression;

        private final List<String> _sortedSubjects = new ArrayList<>();

        private final FolderDO _sanitizedCategory;

        private final Locale _sortLocale;

        /**
         * Mapping from incoming qualified IDs to the items they were resolved to. It is shared
         * with the caller and keeps growing while a batch runs, so later comparisons see earlier
         * mappings.
         */
        private final Map<String, CalculatedItemDO> _sharedMap;

        public ComparableCalculatedItem(CalculatedItemDO calcItem, Locale sortLocale,
                Map<String, CalculatedItemDO> sharedMap) {
            super();

            if (null == calcItem) {
                throw new IllegalArgumentException("null calcItem");
            }

            _sortLocale = sortLocale;
            _calcItem = calcItem;
            _sharedMap = sharedMap;

            // Set up a sanitized form of the expression by replacing referenced IDs such that all IDs
            // are the same. This will let us use the "equals" method in the comparison to see if the
            // remaining expression is the same except those referenced IDs
            _referencedIDs = calcItem.getDirectlyReferencedIDs();
            String expression = calcItem.getExpression();
            if (null == expression) {
                _sanitizedExpression = "";
            } else if (_referencedIDs.size() == 0) {
                _sanitizedExpression = expression;
            } else {

                // Create regex to find referenced IDs
                StringBuilder builder = new StringBuilder(_referencedIDs.size() * 32);
                // Builds an alternation such as "(<<A>>|<<B>>)". Each ID is quoted, so regex
                // metacharacters in an ID are matched literally.
                for (String id : _referencedIDs) {
                    if (builder.length() > 0) {
                        builder.append('|');
                    } else {
                        builder.append('(');
                    }
                    builder.append("<<");
                    builder.append(Pattern.quote(id));
                    builder.append(">>");
                }
                // Always true here because the list is non-empty, so the group is always closed.
                if (builder.length() > 0) {
                    builder.append(')');
                }

                Pattern items = Pattern.compile(builder.toString());
                Matcher replaceAction = items.matcher(expression);
                // For example, "<<A>> + <<B>>" becomes "<<>> + <<>>", so two expressions that
                // differ only in the referenced IDs compare equal.
                _sanitizedExpression = replaceAction.replaceAll("<<>>");
            }

            _sortedSubjects.addAll(calcItem.getValidSubjects());
            // Sorting with the locale comparator makes the subject comparison independent of
            // order: [b, a] and [a, b] become the same list.
            Collections.sort(_sortedSubjects, new CalculatedItemUtil.BaseStringComparator(_sortLocale));

            // A missing category is replaced by an empty folder so that categories can be compared with equals
            _sanitizedCategory = null == calcItem.getCategory() ? new FolderDO() : calcItem.getCategory();
        }

        public CalculatedItemDO getCalcItem() {
            return _calcItem;
        }

        public List<String> getSortedSubjects() {
            return _sortedSubjects;
        }

        public FolderDO getSanitizedCategory() {
            return _sanitizedCategory;
        }

        @Override
        public String toString() {
            return _calcItem.toString() + "/" + _referencedIDs.toString() + "/" + _sanitizedExpression;
        }

        @Override
        public int hashCode() {
            // Hash is taken from the wrapped DO, while compareTo orders by name only. In a
            // TreeSet, two items whose names compare equal count as one, and the second is
            // silently not added.
            return _calcItem.hashCode();
        }

        /**
         * Checks whether two calculated items describe the same thing, ignoring their IDs. Another use may be
         * to indicate that 2 items that have different names are the same but were not saved
         * to the data model with the new name.
         * 
         * @param target The item to compare against.
         * @param compareName whether or not to include a name comparison. Set this to false when the objectives
         *            are to compare calculated items that have different names but may in all other aspects be the
         *            same.
         */
        public boolean isEquivalentTo(ComparableCalculatedItem target, boolean compareName) {

            CalculatedItemDO myItem = getCalcItem();
            CalculatedItemDO otherItem = target.getCalcItem();

            // Name comparison uses the sort locale, while the format comparison below uses the
            // overload without a locale.
            if (compareName && 0 != CalculatedItemDO.compareStrings(myItem.getName(), otherItem.getName(), _sortLocale)) {
                return false;
            }

            // Always ignore the UUID

            if (myItem.getCalculatedItemType() != otherItem.getCalculatedItemType()) {
                return false;
            }

            if (0 != CalculatedItemDO.compareStrings(myItem.getSasFormat(), otherItem.getSasFormat())) {
                return false;
            }

            // Subjects were sorted when the wrapper was built, so the lists can be compared directly
            if (!getSortedSubjects().equals(target.getSortedSubjects())) {
                return false;
            }

            // By coming up with a sanitized category at the time of loading, we can use straight equals
            // to compare the objects.
            if (!getSanitizedCategory().equals(target.getSanitizedCategory())) {
                return false;
            }

            // Now that we have made it here, the expressions seem to be identical. We will look deeper at the
            // expressions and referenced objects, by matching the referenced items to one another.
            if (!isExpressionEquivalent(target)) {
                return false;
            }

            // Creation time stamps are not compared

            return true;
        }

        /**
         * Compares the ID-free expression text first, then each referenced ID at the same
         * position. Our ID is first translated through the shared mapping, so an incoming
         * reference that was already resolved matches the existing item's qualified ID.
         */
        private boolean isExpressionEquivalent(ComparableCalculatedItem target) {
            if (!_sanitizedExpression.equals(target._sanitizedExpression)) {
                return false;
            }

            if (_referencedIDs.size() != target._referencedIDs.size()) {
                return false;
            }

            // Referenced IDs are compared position by position, so items referencing the same IDs in a
            // different order are not considered equivalent
            int size = _referencedIDs.size();
            for (int i = 0; i < size; i++) {
                String targetID = target._referencedIDs.get(i);
                String myID = _referencedIDs.get(i);

                // Only this side is translated. The target is expected to be an existing or newly
                // created item, whose IDs already point at resolved items.
                if (_sharedMap.containsKey(myID)) {
                    myID = _sharedMap.get(myID).getQualifiedId();
                }

                if (!myID.equals(targetID)) {
                    return false;
                }
            }

            return true;
        }

        @Override
        public int compareTo(ComparableCalculatedItem o) {
            // Orders by name alone, using the sort locale. This decides the iteration order of
            // candidates in each category set.
            return CalculatedItemDO.compareStrings(getCalcItem().getName(), o.getCalcItem().getName(), _sortLocale);
        }

    }

    /**
     * Every known item keyed by ID: the ones given to initialize plus the ones created by
     * deduplication.
     */
    private final Map<String, CalculatedItemDO> _allCalculatedItems = new HashMap<>();

    /**
     * Incoming qualified ID to the item it was resolved to. This map persists across batches
     * unless initialize is asked to reset it.
     */
    private final Map<String, CalculatedItemDO> _mappedCalculatedItems = new HashMap<>();

    private final Map<String, CalculatedItemDO> _newCalculatedItems = new HashMap<>();

    /**
     * One name validator per category path, with "" used for items that have no category.
     */
    private final Map<String, CINameValidator> _namesByCategory = new HashMap<>();

    private final Locale _sortLocale;

    /**
     * A null locale falls back to the JVM default, so every comparison has a non-null locale.
     */
    public CalculatedItemDeduplicator(Locale sortLocale) {
        // Fall back to the default locale when none is given
        if (null == sortLocale) {
            sortLocale = Locale.getDefault();
        }
        _sortLocale = sortLocale;
    }

    /**
     * Clears all state except the mapping list, which survives when resetMappingList is false.
     * Each given item is then registered and its name reserved in its category.
     */
    public void initialize(Collection<? extends CalculatedItemDO> items,
            boolean resetMappingList) throws ApplicationException {
        // Prepare the 2 overall lists of objects, the list of all of the calculated items that have identifiers
        // and the list of newly created calculated items
        _allCalculatedItems.clear();
        _newCalculatedItems.clear();

        // Per category, maps used to avoid naming collisions
        _namesByCategory.clear();

        // The mapping list maps incoming IDs to the calculated items to which they map
        if (resetMappingList) {
            _mappedCalculatedItems.clear();
        }

        // Go through the existing calculated items and make sure that they will be the ones used for mapping
        if (null != items) {
            for (CalculatedItemDO cItem : items) {
                storeCalculatedItem(cItem);
            }
        }
    }

    /**
     * Calculated items are validated but not actually modified. A new array of items is built and may be retrieved
     * later.
     */
    public void deduplicateAndAddCalculatedItems(List<CalculatedItemDO> incomingItems) throws ApplicationException {

        // A null list is a no-op; an empty list still adds nothing but rebuilds nothing either.
        if (null == incomingItems) {
            return;
        }

        // Existing items are grouped by category so that each incoming item is only compared against
        // the items of its own category
        final Map<String, Set<ComparableCalculatedItem>> itemsByCategory = new HashMap<>();

        // Sort the incoming list of items
        List<CalculatedItemDO> items = new ArrayList<>(incomingItems);
        // Items are sorted with a comparator built from the same list. Per the comment further
        // down, this ordering lets references from items processed earlier be rewritten into items
        // processed later.
        Collections.sort(items, new CalculatedItemUtil.ListComparator(items));

        // Starting with the mapping list, which represents all of the incoming, but new, items mapped to either
        // identical items or to new items
        final Map<String, CalculatedItemDO> tempMappedItems = new HashMap<>(_mappedCalculatedItems);

        // Reserved names per category are tracked by name validators, which append a number in the case of a
        // name collision. Deep copies are used so that the stored validators are left untouched until the
        // whole batch has been processed
        final Map<String, CINameValidator> tempNamesByCategory = new HashMap<>();
        for (Map.Entry<String, CINameValidator> entry : _namesByCategory.entrySet()) {
            if (null != entry.getValue()) {
                tempNamesByCategory.put(entry.getKey(), entry.getValue().deepCopy());
            }
        }

        // Build up the complete list of all calculated items in the model
        for (CalculatedItemDO existingItem : _allCalculatedItems.values()) {

            String path = null == existingItem.getCategory() ? "" : existingItem.getCategory().getFullPathName();
            Set<ComparableCalculatedItem> comparableItems = itemsByCategory.get(path);
            if (null == comparableItems) {
                comparableItems = new TreeSet<>();
                itemsByCategory.put(path, comparableItems);
            }

            comparableItems.add(new ComparableCalculatedItem(existingItem, _sortLocale, tempMappedItems));
        }

        // Step through the calculated items that have been passed in by the caller and key off of
        // "equivalent" but not "equal" calculated items. We will then map them to those that already
        // exist within the data model
        List<CalculatedItemDO> itemsWhichNeedCreation = new ArrayList<>(items.size());
        try {
            // Each incoming item either reuses an equivalent item in its category or becomes a
            // renamed clone with a fresh ID. Either way, its qualified ID is recorded in
            // tempMappedItems.
            for (CalculatedItemDO newItem : items) {
                ComparableCalculatedItem newCompItem = new ComparableCalculatedItem(newItem, _sortLocale,
                        tempMappedItems);

                ComparableCalculatedItem sameName = null;
                ComparableCalculatedItem differentName = null;

                String path = newItem.getCategory() == null ? "" : newItem.getCategory().getFullPathName();
                Set<ComparableCalculatedItem> comparableItems = itemsByCategory.get(path);
                if (null != comparableItems) {
                    for (ComparableCalculatedItem existingItem : comparableItems) {
                        // An exact match including the name ends the search at once.
                        if (newCompItem.isEquivalentTo(existingItem, true)) {
                            sameName = existingItem;
                            break;
                        }
                        if (null == differentName && newCompItem.isEquivalentTo(existingItem, false)) {
                            differentName = existingItem;
                            // Keep looking, since an item that also matches the name is preferred over the first
                            // item that only matches in all other aspects
                        }
                    }
                } else {
                    comparableItems = new TreeSet<ComparableCalculatedItem>();
                    itemsByCategory.put(path, comparableItems);
                }

                CalculatedItemDO mappedItem = null;
                if (null == sameName && null == differentName) {
                    // Clone this item and create a new one
                    mappedItem = (CalculatedItemDO) newItem.clone();
                    // A new random ID means the clone never collides with the incoming item it was
                    // copied from.
                    mappedItem.updateID(new UUID().getUUID());
                    // Clear any items that we might have, since we will be processing it, so that
                    // the resultant new list only contains newly created items that are being referenced
                    // by this new item
                    mappedItem.setCalculatedItemsReferenced(new ArrayList<String>());

                    String category = getCategory(mappedItem);

                    CINameValidator validator = getCINameValidator(tempNamesByCategory, category);

                    String newName = mappedItem.getName();
                    if (newName != null) {
                        newName = newName.trim();
                    }

                    // The trimmed name is made unique within its category. A null name is passed
                    // to the validator unchanged.
                    newName = getUniqueName(newName, validator);

                    // Assign the novel name to the cloned calculated item
                    addReservedName(newName, validator);
                    mappedItem.setName(newName);

                    // QualifiedId may have changed in all the items that this item references
                    if (null != mappedItem.getExpression() && mappedItem.getExpression().indexOf("<<") > -1) {
                        StringBuilder sourceBuilder = new StringBuilder(128);
                        StringBuilder destBuilder = new StringBuilder(128);
                        // Every already-mapped incoming reference "<<old>>" is rewritten to
                        // "<<qualifiedId>>" of its target. Only references mapped before this item
                        // are seen, so item order matters.
                        for (Map.Entry<String, CalculatedItemDO> entry : tempMappedItems.entrySet()) {
                            sourceBuilder.setLength(0);
                            sourceBuilder.append("<<").append(entry.getKey()).append(">>");
                            String sourceId = sourceBuilder.toString();
                            if (mappedItem.getExpression().contains(sourceId)) { // Modify the expression so the references are pointed to
                                                                                 // the right place
                                destBuilder.setLength(0);
                                destBuilder.append("<<").append(entry.getValue().getQualifiedId()).append(">>");
                                String expression = mappedItem.getExpression().replace(sourceId, destBuilder.toString());
                                mappedItem.setExpression(expression);
                            }
                        }
                    }

                    itemsWhichNeedCreation.add(mappedItem);

                    // Also add the item to the local set of calculated items to within this category so that we
                    // can test the possible equality of subsequent items
                    comparableItems.add(new ComparableCalculatedItem(mappedItem, _sortLocale, tempMappedItems));

                } else {
                    mappedItem = null != sameName ? sameName.getCalcItem() : differentName.getCalcItem();
                }

                // And finally, record the mapping
                tempMappedItems.put(newItem.getQualifiedId(), mappedItem);
            }
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }

        // Once the above has completed, resort the new items and reestablish the dependency information
        // between them
        _mappedCalculatedItems.putAll(tempMappedItems);
        // Dependency setup may reorder the list and replace it with a new one.
        itemsWhichNeedCreation = CalculatedItemUtil.setupItemDependencies(itemsWhichNeedCreation);

        // Reset the local collections, putting all of the newly created calculated items in it
        for (CalculatedItemDO newItem : itemsWhichNeedCreation) {
            storeCalculatedItem(newItem);
            _newCalculatedItems.put(newItem.getId(), newItem);
        }

        // Now that all items which can be dependency candidates have been loaded in, re-establishing dependencies
        // can be done since we can be certain that we have found all possibly referenced items
        for (CalculatedItemDO newItem : itemsWhichNeedCreation) {
            List<String> dependencies = newItem.getDirectlyReferencedIDs();
            Set<String> uniqueDependencies = new HashSet<String>(dependencies);
            for (String depId : uniqueDependencies) {
                CalculatedItemDO calcItem = _allCalculatedItems.get(depId);
                if (null != calcItem) {
                    newItem.getCalculatedItemsReferenced().add(calcItem.getId());
                }
            }
        }
    }

    private void storeCalculatedItem(CalculatedItemDO cItem) throws ApplicationException {
        // Store the item in the all map
        _allCalculatedItems.put(cItem.getId(), cItem);
        String category = getCategory(cItem);
        addReservedName(category, cItem.getName());
    }

    /**
     * Calculates the full path name from this object's FolderDO. Returns "" when the object has no category.
     * 
     * @param cItem The item you want to calculate the category pathname for.
     * @return The path name for the item.
     */
    private String getCategory(CalculatedItemDO cItem) {
        FolderDO category = cItem.getCategory();
        String path = category == null ? "" : category.getFullPathName();
        return path;
    }

    @Override
    public boolean isCreatedNewCalculatedItems() throws ApplicationException {
        return !_newCalculatedItems.isEmpty();
    }

    @Override
    public List<CalculatedItemDO> getNewCalculatedItems() throws ApplicationException {
        // Each call returns a fresh list, sorted against every known item.
        final List<CalculatedItemDO> items = new ArrayList<>(_newCalculatedItems.values());

        // Order the new items using all known calculated items
        Collections.sort(items, new CalculatedItemUtil.ListComparator(_allCalculatedItems.values()));

        return items;
    }

    /**
     * Only the new-items record is cleared. The created items stay in the all-items map and keep
     * their reserved names.
     */
    public void clearNewCalculatedItems() throws ApplicationException {
        _newCalculatedItems.clear();
    }

    @Override
    public Map<String, CalculatedItemDO> getMappedCalculatedItems() throws ApplicationException {
        return Collections.unmodifiableMap(_mappedCalculatedItems);
    }

    @Override
    public Map<String, String> getMappedCalculatedItemIDs() throws ApplicationException {
        Map<String, String> rv = new HashMap<String, String>();
        for (Map.Entry<String, CalculatedItemDO> entry : _mappedCalculatedItems.entrySet()) {
            rv.put(entry.getKey(), entry.getValue().getQualifiedId());
        }
        return rv;
    }

    @Override
    public List<CalculatedItemDO> getAllCalculatedItems() throws ApplicationException {
        return new ArrayList<CalculatedItemDO>(_allCalculatedItems.values());
    }

    public static void addReservedName(String name, CINameValidator validator)
            throws ApplicationException {
        validator.addNewName(name);
    }

    /**
     * If the validator returned a different String instance, that name is reserved. The check
     * compares references, not contents, and an unchanged name is not reserved here.
     */
    public static String getUniqueName(String name, final CINameValidator nameValidator) throws ApplicationException {
        String newName = nameValidator.sanitizeName(name);
        if (name != newName) {
            nameValidator.addNewName(newName);
        }
        return newName;
    }

    /**
     * Validators are created lazily for each category and stored in the given map. A validator's
     * known-name list starts as null.
     */
    private CINameValidator getCINameValidator(Map<String, CINameValidator> catMap, String category) {
        CINameValidator validator = catMap.get(category);
        if (null == validator) {
            validator = new CINameValidatorImpl();
            validator.setKnownNameList(null);
            catMap.put(category, validator);
        }
        return validator;
    }

    @Override
    public void addReservedName(String category, String name) throws ApplicationException {
        CINameValidator validator = getCINameValidator(_namesByCategory, category);
        addReservedName(name, validator);
    }

    @Override
    public String getUniqueName(String category, String baseName) throws ApplicationException {
        CINameValidator validator = getCINameValidator(_namesByCategory, category);
        return getUniqueName(baseName, validator);
    }

}
