/*
 * Mutable holder for one row of assessment statistics, with a setter for each value the
 * IMcAssessmentData getters expose. Every field starts null and stays null until set, so unset
 * statistics read the same as the interface defaults. copy goes through the protected copy
 * constructor, which lets the ICopyable helpers duplicate lists of rows.
 */
package com.ralnoro.bidata.query.modelComparison;

public class McAssessmentData implements IMcAssessmentData {
	/**
	 * All fields are boxed Doubles so that null can mean the statistic is absent; each setter
	 * accepts null.
	 */
	private Double percentile;
    private Double count;
    private Double predictedAverage;
    private Double observedAverage;
    private Double events;
    private Double lift;
    private Double liftBest;
    private Double cumulativeLift;
    private Double cumulativeLiftBest;
    private Double cumulativePercentResponse;
    private Double cumulativeResponse;
    private Double gain;
    
    public McAssessmentData() {
    }
    
    /**
     * Copies each field reference; Double is immutable, so later setter calls on either object do
     * not affect the other.
     */
    protected McAssessmentData(McAssessmentData other) {
    	this.percentile = other.percentile;
    	this.count = other.count;
    	this.predictedAverage = other.predictedAverage;
    	this.observedAverage = other.observedAverage;
    	this.events = other.events;
    	this.lift = other.lift;
    	this.liftBest = other.liftBest;
    	this.cumulativeLift = other.cumulativeLift;
    	this.cumulativeLiftBest = other.cumulativeLiftBest;
    	this.cumulativePercentResponse = other.cumulativePercentResponse;
    	this.cumulativeResponse = other.cumulativeResponse;
    	this.gain = other.gain;
    }

	@Override
	public McAssessmentData copy() {
		// The covariant return lets callers use the setters on the copy without a cast.
		return new McAssessmentData(this);
	}

	@Override
	public Double getPercentile() {
		return percentile;
	}

	public void setPercentile(Double percentile) {
		this.percentile = percentile;
	}

	@Override
	public Double getCount() {
		return count;
	}

	public void setCount(Double count) {
		this.count = count;
	}

	@Override
	public Double getPredictedAverage() {
		return predictedAverage;
	}

	public void setPredictedAverage(Double predictedAverage) {
		this.predictedAverage = predictedAverage;
	}

	@Override
	public Double getObservedAverage() {
		return observedAverage;
	}

	public void setObservedAverage(Double observedAverage) {
		this.observedAverage = observedAverage;
	}

	@Override
	public Double getEvents() {
		return events;
	}

	public void setEvents(Double events) {
		this.events = events;
	}

	@Override
	public Double getLift() {
		return lift;
	}

	public void setLift(Double lift) {
		this.lift = lift;
	}

	@Override
	public Double getLiftBest() {
		return liftBest;
	}

	public void setLiftBest(Double liftBest) {
		this.liftBest = liftBest;
	}

	@Override
	public Double getCumulativeLift() {
		return cumulativeLift;
	}

	public void setCumulativeLift(Double cumulativeLift) {
		this.cumulativeLift = cumulativeLift;
	}

	@Override
	public Double getCumulativeLiftBest() {
		return cumulativeLiftBest;
	}

	public void setCumulativeLiftBest(Double cumulativeLiftBest) {
		this.cumulativeLiftBest = cumulativeLiftBest;
	}

	@Override
	public Double getCumulativePercentResponse() {
		return cumulativePercentResponse;
	}

	public void setCumulativePercentResponse(Double cumulativePercentResponse) {
		this.cumulativePercentResponse = cumulativePercentResponse;
	}

	@Override
	public Double getCumulativeResponse() {
		return cumulativeResponse;
	}

	public void setCumulativeResponse(Double cumulativeResponse) {
		this.cumulativeResponse = cumulativeResponse;
	}

	@Override
	public Double getGain() {
		return gain;
	}

	public void setGain(Double gain) {
		this.gain = gain;
	}

	@Override
	public String toString() {
		// super.toString() appends Object's class name and hash code, so the output also
		// identifies the instance, not only its values.
		return "McAssessmentData [percentile=" + percentile + ", count=" + count + ", predictedAverage="
				+ predictedAverage + ", observedAverage=" + observedAverage + ", events=" + events + ", lift=" + lift
				+ ", liftBest=" + liftBest + ", cumulativeLift=" + cumulativeLift + ", cumulativeLiftBest="
				+ cumulativeLiftBest + ", cumulativePercentResponse=" + cumulativePercentResponse
				+ ", cumulativeResponse=" + cumulativeResponse + ", gain=" + gain + ", " + super.toString() + "]";
	}
}
