/*
 * Carries one record of optimization data generation: its status, type, method, who ran it, when
 * it ran, the start date and a horizon in days. It converts to and from OptimizationDataHistoryVO.
 * The VO constructor copies every field across, and toVO copies them back through the getters, so
 * a round trip through toVO and the VO constructor keeps all seven values.
 */
package com.ralnoro.analytics.crm.ma.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.cm.client.OptimizationDataHistoryVO;

import java.util.Date;

public class OptimizationDataHistoryDO extends BaseDO {

	private static final long serialVersionUID = 1L;
	
	private String _generationStatus = null;
	private String _generationType = null;
	private Date _dateGenerated = null;
	private String _generatedBy = null;
	private String _generationMethod = null;
	private Date _startDate = null;
	/**
	 * Stays zero when the no-argument constructor is used or the VO passed in is null.
	 */
	private int _horizonNumDays = 0; 
	
	public OptimizationDataHistoryDO() {}
	
	public OptimizationDataHistoryDO(String generationStatus, String generationType, String generatedBy, String generationMethod, Date startDate, int horizonDays) {
		_generationStatus = generationStatus;
		_generationType = generationType;
		_generatedBy = generatedBy;
		// The generation time is read from the clock at construction rather than passed in; call
		// setDateGenerated to record a different time.
		_dateGenerated = new Date(); //right now
		_generationMethod = generationMethod;
		_startDate = startDate;
		_horizonNumDays = horizonDays;
	}
	
	public OptimizationDataHistoryDO(OptimizationDataHistoryVO vo) {
	
		// A null VO leaves every field at its default, null references and a zero horizon, the
		// same as the no-argument constructor.
		if (vo != null) {
			_generationStatus = vo.generationStatus;
			_generationType = vo.generationType;
			_generatedBy = vo.generatedBy;
			_dateGenerated = vo.dateGenerated;
			_generationMethod = vo.generationMethod;
			_startDate = vo.startDate;
			_horizonNumDays = vo.horizonNumDays;
		}	
	}
	
	public String getGenerationStatus() {
		return _generationStatus;
	}

	public void setGenerationStatus(String generationStatus) {
		this._generationStatus = generationStatus;
	}

	public String getGenerationType() {
		return _generationType;
	}

	public void setGenerationType(String generationType) {
		this._generationType = generationType;
	}

	public String getGeneratedBy() {
		return _generatedBy;
	}

	public void setGeneratedBy(String generatedBy) {
		this._generatedBy = generatedBy;
	}

	public Date getDateGenerated() {
		return _dateGenerated;
	}

	public void setDateGenerated(Date dateGenerated) {
		this._dateGenerated = dateGenerated;
	}
	
	public String getGenerationMethod() {
		return _generationMethod;
	}

	public void setGenerationMethod(String generationMethod) {
		this._generationMethod = generationMethod;
	}
	
	public Date getStartDate() {
		return _startDate;
	}
	
	public void setStartDate(Date startDate) {
		this._startDate = startDate;
	}
	
	public void setHorizonNumDays(int horizonDays) {
		this._horizonNumDays = horizonDays;
	}
	
	public int getHorizonNumDays() {
		return _horizonNumDays;
	}


	/**
	 * Builds a new VO on each call, but the Date fields are shared by reference, so changing one
	 * Date object changes it in both.
	 */
	public OptimizationDataHistoryVO toVO() {
		
		OptimizationDataHistoryVO vo = new OptimizationDataHistoryVO();

		vo.generationStatus = this.getGenerationStatus();
		vo.generationType = this.getGenerationType();
		vo.generatedBy = this.getGeneratedBy();
		vo.dateGenerated = this.getDateGenerated();
		vo.generationMethod = this.getGenerationMethod();
		vo.startDate = this.getStartDate();
		vo.horizonNumDays = this.getHorizonNumDays();

		return vo;
	}

}
