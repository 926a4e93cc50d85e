/*
 * Describes a master seed template on top of DefinitionDO: creation date and author, a field list
 * and an info map URL. The URL is added to the fields of its concise form. When no name has been
 * set, the name is derived from the URL whenever it is read.
 */
package com.ralnoro.analytics.crm.export.client;

import com.ralnoro.analytics.crm.cm.client.DefinitionDO;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class MasterSeedTemplateDO extends DefinitionDO {
	private static final long serialVersionUID = 3L;
	
	private Date _dateCreated;
	private String _createdBy;
	private List _fieldList;
	private String _infoMapURL;
	
	//always add fields for properties that should be included in the condensed DO here
	private static List<String> fieldsInConciseDO = Arrays.asList("infoMapURL");
	/**
	 * Returns a list of fields that should be included in a condensed DO
	 */
	@Override
	public List<String> getFieldsInConciseDO(){
		// The parent's list must accept addAll, since the info map URL field name is appended to
		// it in place.
		List<String> list = super.getFieldsInConciseDO();
		list.addAll(fieldsInConciseDO);
		return list;
	}
	
	public MasterSeedTemplateDO() {}

	public String getInfoMapURL() {
		return _infoMapURL;
	}
	public void setInfoMapURL(String infoMapURL) {
		_infoMapURL = infoMapURL;
	}
	public Date getDateCreated() {
		return _dateCreated;
	}

	public void setDateCreated(Date dateCreated) {
		this._dateCreated = dateCreated;
	}

	public String getCreatedBy() {
		return _createdBy;
	}

	public void setCreatedBy(String createdBy) {
		this._createdBy = createdBy;
	}

	public void setFieldList(List fieldList) {
		_fieldList = fieldList;
	}

	public List getFieldList() {
		return _fieldList;
	}
	
	@Override
	public String getName() {
		// Reading the name may set it: a null or empty name is filled in from the info map URL
		// before the parent's value is returned.
		updateName();
		return super.getName();
	}
	
	private void updateName() {
		// A non-empty name is never overwritten, so a later URL change does not rename the
		// template.
		if (null == super.getName() || super.getName().length() == 0) {
			setName(createSafePONameFromIMAPPath(getInfoMapURL()));
		}
	}
}
