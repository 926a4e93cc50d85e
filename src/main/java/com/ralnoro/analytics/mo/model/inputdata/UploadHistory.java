package com.ralnoro.analytics.mo.model.inputdata;

import com.ralnoro.analytics.mo.model.ICopyable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The history of the uploads for the scenario
 * 
 *
 */
public class UploadHistory implements Serializable, ICopyable{
	
	/** Serial Version UID */
	private static final long serialVersionUID = 1L;

	/****
	 ** MEMBERS
	 ****/
	
	/** The history */
	private ArrayList<InputDataValidation> history = new ArrayList<InputDataValidation>();

	/****
	 ** METHODS
	 ****/
	
	/**
	 * {@inheritDoc}
	 */
	public ICopyable copy(){
		
		UploadHistory copy = new UploadHistory();
		
		// Each entry's own copy is added rather than the same instance, so later changes to the
		// copied list do not reach this history.
		for(int i = 0; i < this.history.size(); i++){
			
			InputDataValidation entry = this.history.get(i);
			copy.history.add( entry.copy() );
			
		}// end for
		
		return copy;
		
	}// end copy
	
	/**
	 * Get the history
	 * @return The history
	 */
	public ArrayList<InputDataValidation> getHistory() {
		return history;
	}

	/**
	 * Set the history
	 * @param history The history to set
	 */
	public void setHistory(ArrayList<InputDataValidation> history) {
		this.history = history;
	}

}// end class
