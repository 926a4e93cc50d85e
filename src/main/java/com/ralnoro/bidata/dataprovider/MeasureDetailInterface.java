/*
 * Defines read and write access to a measure's label, identifier, counts, summary statistics and a
 * list of Long values. Every figure is a boxed Double or Long, so an implementation can report
 * null for a value it does not have.
 */
package com.ralnoro.bidata.dataprovider;

import java.util.List;

public interface MeasureDetailInterface {

	public void setLabel(final String label);

	public String getLabel();

	public void setIdentifier(final String identifier);

	public String getIdentifier();

	public void setMinimum(final Double min);

	public Double getMinimum();

	public void setMaximum(final Double max);

	public Double getMaximum();

	public void setAverage(final Double avg);

	public Double getAverage();

	public void setSum(final Double sum);

	public Double getSum();

	public void setStandardDeviation(final Double stdDev);

	public Double getStandardDeviation();

	public void setFirstQuartile(final Double firstQuartile);

	public Double getFirstQuartile();

	public void setMedian(final Double median);

	public Double getMedian();

	public void setThirdQuartile(final Double thirdQuartile);

	public Double getThirdQuartile();

	public void setDistinctCount(final Long distinctCount);

	public Long getDistinctCount();

	public void setMissingCount(final Long missingCount);

	public Long getMissingCount();

	public void setTotalRows(final Long totalRows);

	public Long getTotalRows();

	/**
	 * From skew through p-value only getters are declared. How these values get set is left to
	 * each implementation, such as the concrete setters on MeasureDetail.
	 */
	public Double getSkew();

	public Double getKurtosis();

	public Double getSumOfSquares();

	public Double getCorrectedSumOfSquares();

	public Double getVariance();

	public Double getCoefficientOfVariation();

	public Double getStandardError();

	public Double getTStatistic();

	public Double getPValue();

	public void setFrequencyDistribution(List<Long> freqDistList);

	public List<Long> getFrequencyDistribution();
}
