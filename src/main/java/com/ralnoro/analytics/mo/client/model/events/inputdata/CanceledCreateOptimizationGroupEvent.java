/*
 * Event object carrying an input-data id, its InputDataStatus, an error message key and a user's
 * name. All four are filled in through setters after the no-argument constructor, which passes 57
 * to MOEventVO. The fields and accessors match CanceledRefreshOptimizationGroupEvent exactly; only
 * that constant differs.
 */
package com.ralnoro.analytics.mo.client.model.events.inputdata;

import com.ralnoro.analytics.mo.client.model.events.MOEventVO;
import com.ralnoro.analytics.mo.model.inputdata.InputDataStatus;

public class CanceledCreateOptimizationGroupEvent extends MOEventVO
{
	private static final long serialVersionUID = 1L;

	private int inputDataId;
	private InputDataStatus inputDataStatus;

	/**
	 * Both strings start empty rather than null, so a getter returns "" when nothing was set.
	 * Passing null to a setter still replaces the value with null.
	 */
	private String momaErrorMessageKey = "";
	private String nameOfUserThatCanceled = "";

	public CanceledCreateOptimizationGroupEvent()
	{
		super(57);
	}

	public int getInputDataId()
	{
		return inputDataId;
	}

	public void setInputDataId(int inputDataId)
	{
		this.inputDataId = inputDataId;
	}

	public InputDataStatus getInputDataStatus()
	{
		return inputDataStatus;
	}

	public void setInputDataStatus(InputDataStatus inputDataStatus)
	{
		this.inputDataStatus = inputDataStatus;
	}

	public String getMomaErrorMessageKey()
	{
		return momaErrorMessageKey;
	}

	public void setMomaErrorMessageKey(String momaErrorMessageKey)
	{
		this.momaErrorMessageKey = momaErrorMessageKey;
	}

	public String getNameOfUserThatCanceled()
	{
		return nameOfUserThatCanceled;
	}

	public void setNameOfUserThatCanceled(String nameOfUserThatCanceled)
	{
		this.nameOfUserThatCanceled = nameOfUserThatCanceled;
	}

}
