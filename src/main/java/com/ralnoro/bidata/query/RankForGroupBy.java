/*
 * Holds the settings of one rank request, a top or bottom N by a measure, applied within a list of
 * group-by hierarchy columns. Instances come from two static factories that share a private
 * constructor, which derives the whole-number count and fills in an "all" group when no group-by
 * is given. The copy constructor duplicates the plain settings but keeps the same
 * FilterSharedInstance, so a filter defined later through any copy is seen by all of them. Callers
 * read the group list through getKey or getLevelIdentifier, and they use the filter accessors to
 * learn whether the rank actually removed rows.
 */
package com.ralnoro.bidata.query;

import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.query.filter.FilterSharedInstance;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.util.EqualsUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RankForGroupBy {


  /**
   * The measure whose values are ranked; while it is null, isRankRequested reports that no rank is
   * wanted.
   */
  private String _measureIdentifier;

  /**
   * The number as given, which may be fractional; _count holds the whole-number limit derived from
   * it.
   */
  private double _userSpecifiedNumber;
  private int _count;
  private boolean _detailRank = false;
 

  private boolean _bothTopAndBottom = false; 
  /**
   * Only the exact string "ascending" means bottom; any other value, including null, makes isTop
   * return true.
   */
  private String _direction = "ascending";
  private String _tieBreakingDirection = "ascending";
  private static long UNRANKED_CARDINALITY = -1;
  /**
   * Starts at the -1 sentinel, which isUnrankedCardinalityDefined reads as "not set".
   */
  private long _unrankedCardinality = UNRANKED_CARDINALITY;
  private boolean _formatted;
  
  private boolean _computeOther;
  private boolean _includeTies;
  private boolean _isPercentage;
  
  private boolean _useValue = false;

  /**
   * Factory-made instances never leave this empty, because the private constructor substitutes a
   * single ALL_GROUP_BY_KEY entry.
   */
  private List<HierarchyCategoryColumnIdentifier> _groupByList = new ArrayList<HierarchyCategoryColumnIdentifier>();

  /**
   * This holder is passed on by reference to copies, so its filter is shared by every copy.
   */
  private FilterSharedInstance _filterSharedInstance = new FilterSharedInstance();
  
  private InternalResultInterface _detailRankResult = null;

  public static final String ALL_GROUP_BY_KEY = "ALL_GROUP_BY_KEY";


  public RankForGroupBy() {
  }

  /**
   * For example, a direction of "descending" or null gives true, and "ascending" gives false.
   */
  public boolean isTop() {
    return !EqualsUtil.areEquals(_direction, "ascending");
  }

  public void setBothTopAndBottom(boolean value){
    _bothTopAndBottom = value;
  }
  
  public boolean isUnrankedCardinalityDefined(){
    if(_unrankedCardinality == UNRANKED_CARDINALITY){
      return false;
    }
    return true;
  }

  public boolean isPercentage(){
    return _isPercentage;
  }

  public void setIsPercentage(boolean isPercentage){
    _isPercentage = isPercentage;
  }

  public boolean isBothTopAndBottom() {
    return _bothTopAndBottom;
  }
  
  public boolean isBottom(){
    return !isTop();
  }
  public boolean isDetailRank() {
    return _detailRank;
  }

  public String getLevelIdentifier() {
    StringBuilder stringBuilder = new StringBuilder();

    // Level identifiers are joined with no separator, so levels "a" and "b" give "ab". This
    // differs from getKey, which adds a space after each entry.
    if (_groupByList != null && _groupByList.size() > 0) {
      Iterator<HierarchyCategoryColumnIdentifier> iterator = _groupByList.iterator();
      while (iterator.hasNext()) {
        HierarchyCategoryColumnIdentifier hierarchyCategoryColumnIdentifier = iterator.next();
        stringBuilder.append(hierarchyCategoryColumnIdentifier.getLevelIdentifier());
      }


    }
    else {
      stringBuilder.append(ALL_GROUP_BY_KEY);
    }

    return stringBuilder.toString();
  }

  @Override
  public String toString() {
    StringBuilder stringBuilder = new StringBuilder();

    if (_measureIdentifier != null) {
      stringBuilder.append("Measure:");
      stringBuilder.append(_measureIdentifier);
      stringBuilder.append(" ");
    }

    stringBuilder.append(_count);
    stringBuilder.append(" ");

    if (_direction != null) {
      stringBuilder.append(_direction);
      stringBuilder.append(" ");
    }

    if (_computeOther) {
      stringBuilder.append("other");
      stringBuilder.append(" ");
    }

    if (_includeTies) {
      stringBuilder.append("ties");
      stringBuilder.append(" ");
    }

    if (_groupByList != null) {
      stringBuilder.append(_groupByList.toString());
    }
    
    _filterSharedInstance.toString();

    return stringBuilder.toString();

  }


  /**
   * The new group list holds the same element objects, and the detail result reference is shared
   * rather than duplicated.
   */
  public RankForGroupBy(RankForGroupBy aRank) {

    _measureIdentifier = aRank._measureIdentifier;
    _count = aRank._count;
    _userSpecifiedNumber = aRank._userSpecifiedNumber;
    _direction = aRank._direction;
    _tieBreakingDirection = aRank._tieBreakingDirection;
    _formatted = aRank._formatted;
    _computeOther = aRank._computeOther;
    _includeTies = aRank._includeTies;
    _isPercentage = aRank._isPercentage;
    _bothTopAndBottom = aRank._bothTopAndBottom;
    _unrankedCardinality = aRank._unrankedCardinality;
    
    _detailRank = aRank._detailRank;
    _detailRankResult = aRank._detailRankResult;
    _groupByList = new ArrayList<HierarchyCategoryColumnIdentifier>();
    
    _useValue = aRank._useValue;

    if (aRank._groupByList != null) {
      int count = aRank._groupByList.size();
      for (int i = 0; i < count; i++) {
        _groupByList.add(aRank._groupByList.get(i));

      }

    }
    // The filter holder is shared with the other rank, not copied
    _filterSharedInstance = aRank._filterSharedInstance;

  }

  private RankForGroupBy(String measureIdentifier, double userSpecifiedNumber, String direction, boolean formatted, boolean computeOther, boolean includeTies, List<HierarchyCategoryColumnIdentifier> groupByList, boolean detailRank, boolean isPercentage) {

    _measureIdentifier = measureIdentifier;
    _userSpecifiedNumber = userSpecifiedNumber;
    // For example, 2.3 gives 3, 5.0 gives 5 and -1.5 gives -1. The cast truncates values beyond
    // the int range.
    _count = (int) Math.ceil(_userSpecifiedNumber);  // Get the ceiling of the number
    _direction = direction;
    // The tie-breaking direction starts equal to the main direction and can later be changed on
    // its own through setTieBreakingDirection.
    _tieBreakingDirection = direction;
    _formatted = formatted;
    _computeOther = computeOther;
    _includeTies = includeTies;
    _detailRank = detailRank;
    _isPercentage = isPercentage;
    // A null or empty group-by becomes one identifier whose two parts are both ALL_GROUP_BY_KEY,
    // which isGroupAcrossAllIdentifiers then recognises.
    if (groupByList == null || groupByList.size() == 0) {
      groupByList = new ArrayList<HierarchyCategoryColumnIdentifier>();
  
      HierarchyCategoryColumnIdentifier hierarchyCategoryColumnIdentifier = new HierarchyCategoryColumnIdentifier(ALL_GROUP_BY_KEY, ALL_GROUP_BY_KEY);
  
      groupByList.add(hierarchyCategoryColumnIdentifier);
     
    }

    // A non-empty list is stored exactly as passed, so later changes the caller makes to it also
    // show up here.
    _groupByList = groupByList;

  }

  public List<HierarchyCategoryColumnIdentifier> getByGroupList() {
    return _groupByList;
  }

  public void setUnrankedCardinality(long val){
    _unrankedCardinality = val;
  }
 
  public long getUnrankedCardinality(){
    return _unrankedCardinality;
  }
  /**
   * Builds a grouped rank whose detailRank flag is false.
   */
  public static RankForGroupBy getInstanceForRankWithGroupBys(String measureIdentifier, double userSpecifiedNumber, String direction, boolean formatted, boolean computeOther, boolean includeTies, List<HierarchyCategoryColumnIdentifier> groupByList, boolean isPercentage) {

    RankForGroupBy rankForGroupBy = new RankForGroupBy(measureIdentifier, userSpecifiedNumber, direction, formatted, computeOther, includeTies, groupByList, false, isPercentage);

    return rankForGroupBy;
  }

  public static RankForGroupBy getInstanceForDetailRank(String measureIdentifier, double userSpecifiedNumber, String direction, boolean formatted, boolean computeOther, boolean includeTies, boolean isPercentage) {

    // Passing null as the group list makes the rank run across the single "all" group.
    RankForGroupBy rankForGroupBy = new RankForGroupBy(measureIdentifier, userSpecifiedNumber, direction, formatted, computeOther, includeTies, null, true, isPercentage);

    return rankForGroupBy;
  }

  public boolean isRankRequested() {
    boolean result = false;
    if (_measureIdentifier != null) {
      result = true;
    }

    return result;

  }

  /**
   * Only the measure identifier is compared and replaced; the group-by identifiers are left
   * unchanged.
   */
  public void replaceIdentifierWithNewIdentifier(String replaceThisDataItemIdentifier, String withThisIdentifier) {

    if ((EqualsUtil.areEquals(_measureIdentifier, replaceThisDataItemIdentifier)) == true) {
      _measureIdentifier = withThisIdentifier;
    }

  }

  public String getMeasureDataItemIdentifier() {
    return _measureIdentifier;
  }

  /**
   * This changes only the raw number; _count is not recomputed, so setCount must be called
   * separately to keep the two consistent.
   */
  public void setUserSpecifiedNumber(double userSpecifiedNumber) {
    _userSpecifiedNumber = userSpecifiedNumber;
  }

  public double getUserSpecifiedNumber() {
    return _userSpecifiedNumber;
  }

  public int getCount() {
    return _count;
  }

  public void setCount(int count) {
    _count = count;
  }

  public String getDirection() {
    return _direction;
  }
  
  
  public String getTieBreakingDirection() {
    return _tieBreakingDirection;
  }

  public void setTieBreakingDirection(String tieBreakingDirection) {
    _tieBreakingDirection = tieBreakingDirection;
  }

  public boolean getFormatted() {
    return _formatted;
  }

  public void setComputeOther(boolean value) {
    _computeOther = value;
  }

  public boolean computeOther() {
    return _computeOther;
  }

  public boolean includeTies() {
    return _includeTies;
  }

  public String getKey() {

    // The key is the concatenation of all the group by identifiers in the group list.
    
    StringBuilder key = new StringBuilder();

    if (_groupByList == null || _groupByList.size() == 0) {
      key.append(ALL_GROUP_BY_KEY);

    }
    else {
      Iterator<HierarchyCategoryColumnIdentifier> iterator = _groupByList.iterator();
      while (iterator.hasNext()) {
        HierarchyCategoryColumnIdentifier groupBy = iterator.next();
        // Each entry is followed by a space, so two groups give "x y ", including the trailing
        // space.
        key.append(groupBy.toString());
        key.append(" ");

      }
    }

    return key.toString();
  }

  public boolean isGroupByASingleIdentifier() {
    if (_groupByList != null && _groupByList.size() == 1) {
      return true;

    }
    return false;
  }
  /**
   * True when there is no group by, or when the first group by is the ALL_GROUP_BY_KEY.
   */
  public boolean isGroupAcrossAllIdentifiers() {
    if (_groupByList == null) {
      return true;

    }
    if (_groupByList.size() == 0) {
      return true;
    }
    else if (_groupByList.size() > 0) {
      HierarchyCategoryColumnIdentifier identifier = _groupByList.get(0);
      if (identifier != null && EqualsUtil.areEquals(identifier.getHierarchyIdentifier(), ALL_GROUP_BY_KEY)) {
        return true;
      }
    }
    return false;
  }  
  
  public boolean hasFilterDefined(){
    // This tests only that a filter object exists; hasFunctioningRankFilter also requires the
    // filter to report isFilterDefined.
    if ( _filterSharedInstance.getFilter() != null ) {
      return true;
    } else {
      return false;
    }
 
  }

  public boolean hasFunctioningRankFilter(){
    boolean result = false;
    
    // A rank filter is set and has a filter that still filters data

    Filter filter = _filterSharedInstance.getFilter();

    if ( filter != null ){
    if (  filter.isFilterDefined() )
    {
      result = true;
    } 
    }

    return result;

  }
  

  public void defineFilter(Filter filter) {
    
    // The filter is set on the shared holder, so every copy made with the copy constructor sees it
    // as well.
    _filterSharedInstance.setFilter(filter);
    
  }
  
  public Filter getFilter(){
    return _filterSharedInstance.getFilter();
  }
  
  public Filter getAllOtherFilter(){
    Filter originalRankFilter = getFilter();
    
    // Builds the negation of the current rank filter through Filter.getNegatedInstance and leaves
    // the rank's own filter in place.
    Filter allOtherFilter = Filter.getNegatedInstance(originalRankFilter);
    
    return allOtherFilter;
    
  }

  public boolean getWasDataTruncatedForRank(){
    boolean result = false;
    // This uses the same test as hasFunctioningRankFilter: data counts as truncated only when a
    // filter exists and still reports that it is defined.
    Filter filter = getFilter();
    if ( filter != null ) {
      if (  filter.isFilterDefined() )
      {
        result = true;
      }
    }

    return result;
    
  }
  
  public void setDetailResultSet(InternalResultInterface internalResult) {
    // Only the reference is stored, and instances copied from this one share it.
    _detailRankResult = internalResult;
    
  }

  public InternalResultInterface getDetailRankResult() {
    return _detailRankResult;
  }

  public boolean hasDetailRankResult(){
    
    if (_detailRankResult != null){
      return true;
    }
    else {
      return false;
    }
  }

  public void setUseValue(boolean useValue) {
    _useValue = useValue;
    
  }
  
  public boolean getUseValue(){
    return _useValue;
  }
}
