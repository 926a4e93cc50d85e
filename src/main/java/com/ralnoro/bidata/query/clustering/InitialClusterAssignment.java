package com.ralnoro.bidata.query.clustering;

/**
 * @brief The supported initial cluster assignments while combining K-means clustering
 *
 */
public enum InitialClusterAssignment
{
	/**
	 * Forgy and random are the two supported ways to make the initial cluster assignment.
	 */
	forgy,
	random;
}
