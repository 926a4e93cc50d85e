/*
 * Holds two update timestamps and copies each Date on the way in and on the way out, so callers
 * cannot change the stored values.
 */
package com.ralnoro.bidata.datasource;

import java.util.Date;

public class DataTimeInformation {

	private Date _lastMetadataUpdateDate;
	private Date _lastDataSourceUpdateTime;


	public void setLastDataSourceUpdatedTime(Date datetime) {
		// A null argument is ignored, so an earlier value is kept rather than cleared.
		if(datetime != null)
		{
			_lastDataSourceUpdateTime = new Date(datetime.getTime());
		}
	}


	public void setLastMetadataUpdate(Date lastMetadataUpdate) {
		if(lastMetadataUpdate != null)
		{
			_lastMetadataUpdateDate = new Date(lastMetadataUpdate.getTime());
		}
	}

	/*
	 * Always returns 0.
	 */
	@Deprecated
	public long getLastMetadataUpdateTime() {
		return 0;
	}

	/**
	 * Returns null until a non-null date has been set.
	 */
	public Date getLastMetadataUpdate() {
		if(_lastMetadataUpdateDate != null)
		{
			return new Date(_lastMetadataUpdateDate.getTime());
		}
		return null;
	}

	public Date getLastDataSourceUpdateTime() {
		if(_lastDataSourceUpdateTime != null)
		{
			return new Date(_lastDataSourceUpdateTime.getTime());
		}
		return null;
	}
}
