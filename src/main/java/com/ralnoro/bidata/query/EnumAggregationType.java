/*
 * Lists aggregation kinds as plain constants without fields or methods, so declaration order fixes
 * each ordinal().
 */
package com.ralnoro.bidata.query;

public enum EnumAggregationType 
{
	None,
	Min,
	Max,
	Count,
	Sum,
	Avg,
	Std,
	StdErr,
	CV,
	Variance,
	Css,
	Uss,
	TStatistic,
	PValue,
	NMiss,
	Rowcount,
	Q1,
	Median,
	Q3,
	IQR,
	Freq,
	DistinctCount,
	Skew,
	Mode,
	Kurt,
	Percentile,
	First,
	Last,
	Pgt,
	Plt,
	Pin;
}
