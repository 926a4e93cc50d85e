package com.ralnoro.bicommon.admin.services.client;

/**
 * Result summary for a query: the row count and whether the data was sampled.
 */
public class GAQueryResultsStats {
	private int m_numberResults;
	/**
	 * Boxed, so it stays null until it is set.
	 */
	private Boolean m_isSampled;
	
	/**
	 * @return the NumberResults
	 */
	public int getNumberResults() {
		return m_numberResults;
	}
	/**
	 * @param numberResults Set the NumberResults
	 **/
	public void setNumberResults(int numberResults) {
		this.m_numberResults = numberResults;
	}
	
	/**
	 * @return the IsSampled
	 */
	public Boolean getIsSampled() {
		return m_isSampled;
	}
	/**
	 * @param sampled Set the IsSampled
	 **/
	public void setIsSampled(Boolean sampled) {
		this.m_isSampled = sampled;
	}
	
}
