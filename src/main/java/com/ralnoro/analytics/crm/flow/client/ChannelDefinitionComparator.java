package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.cm.client.ChannelDefinitionDO;
import com.ralnoro.analytics.crm.cm.client.ChannelDefinitionVO;

import java.util.Comparator;
import java.util.Locale;

/**
 * Comparator for ChannelDefinitionDO and ChannelDefinitionVO
 */
public class ChannelDefinitionComparator implements Comparator<Object>
{
	/**
	 * Comparator criteria option to use the default sort: code for
	 * ChannelDefinitionDO, name for ChannelDefinitionVO
	 */
	public static final int USE_DEFAULT_SORT = 0;
	/**
	 * Comparator criteria option to use sort by CODE.
	 */
	public static final int SORT_BY_CODE = 1;
	/**
	 * Comparator criteria option to use sort by LABEL.
	 */
	public static final int SORT_BY_LABEL = 2;
	
	/**
	 * Current criteria used to sort the channels passed into this class with.
	 * Default is USE_DEFAULT_SORT.
	 */
	private int _sortBy = USE_DEFAULT_SORT;
	/**
	 * User selected locale. Default locale will be used if not specified.
	 */
	private Locale _locale = null;

	/**
	 * Construct comparator using the default sort.
	 */
	public ChannelDefinitionComparator() 
	{
	}
	
	/**
	 * Constructor
	 * @param sortBy - An int that indicates the sort criteria to use. Valid values are:
	 * <p><code>USE_DEFAULT_SORT</code>- Equivalent to the no parameter constructor. 
	 * </p>
	 * <p><code>SORT_BY_CODE</code> - Use <code>compareStrings(String,String)</code> 
	 * from BaseDO to sort by the CODE of the channel definition.
	 * </p>
	 * <p><code>SORT_BY_LABEL</code> - Use <code>compareStrings(String,String,Locale)
	 * </code> from BaseDO to sort by the label of the channel definition, using a
	 * locale.
	 * </p>
	 * @throws IllegalArgumentException if sortBy is not one of the valid values
	 */
	public ChannelDefinitionComparator(int sortBy) 
	{
		// Any other value is rejected here so that compare never has to handle an unknown
		// criterion.
		if (sortBy != USE_DEFAULT_SORT && sortBy != SORT_BY_CODE && sortBy != SORT_BY_LABEL) {
			throw new IllegalArgumentException("Invalid sort criteria selected: "+sortBy);
		}
		_sortBy = sortBy;
	}

	/**
	 * Constructor
	 * @param sortBy - An int that indicates the sort criteria to use. Constants available
	 * are: USE_DEFAULT_SORT, SORT_BY_CODE, or SORT_BY_LABEL.
	 * @param locale Locale used for comparison of strings for business objects
	 * that have a label or 'name'. If null, the default (as from Java's {@link 
	 * Locale#getDefault()} method) will be used.
	 */
	public ChannelDefinitionComparator(int sortBy, Locale locale) 
	{
		this(sortBy);
		_locale = locale;
	}
	
	/**
	 * Constructor
	 * @param locale Locale to use for comparison of strings for business objects
	 * that have a label or 'name'. If null, the default (as from Java's {@link 
	 * Locale#getDefault()} method) will be used. Default sort is used with this
	 * constructor.
	 */
	public ChannelDefinitionComparator(Locale locale)
	{
		this(USE_DEFAULT_SORT, locale);
	}

	@Override
	public int compare(Object o1, Object o2) 
	{
		int compareValue = 0;
		if (o1 != null && o2 != null) {
			// both are not null
			if (o1 instanceof ChannelDefinitionDO && o2 instanceof ChannelDefinitionDO) {
				// For DO objects the default sort behaves like sort by code. For VO objects below,
				// the default sort behaves like sort by label through the name field.
				if (_sortBy == SORT_BY_LABEL) {
					compareValue = compareStrings(((ChannelDefinitionDO)o1).getLabel(), ((ChannelDefinitionDO)o2).getLabel(), true);
				} else {
					// use code for both code and default sort
					compareValue = compareStrings(((ChannelDefinitionDO)o1).getChannelCd(), ((ChannelDefinitionDO)o2).getChannelCd(), false);
				}
			} else if (o1 instanceof ChannelDefinitionVO && o2 instanceof ChannelDefinitionVO) {
				if (_sortBy == SORT_BY_CODE) {
					compareValue = compareStrings(((ChannelDefinitionVO)o1).code, ((ChannelDefinitionVO)o2).code, false);
				} else {
					compareValue = compareStrings(((ChannelDefinitionVO)o1).name, ((ChannelDefinitionVO)o2).name, true); // use 'name' for both label and default sort
				}
			} else if (o1 instanceof ChannelDefinitionComparator && o2 instanceof ChannelDefinitionComparator) {
				// Comparing two comparators orders them by sort criteria. For example, 2 minus 0
				// gives 2, so a label-sort comparator is greater than a default one.
				compareValue = ((ChannelDefinitionComparator)o1)._sortBy - ((ChannelDefinitionComparator)o2)._sortBy;
			} else {
				// unsupported types
				throw new IllegalArgumentException("Object types not supported by this comparator: "+o1.getClass().getName()+"/"+o2.getClass().getName());
			}
		} else if (o1 == null && o2 != null) {
			// Nulls sort before every non-null value. Mixed non-null types, such as a DO with a
			// VO, throw instead of comparing.
			compareValue = -1; // lesser of
		} else if (o1 != null && o2 == null) {
			compareValue = 1; // greater of
		} else {
			// o1 and o2 == null 
			compareValue = 0; // same
		}
		
		return compareValue;
	}
	
	
	/**
	 * Method to compare two strings using a locale or default compare
	 * @param string1 - The first String to compare against the second one.
	 * @param string2 - The second String.
	 * @param localeCapableString boolean that indicates the string value
	 * should use locale to compare or not. If true, the locale specific
	 * compareStrings method of BaseDO is used, otherwise BaseDO's
	 * compareStrings method without a locale.
	 * @return a negative number if string1 is less than string2, 0 if 
	 * string1 equals string2 and a positive number if string1 is greater than
	 * string2 
	 */
	private int compareStrings(String string1, String string2, boolean localeCapableString)
	{
		// The default locale is captured lazily on the first string comparison and kept from then
		// on. Later changes to the JVM default do not affect this instance.
		if (_locale == null) {
			_locale = Locale.getDefault();
		}
		if (localeCapableString) {
			// locale capable strings, includes the label 
			return BaseDO.compareStrings(string1, string2, _locale);
		}
		
		return BaseDO.compareStrings(string1, string2);
	}
}
