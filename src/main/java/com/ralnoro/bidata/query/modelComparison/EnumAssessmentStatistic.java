/*
 * Names the assessment statistics as plain constants, with no fields or methods.
 */
package com.ralnoro.bidata.query.modelComparison;

public enum EnumAssessmentStatistic {
	predictedAverage,
	observedAverage,
	lift,
	cumulativeLift,
	liftBest,
	cumulativeLiftBest,
	cumulativePercentResponse,
	cumulativeResponse,
	gain,
}
