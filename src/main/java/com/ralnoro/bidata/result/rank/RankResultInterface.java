/*
 * Reports whether ranking cut off data from a result.
 */
package com.ralnoro.bidata.result.rank;

public interface RankResultInterface {
	
	public boolean wasDataTruncatedForRank();

}
