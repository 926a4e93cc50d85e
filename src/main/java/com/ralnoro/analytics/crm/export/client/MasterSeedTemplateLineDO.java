/*
 * Holds one line of a master seed template: a variable id, a format string and a name, each read
 * and written through plain accessors without checks.
 */
package com.ralnoro.analytics.crm.export.client;

import com.ralnoro.analytics.crm.client.BaseDO;

public class MasterSeedTemplateLineDO extends BaseDO {
	private static final long serialVersionUID = 1L;
	
	private String _varId;
	private String _format;
	private String _name;
	
	
	public MasterSeedTemplateLineDO() {}
	
	public String getVarId() {
		return _varId;
	}
	public void setVarId(String varId) {
		_varId = varId;
	}
	
	public String getFormat() {
		return _format;
	}
	public void setFormat(String format) {
		_format = format;
	}
	
	public void setName(String name){
		_name = name;
	}
	
	public String getName(){
		return _name;
	}
	
	

	
}
