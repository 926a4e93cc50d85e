/*
 * Every getter here returns a primitive double with no default, so each implementation must supply
 * all values and cannot report a missing one as null, unlike IMcAssessmentData.
 */
package com.ralnoro.bidata.query.modelComparison;

/**
 * This interface surfaces the misclassification and ROC metrics of an assessment.
 */
public interface IMcAssessmentMisclassificationData extends ICopyable {
	double getCutOff();
	double getRocOneMinusSpecificity();
	double getRocSensitivity();
	double getC();
	double getKs();
	double getFpr();
	double getFdr();
	double getF1Score();
	double getGini();
	double getGamma();
	double getTau();
	double getMisclassificationTruePositive();
	double getMisclassificationFalseNegative();
	double getMisclassificationTrueNegative();
	double getMisclassificationFalsePositive();
}
