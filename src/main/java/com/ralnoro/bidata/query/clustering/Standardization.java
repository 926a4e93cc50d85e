package com.ralnoro.bidata.query.clustering;

/**
 * @brief The supported standardizations while combining K-means clustering
 *
 */
public enum Standardization
{
	/**
	 * Selects how inputs are scaled before clustering: not at all, by standard deviation, or by
	 * range.
	 */
	none,
	standardDeviation,
	range;
}
