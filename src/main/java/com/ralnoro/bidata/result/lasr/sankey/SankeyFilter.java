/*
 * Holds a filter as rows of regular expressions. Entry i of the inner operator array says whether
 * row i's expressions combine with AND or with OR, and the outer operator, fixed at AND, joins the
 * rows.
 */
package com.ralnoro.bidata.result.lasr.sankey;

import com.ralnoro.bidata.result.lasr.sankey.CasConstants.FILTERINNEROPS;
import com.ralnoro.bidata.result.lasr.sankey.CasConstants.FILTEROUTEROP;

public class SankeyFilter {

	private FILTEROUTEROP _outerFilterOperation = FILTEROUTEROP.AND;
	private FILTERINNEROPS[] _innerFilterOperationArray = null;
	private String[][] _regularExpressionArray = null;
	/**
	 * Keeps the given arrays by reference, so the getters return these same arrays.
	 */
	public SankeyFilter(FILTERINNEROPS[] innerOperationsArray, String[][] regularExpressionArray){
		this._innerFilterOperationArray = innerOperationsArray;
		this._regularExpressionArray = regularExpressionArray;
	}
	public FILTEROUTEROP getFilterOuterOperation(){
		return this._outerFilterOperation;
	}
	public FILTERINNEROPS[] getInnerFilterOperationArray(){
		return this._innerFilterOperationArray;
	}
	public String[][] getRegularExpressionArrayArray(){
		return this._regularExpressionArray;
	}
	/**
	 * Returns null in every case; the expressions are read through getRegularExpressionArrayArray.
	 */
	public String[] getRegularExpressionArray(){
		return null;
	}
	public String getRegularAsString(){
		return null;
	}
	
}
