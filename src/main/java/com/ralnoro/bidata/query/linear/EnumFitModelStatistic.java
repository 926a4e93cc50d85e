/*
 * Enumerates fit-statistic identifiers, including a none constant and validate- and test-prefixed
 * variants of the ase, ks and misclassification statistics.
 */
package com.ralnoro.bidata.query.linear;

public enum EnumFitModelStatistic
{
	none,
	mse,
    rootMse,
    fValue,
    probF,
    rSquare,
    adjustedRSquare,
    aic,
    aicc,
    sbc,
    sse,
    ase,
    aseWeighted,
    neg2LogLikelihood,
    bic,
    maxRescaledRSquare,
    ks,
    misclassification,
    misclassificationEventless,
    validateAse,
    validateAseWeighted,
    validateKs,
    validateMisclassification,
    validateMisclassificationEventless,
    testAse,
    testAseWeighted,
    testKs,
    testMisclassification,
    testMisclassificationEventless,
    gcv,
    gacv,
    ubre
}
