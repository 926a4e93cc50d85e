/*
 * Records which of 24 indexed columns take part in optimization, alongside product, team and extra
 * score column name lists. The constructor switches every column on, and setOptimizeColumns copies
 * flags in. getOptimizeColumns forces the fixed columns back on before returning a copy, so only
 * indexes 5 to 12 and 21 to 23 can end up false.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseDO;

import java.util.ArrayList;
import java.util.List;

public class OptimizeConfigDO extends BaseDO { 
	private static final long serialVersionUID = 2L;
	public final static int NAME_COL = 0;
	public final static int CODE_COL = 1;
	public final static int CHANNEL_COL = 2;
	public final static int COUNT_COL = 3;
	public final static int OPT_COUNT_COL = 4;
	public final static int PRODUCT_COL = 5;
	public final static int SCORE1_COL = 6;
	public final static int SCORE2_COL = 7;
	public final static int OUT_TEAM_COL = 8;
	public final static int OUT_UNIT_USAGE_COL = 9;
	public final static int IN_CHANNEL_COL = 10;
	public final static int IN_TEAM_COL = 11;
	public final static int IN_UNIT_USAGE_COL = 12;
	public final static int MIN_BUDGET_COL = 13;
	public final static int MAX_BUDGET_COL = 14;
	public final static int MIN_OFFERS_COL = 15;
	public final static int MAX_OFFERS_COL = 16;
	public final static int OFFER_GROUP_COL = 17;
	public final static int OFFER_SUBGROUP_COL = 18;
	public final static int EXPORT_DATE_COL = 19;
	public final static int UNIT_COST_COL = 20;
	
	public final static int SCORE3_COL = 21;
	public final static int SCORE4_COL = 22;
	public final static int SCORE5_COL = 23;

	/**
	 * NUM_COLS must stay one past the highest column index, since it sizes both the stored flag
	 * array and the copy returned by getOptimizeColumns.
	 */
	public final static int NUM_COLS = 24;

	private boolean [] _optimizeColumns = new boolean [NUM_COLS];
	private List _productList = new ArrayList();
	private List _teamList = new ArrayList();
	
	/*
	 * The column names of the extra scores
	 */
	private List<String> _scoreColumnNames = new ArrayList<String>(5);
	
	public OptimizeConfigDO() 
	{
		
		for (int i = 0; i < _optimizeColumns.length; i++) {
			_optimizeColumns[i] = true;
		}
	}

	public List<String> getScoreColumnNames() {
		return _scoreColumnNames;
	}

	public void setScoreColumnNames(List<String> scoreColumnNames) {
		this._scoreColumnNames = scoreColumnNames;
	}
	
	/**
	 * Resets indexes 0 to 4 and 13 to 20 to true in the stored array itself, then returns a new
	 * array, so changing the result leaves this object untouched.
	 */
	public boolean[] getOptimizeColumns() {
		
		// Name, Code, channel and counts are always optimized
		for (int i=NAME_COL; i<=OPT_COUNT_COL; i++)
			_optimizeColumns[i] = true;

		// Budget, offer, export date and unit cost columns are always optimized
		for (int i=MIN_BUDGET_COL; i<=UNIT_COST_COL; i++)
			_optimizeColumns[i] = true;

		
		boolean [] result = new boolean [NUM_COLS];
		for(int i=0; i<result.length; i++) {
			result[i] = _optimizeColumns[i];
		}
		return result;
	}
	
	public void setOptimizeColumns(boolean [] optimizeColumns)
	{
		// Copies only the overlapping prefix: a 10-element input sets indexes 0 to 9 and leaves 10
		// to 23 as they were. Input elements beyond index 23 are ignored, and a null array throws
		// NullPointerException.
		int len = Math.min(optimizeColumns.length, _optimizeColumns.length);
		for (int i=0; i<len; i++)
			_optimizeColumns[i] = optimizeColumns[i];
	}

	public List getProductList() {
		return _productList;
	}

	public void setProductList(List productList) {
		_productList = productList;
	}

	public List getTeamList() {
		return _teamList;
	}

	public void setTeamList(List teamList) {
		_teamList = teamList;
	}

}
