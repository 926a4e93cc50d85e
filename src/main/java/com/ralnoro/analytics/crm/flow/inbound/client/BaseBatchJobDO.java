/*
 * Shared base for batch job objects that keeps input and output library and table names and an
 * overwrite flag. It copies those five values to and from a BaseBatchJobVO for subclasses such as
 * BatchProcessDO.
 */
package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.client.BaseDO;

public abstract class BaseBatchJobDO extends BaseDO {
	  	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Names start as empty strings and the flag as true, so a new object returns no null until a
	 * setter or updateBaseBatchJobDO writes one.
	 */
	private String _inputLibName = "";
	private String _inputTableName = "";
	private String _outputLibName = "";
	private String _outputTableName = "";
	private Boolean _overwriteFlag = true;
	
	public BaseBatchJobDO() {
	}
	
	public String getInputLibName() {
		return _inputLibName;
	}

	public void setInputLibName(String inputLibName) {
		_inputLibName = inputLibName;
	}

	public String getInputTableName() {
		return _inputTableName;
	}

	public void setInputTableName(String inputTableName) {
		_inputTableName = inputTableName;
	}
	
	public void setOutputLibName(String outputLibName) {
		_outputLibName = outputLibName;
	}

	public String getOutputLibName() {
		return _outputLibName;
	}

	public void setOverwriteFlag(Boolean overwriteFlag) {
		_overwriteFlag = overwriteFlag;
	}

	public Boolean getOverwriteFlag() {
		return _overwriteFlag;
	}

	public void setOutputTableName(String outputTableName) {
		_outputTableName = outputTableName;
	}

	public String getOutputTableName() {
		return _outputTableName;
	}
	
	protected void updateBaseBatchJobVO(BaseBatchJobVO vo) {
		vo.inputLibName     = getInputLibName();
		vo.inputTableName   = getInputTableName();
		vo.outputLibName    = getOutputLibName();
		vo.outputTableName  = getOutputTableName();
		vo.overwriteFlag    = getOverwriteFlag();

	}

	/**
	 * Copies all five values as they are, so a null in the VO, which is its default for unset
	 * fields, replaces the defaults here.
	 */
	protected void updateBaseBatchJobDO(BaseBatchJobVO vo) {
		setInputLibName(vo.inputLibName);
		setInputTableName(vo.inputTableName);
		setOutputLibName(vo.outputLibName);
		setOutputTableName(vo.outputTableName);
		setOverwriteFlag(vo.overwriteFlag);

	}
}
