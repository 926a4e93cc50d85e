package com.ralnoro.bidata.result.postAggregate;

import com.ralnoro.bidata.util.EqualsUtil;

/**
 * This is objects which hold common attributes which are associated with the
 * 
 * relative time frame. If the attributes are equal then the filter can be
 * combined.
 */
public class TimeFrameInfoSharedAttributes
{

	private String _timeframe;

	private String _filterBehavior;
	

	public TimeFrameInfoSharedAttributes(String timeframe, String filterBehavior)
	{
		super();
		this._timeframe = timeframe;
		this._filterBehavior = filterBehavior;
	}


	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */

	@Override
	public int hashCode()
	{

		// Sums the two field hashes, treating null as 0, which stays consistent with equals since
		// equal fields give equal sums.
		int hashCode = 0;
		if ( this._timeframe != null) {
			hashCode += this._timeframe.hashCode();
		}
		if ( this._filterBehavior != null) {
			hashCode += this._filterBehavior.hashCode();
		}
		return hashCode;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */

	@Override
	public boolean equals(Object aThat)
	{

		if (!(aThat instanceof TimeFrameInfoSharedAttributes))
		{
			return false;
		}

		TimeFrameInfoSharedAttributes that = (TimeFrameInfoSharedAttributes) aThat;

		//check the time frame.

		if (!EqualsUtil.areEquals(this._timeframe, that._timeframe))
		{
			return false;
		}
		
		// Two instances are equal only when both the time frame and the filter behavior match,
		// nulls included; only then can their filters be combined.
		if (!EqualsUtil.areEquals(this._filterBehavior,that._filterBehavior ))
		{
			return false;
		}


		return true;
	}

}
