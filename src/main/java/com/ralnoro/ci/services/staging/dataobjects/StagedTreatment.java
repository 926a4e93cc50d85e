/*
 * Holds a treatment together with the date it was staged and a running staged count, each in an
 * atomic holder so that an entry can be updated in place while others read it.
 * MemoryPersistenceEngine.insert relies on this when a row is already stored: it adds to the
 * count, sets the date and swaps the treatment on the existing object.
 */
package com.ralnoro.ci.services.staging.dataobjects;

import java.io.Serializable;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public class StagedTreatment implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private final AtomicReference<Treatment> treatment;
	private final AtomicReference<Date> stagedDate;
	private final AtomicInteger stagedCount;
	
	public StagedTreatment(Treatment treatment, Date stagedDate, int stagedCount){
		this.treatment = new AtomicReference<Treatment>(treatment);
		this.stagedDate = new AtomicReference<Date>(stagedDate);
		this.stagedCount = new AtomicInteger(stagedCount);
	}

	public Treatment getTreatment() {
		return treatment.get();
	}

	public void setTreatment(Treatment treatment) {
		this.treatment.set(treatment);
	}

	/**
	 * Returns the live holder, so setting it changes the date seen by everyone holding this staged
	 * treatment.
	 */
	public AtomicReference<Date> getStagedDate() {
		return stagedDate;
	}

	public AtomicInteger getStagedCount() {
		return stagedCount;
	}

}
