/*
 * Holds the label, identifier and summary figures for one measure as boxed Double and Long values,
 * plus a list of Long values under the name frequency distribution. The no-argument constructor
 * leaves every field null, and each value is filled by its own setter. The copy constructor builds
 * an independent instance from another one. Null stays a possible result from every getter, so
 * callers must check before unboxing.
 */
package com.ralnoro.bidata.dataprovider;

import java.util.ArrayList;
import java.util.List;

public class MeasureDetail implements MeasureDetailInterface {

	private String label;
	private String identifier;
	private Double minimum;
	private Double maximum;
	private Double average;
	private Double sum;
	private Double standardDeviation;
	private Double firstQuartile;
	private Double median;
	private Double thirdQuartile;
	private Long distinctCount;
	private Long missingCount;
	private Long totalRows;
	private Double skew;
	private Double kurtosis;
	private Double sumOfSquares;
	/**
	 * These six fields are public, unlike the rest. Code can write them directly as well as
	 * through their setters, and both routes change the same value.
	 */
	public Double correctedSumOfSquares;
	public Double variance;
	public Double coefficientOfVariation;
	public Double standardError;
	public Double tStatistic;
	public Double pValue;
	private List<Long> frequencyDistribution;

	/**
	 * Copies every field of the given instance. The boxed Double and Long values are immutable, so
	 * sharing their references still leaves the two objects independent. Only the frequency list
	 * needs a fresh container.
	 */
	public MeasureDetail(final MeasureDetail measureDetail) {

		this.label = measureDetail.label;
		this.identifier = measureDetail.identifier;
		this.minimum = measureDetail.minimum;
		this.maximum = measureDetail.maximum;
		this.average = measureDetail.average;
		this.sum = measureDetail.sum;
		this.standardDeviation = measureDetail.standardDeviation;
		this.firstQuartile = measureDetail.firstQuartile;
		this.median = measureDetail.median;
		this.thirdQuartile = measureDetail.thirdQuartile;
		this.distinctCount = measureDetail.distinctCount;
		this.missingCount = measureDetail.missingCount;
		this.totalRows = measureDetail.totalRows;
		this.skew = measureDetail.skew;
		this.kurtosis = measureDetail.kurtosis;
		this.sumOfSquares = measureDetail.sumOfSquares;
		this.correctedSumOfSquares = measureDetail.correctedSumOfSquares;
		this.variance = measureDetail.variance;
		this.coefficientOfVariation = measureDetail.coefficientOfVariation;
		this.standardError = measureDetail.standardError;
		this.pValue = measureDetail.pValue;
		this.tStatistic = measureDetail.tStatistic;
		// The list is copied into a new ArrayList, so later changes to either instance's list do
		// not reach the other. The source's list must be non-null here, because ArrayList's
		// copying constructor throws NullPointerException on null. A source made with the
		// no-argument constructor therefore needs setFrequencyDistribution called on it before it
		// can be copied.
		this.frequencyDistribution = new ArrayList<Long>(measureDetail.frequencyDistribution);

	}

	/**
	 * Leaves all fields null, frequencyDistribution included; callers populate the instance
	 * through the setters.
	 */
	public MeasureDetail() {

	}

	@Override
	public void setLabel(final String label) {

		this.label = label;
	}

	@Override
	public String getLabel() {

		return label;
	}

	@Override
	public void setIdentifier(final String identifier) {

		this.identifier = identifier;
	}

	@Override
	public String getIdentifier() {

		return identifier;
	}

	@Override
	public void setMinimum(final Double min) {

		this.minimum = min;
	}

	@Override
	public Double getMinimum() {

		return this.minimum;
	}

	@Override
	public void setMaximum(final Double max) {

		this.maximum = max;
	}

	@Override
	public Double getMaximum() {

		return this.maximum;
	}

	@Override
	public void setAverage(final Double avg) {

		this.average = avg;
	}

	@Override
	public Double getAverage() {

		return average;
	}

	@Override
	public void setSum(final Double sum) {

		this.sum = sum;
	}

	@Override
	public Double getSum() {

		return sum;
	}

	@Override
	public void setStandardDeviation(final Double stdDev) {

		this.standardDeviation = stdDev;
	}

	@Override
	public Double getStandardDeviation() {

		return standardDeviation;
	}

	@Override
	public void setFirstQuartile(final Double firstQuartile) {

		this.firstQuartile = firstQuartile;
	}

	@Override
	public Double getFirstQuartile() {

		return firstQuartile;
	}

	@Override
	public void setMedian(final Double median) {

		this.median = median;
	}

	@Override
	public Double getMedian() {

		return median;
	}

	@Override
	public void setThirdQuartile(final Double thirdQuartile) {

		this.thirdQuartile = thirdQuartile;
	}

	@Override
	public Double getThirdQuartile() {

		return thirdQuartile;
	}

	@Override
	public void setDistinctCount(final Long distinctCount) {

		this.distinctCount = distinctCount;
	}

	@Override
	public Long getDistinctCount() {

		return distinctCount;
	}

	@Override
	public void setMissingCount(final Long missingCount) {

		this.missingCount = missingCount;
	}

	@Override
	public Long getMissingCount() {

		return missingCount;
	}

	@Override
	public void setTotalRows(final Long totalRows) {

		this.totalRows = totalRows;
	}

	@Override
	public Long getTotalRows() {

		return totalRows;
	}

	@Override
	public Double getSkew() {

		return this.skew;
	}

	public void setSkew(Double skew) {

		this.skew = skew;
	}

	@Override
	public Double getKurtosis() {

		return this.kurtosis;
	}

	public void setKurtosis(Double kurtosis) {

		this.kurtosis = kurtosis;
	}

	@Override
	public Double getSumOfSquares() {

		return this.sumOfSquares;
	}

	public void setSumOfSquares(Double sumOfSquares) {

		this.sumOfSquares = sumOfSquares;
	}

	@Override
	public Double getCorrectedSumOfSquares() {

		return this.correctedSumOfSquares;
	}

	public void setCorrectedSumOfSquares(Double correctedSumOfSquares) {

		this.correctedSumOfSquares = correctedSumOfSquares;
	}

	@Override
	public Double getVariance() {

		return this.variance;
	}

	public void setVariance(Double variance) {

		this.variance = variance;
	}

	@Override
	public Double getCoefficientOfVariation() {

		return this.coefficientOfVariation;
	}

	public void setCoefficientOfVariation(Double coefficientOfVariation) {

		this.coefficientOfVariation = coefficientOfVariation;
	}

	@Override
	public Double getStandardError() {

		return this.standardError;
	}

	public void setStandardError(Double standardError) {

		this.standardError = standardError;
	}

	@Override
	public Double getTStatistic() {

		return this.tStatistic;
	}

	public void setTStatistic(Double tStatistic) {

		this.tStatistic = tStatistic;
	}

	@Override
	public Double getPValue() {

		return this.pValue;
	}

	public void setPValue(Double pValue) {

		this.pValue = pValue;
	}

	/**
	 * Stores the caller's list itself rather than a copy, and the getter returns that same list.
	 * Changes made by either side are therefore seen by the other, unlike the copy made in the
	 * copy constructor.
	 */
	@Override
	public void setFrequencyDistribution(List<Long> freqDistList) {

		this.frequencyDistribution = freqDistList;
	}

	@Override
	public List<Long> getFrequencyDistribution() {

		return this.frequencyDistribution;
	}
}
