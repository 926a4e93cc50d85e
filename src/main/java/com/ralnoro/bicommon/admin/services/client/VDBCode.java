/*
 * Carries generated code lines together with an output table id and a query id, as a JAXB root
 * element that is also Serializable. toString lists the fields by reflection, and codeToString
 * joins the code lines.
 */
package com.ralnoro.bicommon.admin.services.client;

import java.io.Serializable;
import java.lang.reflect.Field;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Holds generated code lines together with the output table and query ids.
 */
@XmlRootElement
public class VDBCode implements Serializable { 
	private static final long serialVersionUID = -1030907350797111282L;
	/**
	 * Read once when the class loads, so codeToString ends each line with the platform separator
	 * while toString uses a fixed \r\n.
	 */
	private static final String NEWLINE = System.getProperty("line.separator");

	private String[] _code;
	private String _outputTableId; 
	private String _queryId;

	public String[] getCode() {
		return _code;
	}
	
	public void setCode(String[] _code) {
		this._code = _code;
	}
	
	public String getOutputTableId() {
		return _outputTableId;
	}

	public void setOutputTableId(String _outputTableId) {
		this._outputTableId = _outputTableId;
	}
		
	public String getQueryId() {
		return _queryId;
	}

	public void setQueryId(String _queryId) {
		this._queryId = _queryId;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer(3000);
		// getDeclaredFields also returns the static serialVersionUID and NEWLINE, so both are
		// printed. On a subclass instance it lists only the subclass's own fields.
		Field[] fields = getClass().getDeclaredFields();
		
		sb.append("\nQuery Input Table-------------------------------------------------\r\n");
		for (int i = 0; i < fields.length; i++) {
			try {
				Object val = fields[i].get(this);
				sb.append(fields[i].getName()).append(" =\t").append(val).append("\r\n");
			} catch (IllegalArgumentException e1) {
				e1.printStackTrace();
			} catch (IllegalAccessException e1) {
				e1.printStackTrace();
			}
		}
		
		return sb.toString();
	}
	
	public String codeToString() {
		String result = "";
		// Each line gets a leading space and a trailing separator, so {"a","b"} gives " a" NEWLINE
		// " b" NEWLINE. An empty array yields "", and a null _code throws NullPointerException.
		for (int i = 0; i < this._code.length; i++)
			result = result + " " + this._code[i] + NEWLINE;
		return result;
	}
}
