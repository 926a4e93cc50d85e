package com.ralnoro.bidata.query.license;

/**
 * Enumeration to identify BIRD911 products.
 */
public enum ProductNameEnum
{
	/**
	 * No specific product.
	 */
	none,
	/**
	 * Visual Statistics.
	 */
	visualStatistics,
	/**
	 * Visual Analytics Explorer.
	 */
	visualAnalyticsExplorer,
}
