/*
 * Carries the short form of a business context as a ValueContainerImpl. Its setters never assign
 * the fields directly and instead write through setProperty by property name. 'uid' and 'desc' are
 * aliased to 'id' and 'description' on both get and set, and an Integer 'code' also produces an
 * encoded displayCode.
 */
package com.ralnoro.ci.services.common.bctx;

import com.ralnoro.ci.services.common.persistence.ValueContainerImpl;
import com.ralnoro.ci.services.common.util.BaseEncoder;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class BusinessContextConciseVO extends ValueContainerImpl implements Serializable {
	private static final Map<String, String> getterAliases = new HashMap<String,String>();
	static {
		getterAliases.put("uid", "id");
		getterAliases.put("desc", "description");
	}
	
	private String id;
	private String name;
	private String description;
	private Date dateModified;
	private String whoModified;
	private String rootDataFolderPath;
	private String rootDataFolderUrl;
	private String displayCode;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		super.setProperty("id", id);
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		super.setProperty("name", name);
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		super.setProperty("description", description);
	}
	public Date getDateModified() {
		return dateModified;
	}
	public void setDateModified(Date dateModified) {
		super.setProperty("dateModified", dateModified);
	}
	public String getWhoModified() {
		return whoModified;
	}
	public void setWhoModified(String whoModified) {
		super.setProperty("whoModified", whoModified);
	}
	public String getRootDataFolderPath() {
		return rootDataFolderPath;
	}
	public void setRootDataFolderPath(String rootDataFolderPath) {
		super.setProperty("rootDataFolderPath", rootDataFolderPath);
	}
	public String getRootDataFolderUrl() {
		return rootDataFolderUrl;
	}
	public void setRootDataFolderUrl(String rootDataFolderUrl) {
		super.setProperty("rootDataFolderUrl", rootDataFolderUrl);
	}
	public String getDisplayCode() {
		return displayCode;
	}
	public void setDisplayCode(String code) {
		super.setProperty("displayCode", code);
	}
	/**
	 * An Integer code is encoded into displayCode with BaseEncoder (2, 62, true) before the code
	 * itself is stored. A code of any other type, such as a String, leaves displayCode alone.
	 * setDisplayCode calls super.setProperty, so this override is not re-entered.
	 */
	@Override
	public void setProperty(String fld, Object val) {
		if("code".equals(fld) && (val != null) && 
				(Integer.class.isAssignableFrom(val.getClass()))) {
				Integer cd = Integer.class.cast(val);
				setDisplayCode(BaseEncoder.getCharForInteger(cd.intValue(), 2, 62, true));
		}
		super.setProperty(fld, val);
	}
	
	/**
	 * Holds the same pairs as getterAliases, is read by aliasOnSet, and is filled once in a static
	 * initializer.
	 */
	private static final Map<String, String> setterAliases = new HashMap<String,String>();
	static {
		setterAliases.put("uid", "id");
		setterAliases.put("desc", "description");
	}

	/**
	 * Returns the mapped name or propName itself: 'uid' gives 'id', while 'name' gives 'name'.
	 */
	@Override
	protected String aliasOnGet(String propName) {
		String alias = getterAliases.get(propName);
		return alias == null ? propName : alias;
	}
	
	@Override
	protected String aliasOnSet(String propName) {
		String alias = setterAliases.get(propName);
		return alias == null ? propName : alias;
	}
}
