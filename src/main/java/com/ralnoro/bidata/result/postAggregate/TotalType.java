package com.ralnoro.bidata.result.postAggregate;

import com.ralnoro.bidata.util.EqualsUtil;

/**
 * An enum class for the supported total types.
 * 
 *
 */
public enum TotalType
{
	// cell totals. note this is not a total but a supbtotal.
	cellTotal,

	// grand total for the row and column axes.
	grandTotal,

	// total of the row axis.
	rowTotal,

	// total of the column axis.
	columnTotal,

	// sub total of the row axis.
	rowSubtotal,

	// sub total of the column axis.
	columnSubtotal;

	/**
	 * Return the TotalType that the passed in string represents. The default is grand.
	 * 
	 * @param stringTotal the string.
	 * @return the total type as expected.
	 */
	public static TotalType getTotalTypeFromRomString(String stringTotal)
	{
		// Null or unrecognized strings fall back to grandTotal.
		TotalType totalType = grandTotal;

		if (stringTotal != null)
		{
			//accept both the short and the long names.
			if (EqualsUtil.areEquals(stringTotal, "cell"))
			{
				totalType = cellTotal;
			}
			// "group" is another name for cellTotal; both short and long names are accepted, and a
			// string matches at most one branch.
			if (EqualsUtil.areEquals(stringTotal, "group"))
			{
				totalType = cellTotal;
			}
			if (EqualsUtil.areEquals(stringTotal, "grand"))
			{
				totalType = grandTotal;
			}
			if (EqualsUtil.areEquals(stringTotal, "row"))
			{
				totalType = rowTotal;
			}
			if (EqualsUtil.areEquals(stringTotal, "column"))
			{
				totalType = columnTotal;
			}
			if (EqualsUtil.areEquals(stringTotal, "cellTotal"))
			{
				totalType = cellTotal;
			}
			if (EqualsUtil.areEquals(stringTotal, "grandTotal"))
			{
				totalType = grandTotal;
			}
			if (EqualsUtil.areEquals(stringTotal, "rowTotal"))
			{
				totalType = rowTotal;
			}
			if (EqualsUtil.areEquals(stringTotal, "columnTotal"))
			{
				totalType = columnTotal;
			}
			if (EqualsUtil.areEquals(stringTotal, "columnSubtotal"))
			{
				totalType = columnSubtotal;
			}
			if (EqualsUtil.areEquals(stringTotal, "rowSubtotal"))
			{
				totalType = rowSubtotal;
			}

		}
		return totalType;
	}
}
