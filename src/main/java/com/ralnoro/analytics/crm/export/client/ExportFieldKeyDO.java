/*
 * Builds and compares the keys that identify one column of an export. A key is made from exactly
 * one kind of source: a data item reference (VarRefDO), a property of a data object (PropInfo), a
 * literal text, a custom field (FieldInfoDO) or a tag (FieldInfoTagDO). Custom fields and tags may
 * also be bound to a definition, checklist step, detail page, treatment or communication. Each
 * constructor fills only the fields for its source and composes a unique name by concatenating a
 * prefix and names. The static isKeyMatch overloads reject null inputs and then delegate to
 * private static helpers that compare definition names, field names, step ids or var info ids with
 * an existing key. The instance isKeyMatch dispatches on the kind of this key. The kind is
 * inferred from which fields are non-null and from _fieldType, and these same is* predicates drive
 * the data type, missing-value indicator, icon and level answers.
 */
package com.ralnoro.analytics.crm.export.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.client.PropInfo;
import com.ralnoro.analytics.crm.client.ResourceHelper;
import com.ralnoro.analytics.crm.cm.client.CampaignConciseInfoDO;
import com.ralnoro.analytics.crm.cm.client.CampaignDO;
import com.ralnoro.analytics.crm.cm.client.CampaignDefinitionConciseInfoDO;
import com.ralnoro.analytics.crm.cm.client.CampaignDefinitionDO;
import com.ralnoro.analytics.crm.cm.client.CheckListItemDO;
import com.ralnoro.analytics.crm.cm.client.CommunicationConciseInfoDO;
import com.ralnoro.analytics.crm.cm.client.CommunicationDO;
import com.ralnoro.analytics.crm.cm.client.CommunicationDefinitionConciseInfoDO;
import com.ralnoro.analytics.crm.cm.client.CommunicationDefinitionDO;
import com.ralnoro.analytics.crm.cm.client.CustomDetailPageDO;
import com.ralnoro.analytics.crm.cm.client.FieldInfoDO;
import com.ralnoro.analytics.crm.cm.client.FieldInfoTagDO;
import com.ralnoro.analytics.crm.cm.client.LinkDO;
import com.ralnoro.analytics.crm.cm.client.PackageDO;
import com.ralnoro.analytics.crm.cm.client.ResponseListItemDO;
import com.ralnoro.analytics.crm.cm.client.TreatmentDO;
import com.ralnoro.analytics.crm.cm.client.TreatmentOptimizeSummaryDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.error.client.CodingException;
import com.ralnoro.analytics.crm.flow.client.MarketingCellNodeDataDOHelper;
import com.ralnoro.analytics.crm.flow.client.VarRefDO;
import com.ralnoro.util.DateTypes;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * The kind of key is never stored as a single flag; it follows from which reference fields are set
 * and from _fieldType, so constructors and setters together decide what every is* predicate
 * returns.
 */
public class ExportFieldKeyDO extends BaseDO {
	
	private static final long serialVersionUID = 9L;

	/**
	 * COMM_UDF, CAMPAIGN_UDF and TREATMENT_UDF are the three _fieldType values isFieldUDF accepts;
	 * the constructors taking a FieldInfoDO plus a definition or treatment set one of them.
	 */
	public static final String COMM_UDF = "COMM_UDF";
	
	public static final String CAMPAIGN_UDF = "CAMPAIGN_UDF";
	
	public static final String TREATMENT_UDF = "TREATMENT_UDF";
	
	/**
	 * Set as _fieldType only by the constructor taking a lone FieldInfoDO;
	 * isFieldCallerSuppliedValue tests for it together with a non-null FieldInfoDO.
	 */
	public static final String CALLER_SUPPLIED_VALUE = "CALLER_VALUE";
	
	/**
	 * COMM_TAG, CAMPAIGN_TAG and TREATMENT_TAG are the three _fieldType values isFieldTag accepts;
	 * the tag constructor also uses them to pick the unique-name prefix.
	 */
	public static final String COMM_TAG = "COMM_TAG";
	
	public static final String CAMPAIGN_TAG = "CAMPAIGN_TAG";
	
	public static final String TREATMENT_TAG = "TREATMENT_TAG";
	
	/* link types: label and link of a merge field */
	public static final String LINK_TYPE_LABEL = "linkTypeLabel";
	public static final String LINK_TYPE_LINK = "linkTypeLink";
	/* link types: minimum and maximum of a row range */	
	public static final String RANGE_TYPE_MIN = "rangeTypeMin";
	public static final String RANGE_TYPE_MAX = "rangeTypeMax";
	/**
	 * setLinkType appends one of these strings to the unique name, so one field can yield distinct
	 * columns, e.g. "CampSpringBudget" becomes "CampSpringBudgetlinkTypeLink".
	 */
	public static final String[] ALL_LINK_TYPES = {LINK_TYPE_LABEL, LINK_TYPE_LINK, RANGE_TYPE_MIN, RANGE_TYPE_MAX};
	
	/**
	 * Used only by getTypeLabel, to warn when a data type has no label of its own.
	 */
	public static Logger logger = Logger.getLogger(ExportFieldKeyDO.class);

	@Override
	public List<String> getFieldsToNotPersist() {
		// Extends the list returned by BaseDO in place with the three names in fieldsToNotPersist,
		// copying their entries rather than handing out the shared static list.
		List<String> list = super.getFieldsToNotPersist();
		list.addAll(fieldsToNotPersist);
		return list;
	}
	
	/**
	 * Leaves every reference field null, so no is* predicate holds until setters run;
	 * _treatmentCopyNumber still gets its initializer value 1 and _delimited is false.
	 */
	public ExportFieldKeyDO() {
		_varRefDO = null;
		_propInfo = null;
		_stepId = null;
		_pageName = null;
		_text = null;
		_cccId = null;
		_fieldType = null;
		_definitionName = null;
		_treatmentId = null;
		_fieldInfoDO = null;
		_fieldInfoTagDO = null;
		_appendGroup = null;
		_fieldName = null;
		_uniqueName = null;
		
	}
	
	/**
	 * Data item key: the variable name serves as both field and unique name, and _definitionName
	 * stays null, so isFieldDB returns true; vdo must be non-null.
	 */
	public ExportFieldKeyDO(VarRefDO vdo) {
		_varRefDO = vdo;
		_fieldName = vdo.getVarName();
		_uniqueName = _fieldName;
	}
	
	/**
	 * Literal text key: the text is also the field and unique name, and isKeyMatch compares such
	 * keys by text equality through isTextKeyMatch.
	 */
	public ExportFieldKeyDO(String text) {
		_text = text;
		_fieldName = text;
		_uniqueName = text;
	}

	/**
	 * The unique name is the data object class name followed by the property name. For example,
	 * class name "PropInfo" and property "Today's Date" give "PropInfoToday's Date", which is
	 * NEW_TODAY_DATE_UNIQUENAME.
	 */
	public ExportFieldKeyDO(PropInfo propInfo) {
		_propInfo = propInfo;
		_fieldName = propInfo.getName();
		// A null class name throws NullPointerException here, so a property key must always have a
		// class name at construction.
		String className = new String(propInfo.getDataObjClassName());		
		StringBuffer stb = new StringBuffer(className);
		stb.append(_fieldName);
		_uniqueName = stb.toString();
	}
	
	/**
	 * Definition-level campaign custom field: the unique name is "Camp" + definition name + field
	 * name, e.g. definition "Spring" and field "Budget" give "CampSpringBudget". With no step id
	 * the key counts as a brief UDF; 20 is only the buffer's starting capacity.
	 */
	public ExportFieldKeyDO(CampaignDefinitionDO campDO, FieldInfoDO fieldInfoDO) {

		_fieldType = CAMPAIGN_UDF;
		_fieldInfoDO = fieldInfoDO;
		_definitionName = campDO.getName();
		_fieldName = fieldInfoDO.getName();
		StringBuffer stb = new StringBuffer(20);
		stb.append("Camp");
		stb.append(_definitionName);
		stb.append(_fieldName);
		_uniqueName = stb.toString();
	}
	
	/**
	 * Null inputs are a CodingException rather than a mismatch. The comparison itself uses only
	 * the definition name and the FieldInfoDO name, through the private String overload.
	 */
	public static boolean isKeyMatch(CampaignDefinitionDO campDO,
			FieldInfoDO fieldInfoDO, ExportFieldKeyDO key)
			throws ApplicationException {
		if ((campDO == null) || (fieldInfoDO == null) || (key == null)) {
			throw new CodingException("all inputs required to be non-null");
		}
		
		return isKeyMatch(campDO.getName(), fieldInfoDO, key);
	}
	
	/**
	 * Produces the same unique name as the CampaignDefinitionDO constructor, taking the definition
	 * name from the concise info object.
	 */
	public ExportFieldKeyDO(CampaignDefinitionConciseInfoDO campDO, FieldInfoDO fieldInfoDO) {

		_fieldType = CAMPAIGN_UDF;
		_fieldInfoDO = fieldInfoDO;
		_definitionName = campDO.getName();
		_fieldName = fieldInfoDO.getName();
		StringBuffer stb = new StringBuffer();
		stb.append("Camp");
		stb.append(_definitionName);
		stb.append(_fieldName);
		_uniqueName = stb.toString();
		
	}
	
	
	public static boolean isKeyMatch(CampaignDefinitionConciseInfoDO campDO,
										FieldInfoDO fieldInfoDO, ExportFieldKeyDO key) throws ApplicationException {
		if ((campDO == null) || (fieldInfoDO == null) || (key == null)) {
			throw new CodingException("all inputs required to be non-null");
		}
		
		return isKeyMatch(campDO.getName(), fieldInfoDO, key);
	}

	public ExportFieldKeyDO(CampaignDO campDO, FieldInfoDO fieldInfoDO) {

		_fieldType = CAMPAIGN_UDF;
		_fieldInfoDO = fieldInfoDO;
		// A campaign whose definition is null throws NullPointerException here, whereas the
		// matching static isKeyMatch reports a CodingException.
		_definitionName = campDO.getDefinition().getName();
		_fieldName = fieldInfoDO.getName();
		StringBuffer stb = new StringBuffer(20);
		stb.append("Camp");
		stb.append(_definitionName);
		stb.append(_fieldName);
		_uniqueName = stb.toString();

	}
	
	public static boolean isKeyMatch(CampaignDO campDO,
			FieldInfoDO fieldInfoDO, ExportFieldKeyDO key)
			throws ApplicationException {
		// Checks the campaign's definition separately, because the name used for matching comes
		// from it and not from the campaign.
		if ((campDO == null) || (fieldInfoDO == null) || (key == null)) {
			throw new CodingException("all inputs required to be non-null");
		}
		
		CampaignDefinitionDO campDefDO = campDO.getDefinition();
		if (campDefDO == null) {
			throw new CodingException("CampaignDOs passed to this method must not have a null CampaignDefinitionDO");
		}
		
		return isKeyMatch(campDefDO.getName(), fieldInfoDO, key);
	}
	
	public ExportFieldKeyDO(CommunicationDefinitionConciseInfoDO commDO, FieldInfoDO fieldInfoDO) {

		// Communication custom field: the unique name is "Comm" + definition name + field name,
		// e.g. "MailerCode" from definition "Mailer" and field "Code".
		_fieldType = COMM_UDF;
		_fieldInfoDO = fieldInfoDO;
		_definitionName = commDO.getName();
		_fieldName = fieldInfoDO.getName();
		StringBuffer stb = new StringBuffer();
		stb.append("Comm");
		stb.append(_definitionName);
		stb.append(_fieldName);
		_uniqueName = stb.toString();
		
	}
	
	
	public static boolean isKeyMatch(CommunicationDefinitionConciseInfoDO campDO,
										FieldInfoDO fieldInfoDO, ExportFieldKeyDO key) throws ApplicationException {
		// Same null rule and comparison as the campaign overloads, keyed on the communication
		// definition name.
		if ((campDO == null) || (fieldInfoDO == null) || (key == null)) {
			throw new CodingException("all inputs required to be non-null");
		}
		
		return isKeyMatch(campDO.getName(), fieldInfoDO, key);
	}

	public ExportFieldKeyDO(CommunicationDefinitionDO commDO, FieldInfoDO fieldInfoDO) {

		// Same unique-name scheme as the concise-info overload, so keys from either source for one
		// definition and field share a unique name.
		_fieldType = COMM_UDF;
		_fieldInfoDO = fieldInfoDO;
		_definitionName = commDO.getName();
		_fieldName = fieldInfoDO.getName();
		StringBuffer stb = new StringBuffer();
		stb.append("Comm");
		stb.append(_definitionName);
		stb.append(_fieldName);
		_uniqueName = stb.toString();

	}
	
	public static boolean isKeyMatch(CommunicationDefinitionDO campDO,
										FieldInfoDO fieldInfoDO, ExportFieldKeyDO key)
				throws ApplicationException {
		if ((campDO == null) || (fieldInfoDO == null) || (key == null)) {
			throw new CodingException("all inputs required to be non-null");
		}
		
		return isKeyMatch(campDO.getName(), fieldInfoDO, key);
	}

	public ExportFieldKeyDO(CommunicationDO commDO, FieldInfoDO fieldInfoDO) {

		_fieldType = COMM_UDF;
		_fieldInfoDO = fieldInfoDO;
		// Reads the definition through the communication; a communication without a definition
		// throws NullPointerException here.
		_definitionName = commDO.getCommunicationDefinition().getName();
		_fieldName = fieldInfoDO.getName();
		StringBuffer stb = new StringBuffer();
		stb.append("Comm");
		stb.append(_definitionName);
		stb.append(_fieldName);
		_uniqueName = stb.toString();

	}
	
	public static boolean isKeyMatch(CommunicationDO campDO,
										FieldInfoDO fieldInfoDO, ExportFieldKeyDO key)
											throws ApplicationException {
		if ((campDO == null) || (fieldInfoDO == null) || (key == null)) {
			throw new CodingException("all inputs required to be non-null");
		}
		
		// The definition is checked before its name is taken, so a missing one is reported as a
		// CodingException.
		CommunicationDefinitionDO campDefDO = campDO.getCommunicationDefinition();
		if (campDefDO == null) {
			throw new CodingException("CampaignDOs passed to this method must not have a null CommunicationDefinitionDO");
		}
		
		return isKeyMatch(campDefDO.getName(), fieldInfoDO, key);
	}
	
	/*
	 * key for a campaign custom field bound to a checklist step
	 */
	public ExportFieldKeyDO(CampaignDO campDO, CheckListItemDO ckDO, FieldInfoDO fieldInfoDO) {
		// The order differs from the definition-level key: field name, then definition name, then
		// step id. For example, field "Owner", definition "Spring" and step "42" give
		// "CampOwnerSpring42". The step id makes isFieldCampaignStepUDF true.
		_stepId = ckDO.getId();
		_fieldType = CAMPAIGN_UDF;
		_fieldInfoDO = fieldInfoDO;
		_definitionName = campDO.getDefinition().getName();
		_fieldName = fieldInfoDO.getName();
		StringBuffer stb = new StringBuffer();
		stb.append("Camp");
		stb.append(_fieldName);
		stb.append(_definitionName);
		stb.append(_stepId);
		_uniqueName = stb.toString();

	}
	
	public static boolean isKeyMatch(CampaignDO campDO, CheckListItemDO ckDO, FieldInfoDO fieldInfoDO,
			ExportFieldKeyDO key) throws ApplicationException {
		
		// Unlike the definition-level overloads, the checklist item is also required, because its
		// id must equal the key's step id.
		if ((campDO == null) || (fieldInfoDO == null) || (key == null) || (ckDO == null)) {
			throw new CodingException("all inputs required to be non-null");
		}
		
		CampaignDefinitionDO campDefDO = campDO.getDefinition();
		if (campDefDO == null) {
			throw new CodingException("CampaignDOs passed to this method must not have a null CampaignDefinitionDO");
		}
		
		return isKeyMatch(campDefDO.getName(), ckDO, fieldInfoDO, key);
	}
	

	/*
	 * key for a campaign custom field bound to a checklist step; the step id
	 * is part of the unique name, so each step gets its own column.
	 */
	public ExportFieldKeyDO(CampaignDefinitionDO campDO, CheckListItemDO ckDO, FieldInfoDO fieldInfoDO) {

		// Uses the same scheme as the CampaignDO overload, so keys built from a campaign or from
		// its definition for one field and step match by unique name.
		_stepId = ckDO.getId();
		_fieldType = CAMPAIGN_UDF;
		_fieldInfoDO = fieldInfoDO;
		_definitionName = campDO.getName();
		_fieldName = fieldInfoDO.getName();
		StringBuffer stb = new StringBuffer();
		stb.append("Camp");
		stb.append(_fieldName);
		stb.append(_definitionName);
		stb.append(_stepId);
		_uniqueName = stb.toString();
	}
	
	/* key for a campaign custom field on a custom detail page */
	public ExportFieldKeyDO(CampaignDefinitionDO campDO, CustomDetailPageDO cdPageDO, FieldInfoDO fieldInfoDO) {

		// The page label takes the step id's place at the end of the unique name, but _stepId
		// stays null. The key therefore counts as a brief UDF, and the instance isKeyMatch never
		// compares page names.
		_pageName = cdPageDO.getPageLabel();
		_fieldType = CAMPAIGN_UDF;
		_fieldInfoDO = fieldInfoDO;
		_definitionName = campDO.getName();
		_fieldName = fieldInfoDO.getName();
		StringBuffer stb = new StringBuffer();
		stb.append("Camp");
		stb.append(_fieldName);
		stb.append(_definitionName);
		stb.append(_pageName);
		_uniqueName = stb.toString();

	}
	
	public static boolean isKeyMatch(CampaignDefinitionDO campDefDO, CheckListItemDO ckDO, FieldInfoDO fieldInfoDO,
			ExportFieldKeyDO key) throws ApplicationException {
		
		// Delegates to the step-aware helper, so a key with a different or null step id does not
		// match.
		if ((campDefDO == null) || (fieldInfoDO == null) || (key == null) || (ckDO == null)) {
			throw new CodingException("all inputs required to be non-null");
		}
		
		return isKeyMatch(campDefDO.getName(), ckDO, fieldInfoDO, key);
	}
	
	public static boolean isKeyMatch(CampaignDefinitionConciseInfoDO campDefDO, CheckListItemDO ckDO, FieldInfoDO fieldInfoDO,
			ExportFieldKeyDO key) throws ApplicationException {
		
		// Same as the CampaignDefinitionDO overload, taking the name from the concise info object.
		if ((campDefDO == null) || (fieldInfoDO == null) || (key == null) || (ckDO == null)) {
			throw new CodingException("all inputs required to be non-null");
		}
		
		return isKeyMatch(campDefDO.getName(), ckDO, fieldInfoDO, key);
	}
	
	public ExportFieldKeyDO(FieldInfoDO fieldInfoDO) {

		// No definition, step or treatment is set; the unique name is "CSV" + field name, e.g.
		// "CSVRegion".
		_fieldType = CALLER_SUPPLIED_VALUE;
		_fieldInfoDO = fieldInfoDO;
		_fieldName = fieldInfoDO.getName();
		_uniqueName = "CSV" + _fieldName;
	}
	
	/**
	 * Compares the given field's name with the key's _fieldName, not with the key's FieldInfoDO
	 * name. A field with a null name is a CodingException rather than a mismatch.
	 */
	public static boolean isKeyMatch(FieldInfoDO fieldInfoDO, ExportFieldKeyDO key) throws ApplicationException {

		if ((fieldInfoDO == null) || (key == null)) {
			throw new CodingException("all inputs required to be non-null");
		}
		
		if (fieldInfoDO.getName() == null) {
			throw new CodingException("FieldInfoDO with null field name:" + fieldInfoDO.toString());
		}
		
		// Only a key holding a FieldInfoDO and none of PropInfo, step id, definition name or
		// treatment id can match, so definition-bound UDF keys with the same field name are
		// excluded.
		if ((key.getFieldInfoDO() == null) || (key.getPropInfo() != null) || (key.getStepId() != null) ||
				(key.getDefinitionName() != null) || (key.getTreatmentId() != null)) {
			return false;
		}
		
		return fieldInfoDO.getName().equals(key.getFieldName());

	}
	

	/*
	 * key for a campaign, communication or treatment tag, chosen by tagType.
	 * the key is not bound to a definition.
	 */
	public ExportFieldKeyDO(String tagType, FieldInfoTagDO fieldInfoTagDO) {

		// A tagType other than CAMPAIGN_TAG or COMM_TAG, unknown strings included, gets the
		// "TreatmentTag" prefix while _fieldType keeps the value as given. For example, COMM_TAG
		// with tag "Region" gives "CommTagRegion"; a null tagType throws NullPointerException at
		// the first equals.
		_fieldType = tagType;
		_fieldInfoTagDO = fieldInfoTagDO;
		_fieldName = fieldInfoTagDO.getName();
		StringBuffer stb = new StringBuffer(20);
		if (tagType.equals(CAMPAIGN_TAG)) {
			stb.append("CampTag");
		} else if (tagType.equals(COMM_TAG)) {
			stb.append("CommTag");
		} else {
			stb.append("TreatmentTag");
		}
		stb.append(_fieldName);
		_uniqueName = stb.toString();

	}

	public static boolean isKeyMatch(String tagType, FieldInfoTagDO fieldInfoTagDO,
										ExportFieldKeyDO key) throws ApplicationException {
		// Compares only the tag name and field type; step ids are ignored, so a step-bound
		// campaign tag key with the same name also matches here.
		if ((tagType == null) || (fieldInfoTagDO == null) || (key == null)) {
			throw new CodingException("all inputs required to be non-null");
		}
		
		// A key with no FieldInfoTagDO does not match; the tagType null test
		// here is always false because of the check above.
		if ((fieldInfoTagDO.getName() == null) || 
				(key.getFieldInfoTagDO() == null) ||
				(!fieldInfoTagDO.getName().equals(key.getFieldInfoTagDO().getName())) ||
				(tagType == null) ||
				(!tagType.equals(key.getFieldType())) ) {
						return false;
		}
		
		return true;

	}

	/*
	 * key for a campaign tag bound to a checklist step.
	 */
	public ExportFieldKeyDO(CheckListItemDO ckDO, FieldInfoTagDO fieldInfoTagDO) {

		// Step-bound campaign tag: the unique name is "CampTag" + tag name + step id, e.g.
		// "CampTagRegion42". The step id makes isFieldCampaignStepTag true.
		_stepId = ckDO.getId();
		_fieldType = CAMPAIGN_TAG;
		_fieldInfoTagDO = fieldInfoTagDO;
		_fieldName = fieldInfoTagDO.getName();
		StringBuffer stb = new StringBuffer();
		stb.append("CampTag");
		stb.append(_fieldName);
		stb.append(_stepId);
		_uniqueName = stb.toString();

	}
	/*
	 * matches a campaign tag bound to a checklist step.
	 */
	public static boolean isKeyMatch(CheckListItemDO ckDO, FieldInfoTagDO fieldInfoTagDO,
			ExportFieldKeyDO key) throws ApplicationException {
		// No tag type is taken, so field types are not compared. A match needs equal tag names and
		// equal step ids, and a checklist item with a null id never matches.
		if ( (fieldInfoTagDO == null) || (key == null) || (ckDO == null) ) {
			throw new CodingException("all inputs required to be non-null");
		}
		
		if ((fieldInfoTagDO.getName() == null) || 
				(key.getFieldInfoTagDO() == null) ||
				(!fieldInfoTagDO.getName().equals(key.getFieldInfoTagDO().getName())) ||
				(ckDO.getId() == null) ||
				(!ckDO.getId().equals(key.getStepId()) )) {
						return false;
		}
		
		return true;

	}

	public ExportFieldKeyDO(TreatmentDO treatmentDO, FieldInfoDO fieldInfoDO) {

		// The unique name is "Treatment" + field name + treatment id, with "_" + copy number added
		// only for copies above 1. For example, field "Offer", id "T9" and copy 2 give
		// "TreatmentOfferT9_2", while copy 1 gives "TreatmentOfferT9".
		_treatmentId = treatmentDO.getId();
		_treatmentCopyNumber = new Integer(treatmentDO.getCopyNumber());
		_fieldType = TREATMENT_UDF;
		_fieldInfoDO = fieldInfoDO;
		_fieldName = fieldInfoDO.getName();
		StringBuffer stb = new StringBuffer();
		stb.append("Treatment");
		stb.append(_fieldName);
		stb.append(_treatmentId);
		// if this treatment is a copy, include the copy number
		if (treatmentDO.getCopyNumber() > 1) {
			stb.append("_").append(_treatmentCopyNumber);
		}
		_uniqueName = stb.toString();

	}

	public static boolean isKeyMatch(TreatmentDO treatmentDO, FieldInfoDO fieldInfoDO,
			ExportFieldKeyDO key) throws ApplicationException {
		if ( (fieldInfoDO == null) || (key == null) || (treatmentDO == null) ) {
			throw new CodingException("all inputs required to be non-null");
		}
		
		// Besides the field name and treatment id, the copy numbers must be equal; the key's boxed
		// copy number is unboxed, so it must not have been set to null.
		if ((fieldInfoDO.getName() == null) || 
				(key.getFieldInfoDO() == null) ||
				(!fieldInfoDO.getName().equals
								(key.getFieldInfoDO().getName())) ||
				(treatmentDO.getId() == null) ||
				(!treatmentDO.getId().equals(key.getTreatmentId()) ||
                 treatmentDO.getCopyNumber() != key.getTreatmentCopyNumber().intValue()) ) {
						return false;
		}
		
		return true;

	}
	
	public FieldInfoDO getFieldInfoDO() {
		return _fieldInfoDO;
	}

	/**
	 * Replacing the FieldInfoDO leaves _fieldName and _uniqueName as they were derived at
	 * construction.
	 */
	public void setFieldInfoDO(FieldInfoDO field) {
		_fieldInfoDO = field;
	}

	/**
	 * the custom field a tag is based on; used to find the tag's date/time type.
	 */
	public FieldInfoDO getTagSourceField() {
		return _tagSourceField;
	}

	public void setTagSourceField(FieldInfoDO tagSourceField) {
		_tagSourceField = tagSourceField;
	}
	
	/**
	 * Stores the source field only when this key is a tag; for any other key the call has no
	 * effect.
	 */
	public void fixUpTagSourceField(FieldInfoDO tagSourceField) {
		
		if (isFieldTag()) {
			setTagSourceField(tagSourceField);
		}
		
	}
	

	
	/**
	 * True only for a tag whose source field has a date or date-range data type and whose
	 * date-time type is one of the seven DateTypes listed. Until setTagSourceField or
	 * fixUpTagSourceField has run, the result is false.
	 */
	public boolean isFieldTagBasedOnDateTimeField() {
		
		boolean isTagBasedOnDateTimeCustomField = false;
		
		if (this.isFieldTag()) {
			if (_tagSourceField != null) {
				if (_tagSourceField.getDataType() == FieldInfoDO.FIELD_TYPE_DATE ||
						_tagSourceField.getDataType() == FieldInfoDO.FIELD_TYPE_DATE_RANGE) {
					isTagBasedOnDateTimeCustomField =
						  DateTypes.TIMESTAMP.equals(_tagSourceField.getTypeDateTime()) ||
						  DateTypes.TIME.equals(_tagSourceField.getTypeDateTime()) ||
						  DateTypes.DATE.equals(_tagSourceField.getTypeDateTime()) ||
						  DateTypes.MONTH.equals(_tagSourceField.getTypeDateTime()) ||
						  DateTypes.QUARTER.equals(_tagSourceField.getTypeDateTime()) ||
						  DateTypes.WEEK.equals(_tagSourceField.getTypeDateTime()) ||
						  DateTypes.YEAR.equals(_tagSourceField.getTypeDateTime());
				}
			}
		}
		
		return isTagBasedOnDateTimeCustomField;
		
	}
	
	/**
	 * Returns false for non-tags, for tags without a FieldInfoTagDO, and for any tag data type
	 * other than 0.
	 */
	public boolean isFieldTagBasedOnNumericField() {
		
		boolean isTagBasedOnNumericCustomField = false;
		
		if (this.isFieldTag()) {
			// checked against the tag's own data type
			FieldInfoTagDO tagDO = this.getFieldInfoTagDO();
			if (tagDO != null) {
				if (tagDO.getDataType() == 0) {
					// numeric tags are only treated as numeric when the system property is set
					isTagBasedOnNumericCustomField =
							Boolean.getBoolean("sas.ci.export.numTags.useFieldType");
				}
			}
		}
		
		return isTagBasedOnNumericCustomField;

	}
	
	public boolean isDelimited() {
		// _delimited is listed in fieldsToNotPersist, as are restrictToCellId and tagSourceField.
		return _delimited;
	}

	public void setDelimited(boolean delimited) {
		_delimited = delimited;
	}

	public FieldInfoTagDO getFieldInfoTagDO() {
		return _fieldInfoTagDO;
	}

	public void setFieldInfoTagDO(FieldInfoTagDO fieldInfoTag) {
		_fieldInfoTagDO = fieldInfoTag;
	}

	public String getStepId() {
		return _stepId;
	}

	/**
	 * Changing the step id leaves the unique name untouched but moves the key between the step and
	 * brief predicates and changes what the instance isKeyMatch compares.
	 */
	public void setStepId(String step) {
		_stepId = step;
	}

	public String getPageName() {
		return _pageName;
	}

	public void setPageName(String pn) {
		_pageName = pn;
	}
	
	public String getTreatmentId() {
		return _treatmentId;
	}

	/**
	 * Changes only the id used for matching; the unique name built from the treatment keeps the
	 * old id.
	 */
	public void setTreatmentId(String id) {
		_treatmentId = id;
	}

	public Integer getTreatmentCopyNumber() {
		return _treatmentCopyNumber;
	}

	public void setTreatmentCopyNumber(Integer copyNumber) {
		_treatmentCopyNumber = copyNumber;
	}

	public VarRefDO getVarRefDO() {
		return _varRefDO;
	}

	public void setVarRefDO(VarRefDO varRefDO) {
		_varRefDO = varRefDO;
	}

	public PropInfo getPropInfo() {
		return _propInfo;
	}

	public void setPropInfo(PropInfo info) {
		_propInfo = info;
	}
	
	public Integer getCccId() {
		return _cccId;
	}

	public void setCccId(Integer cccId) {
		_cccId = cccId;
	}
	
	public String getText() {
		return _text;
	}

	public void setText(String text) {
		_text = text;
	}

	public String getFieldType() {
		return _fieldType;
	}

	/**
	 * Changing the type reclassifies the key for every UDF, tag and caller-supplied predicate.
	 */
	public void setFieldType(String type) {
		_fieldType = type;
	}
	
	/**
	 * True only for a property key whose data object class name is the literal string "7";
	 * OLD_TODAY_DATE_UNIQUENAME is that string followed by "Today's Date".
	 */
	public boolean isFieldNonDONonDB() {
		if (getPropInfo() == null) {
			return false;
		}

		String className = getPropInfo().getDataObjClassName();

		if (className == null){
			return false;
		}

		return className.equals("7");
	}

	public boolean isFieldExportTodaysDate() {
		// getDataType checks this first and returns 4 for such keys; getIconType reaches its
		// "todaysDate" branch only if no earlier branch applies.
		return this.isFieldNonDONonDB() &&
				"Today's Date".equals(this.getPropInfo().getName());
	}
	
	public boolean isFieldCampaignDOInfo() {
		if (getPropInfo() == null) {
			return false;
		}

		// Uses the resolved data object class rather than getDataObjClassName, and tests its name
		// against the four campaign object classes.
		@SuppressWarnings("unchecked")
		String className = getPropInfo().getDataObjClass().getName();

		if (className == null){
			return false;
		}

		return  className.equals(CampaignDefinitionDO.class.getName()) ||
				className.equals(CampaignConciseInfoDO.class.getName()) ||
				className.equals(CampaignDefinitionConciseInfoDO.class.getName()) ||
				className.equals(CampaignDO.class.getName());
	}
	
	public boolean isFieldCommunicationDOInfo() {
		
		if (getPropInfo() == null) {
			return false;
		}

		// Same resolved-class test, here against the three communication object classes.
		@SuppressWarnings("unchecked")
		String className = getPropInfo().getDataObjClass().getName();
		if (className == null) {
			return false;
		}

		return className.equals(CommunicationDefinitionDO.class.getName()) ||
				className.equals(CommunicationDefinitionConciseInfoDO.class.getName()) ||
				className.equals(CommunicationDO.class.getName());
		
	}
	
	public boolean isFieldResponseListItemDOInfoXXX() {
		
		if (getPropInfo() == null) {
			return false;
		}

		// Same resolved-class test against ResponseListItemDO alone.
		@SuppressWarnings("unchecked")
		String className = getPropInfo().getDataObjClass().getName();
		if (className == null) {
			return false;
		}
		
		return className.equals(ResponseListItemDO.class.getName());
		
	}
	
	// this includes both treatments and packages
	public boolean isFieldTreatmentPackageInfo() {
		// Either a TreatmentDO or a PackageDO property qualifies.
		return isFieldTreatmentInfo() || isFieldPackageInfo();
	}

	public boolean isFieldTreatmentInfo() {

		if (getPropInfo() == null) {
			return false;
		}

		// Same resolved-class test against TreatmentDO alone.
		@SuppressWarnings("unchecked")
		String className = getPropInfo().getDataObjClass().getName();
		if (className == null) {
			return false;
		}

		return className.equals(TreatmentDO.class.getName());
	}

	public boolean isFieldTreatmentOptimizationInfo() {

		if (getPropInfo() == null) {
			return false;
		}

		// Same resolved-class test against TreatmentOptimizeSummaryDO alone.
		@SuppressWarnings("unchecked")
		String className = getPropInfo().getDataObjClass().getName();
		if (className == null) {
			return false;
		}

		return className.equals(TreatmentOptimizeSummaryDO.class.getName());
	}
	
	public boolean isFieldPackageInfo() {
		if (getPropInfo() == null) {
			return false;
		}

		// Same resolved-class test against PackageDO alone.
		@SuppressWarnings("unchecked")
		String className = getPropInfo().getDataObjClass().getName();
		if (className == null) {
			return false;
		}

		return className.equals(PackageDO.class.getName());
	}

	public boolean isFieldCellDOInfo() {
		
		if (getPropInfo() == null) {
			return false;
		}

		// Unlike the other object tests, this one works on the class name string and leaves the
		// decision to MarketingCellNodeDataDOHelper.
		String className = getPropInfo().getDataObjClassName();
		if (className == null) {
			return false;
		}

		return MarketingCellNodeDataDOHelper.isMarketingCellNodeDataDO(className);

    }

	
	public boolean isFieldUDF() {
		// Needs a non-null field name and one of the three UDF types. Keys from the VarRefDO, text
		// and PropInfo constructors leave _fieldType null and do not qualify unless setFieldType
		// is called.
		if ( (getFieldName() != null) && (getFieldType() != null) 
				&& (getFieldType().equals(CAMPAIGN_UDF) ||
						getFieldType().equals(COMM_UDF) ||
						getFieldType().equals(TREATMENT_UDF))) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isFieldCampaignUDF() {
		if ( isFieldUDF() && (CAMPAIGN_UDF.equals(getFieldType())) ) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isFieldCampaignStepUDF() {
		// Step and brief campaign UDFs differ only in whether _stepId is set, so page-bound keys
		// count as brief.
		if ( isFieldCampaignUDF() && (_stepId != null) ) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isFieldCampaignBriefUDF() {
		if ( isFieldCampaignUDF() && (_stepId == null) ) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isFieldCommunicationUDF() {
		if ( isFieldUDF() && (COMM_UDF.equals(getFieldType())) ) {
			return true;
		} else {
			return false;
		}
	}
	
	public boolean isFieldTreatmentUDF() {
		if ( isFieldUDF() && (TREATMENT_UDF.equals(getFieldType())) ) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isFieldTag() {
		// Same shape as isFieldUDF, with the three tag types.
		if ( (getFieldName() != null) && (getFieldType() != null)
				&& (getFieldType().equals(CAMPAIGN_TAG) ||
						getFieldType().equals(COMM_TAG) ||
						getFieldType().equals(TREATMENT_TAG))) {
			return true;
		} else {
			return false;
		}
	}
	
	public boolean isFieldCampaignTag() {
		if ( isFieldTag() && (CAMPAIGN_TAG.equals(getFieldType())) ) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isFieldCampaignStepTag() {
		// A step tag exists only through the CheckListItemDO tag constructor or setStepId.
		if ( isFieldCampaignTag() && (_stepId != null) ) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isFieldCampaignBriefTag() {
		if ( isFieldCampaignTag() && (_stepId == null) ) {
			return true;
		} else {
			return false;
		}
	}

	
	public boolean isFieldCommunicationTag() {
		if ( isFieldTag() && (COMM_TAG.equals(getFieldType())) ) {
			return true;
		} else {
			return false;
		}
	}
	
	public boolean isFieldTreatmentTag() {
		if ( isFieldTag() && (TREATMENT_TAG.equals(getFieldType())) ) {
			return true;
		} else {
			return false;
		}
	}
	
	public boolean isFieldDB() {
		// A data item key has a VarRefDO and no definition name. Keys from the three
		// communication-definition VarRefDO constructors carry a definition name, so they are not
		// DB keys. Only the CommunicationConciseInfoDO constructor also sets _commID.
		if ( ( _varRefDO != null ) && ( _definitionName == null ) ){
			return true;
		}
		return false;
	}

	/*
	 * true when this key is a data item key, whether customer level or communication specific.
	 */
	public boolean isFieldDataItem() {
		// Covers plain data item keys and those carrying a communication id; definition-bound keys
		// without a communication id satisfy neither test.
		return this.isFieldDB() || this.isFieldCommSpecificDB();
	}


	public boolean isFieldPropInfo() {
		if (_propInfo != null) {
			return true;
		}
		
		return false;
	}
	
	public boolean isFieldCommSpecificDB() {
		// _commID has no setter and is set only by the CommunicationConciseInfoDO constructor.
		if ( ( getVarRefDO() != null ) && ( getCommID() != null) ){
			return true;
		}
		return false;
	}

	public boolean isFieldCommSpecificDB(String commID) throws ApplicationException {
		// A null id gives false rather than matching keys that lack a communication id; the
		// definition name is not checked here.
		if (commID == null) {
			return false;
		}
		if ( ( _varRefDO != null ) && ( commID.equals(this.getCommID()) ) ) {
			return true;
		}
		return false;
	}

	
	public boolean isFieldText() {
		if (_text != null) {
			return true;
		}
		
		return false;
	}

	public boolean isFieldCallerSuppliedValue() {
		
		// Both a FieldInfoDO and the CALLER_SUPPLIED_VALUE type are required, so setting the type
		// alone is not enough.
		if (  (this.getFieldInfoDO() != null) && (this.getFieldType() != null) ) {
			if (this.getFieldType().equals(CALLER_SUPPLIED_VALUE)){
				return true;
			}
			return false;
		}

		return false;
	}
	
	/*
	 * name of the campaign definition or communication definition
	 */
	public String getDefinitionName() {
		return _definitionName;
	}

	/**
	 * Giving a name to a VarRefDO key makes isFieldDB false, and the key then falls outside the DB
	 * branches of matching, data type and icon.
	 */
	public void setDefinitionName(String name) {
		_definitionName = name;
	}

	/**
	 * Reached from isKeyMatch only after this key passed the same object-kind test. It returns
	 * false unless the other key is also an object property key, then requires equal class name
	 * strings and equal property names. Null class or property names throw ApplicationException
	 * instead of giving false.
	 */
	private boolean isPropInfoMatch(ExportFieldKeyDO key)
			throws ApplicationException {
		if (key == null) {
			return false;
		}

		if (!key.isFieldCampaignDOInfo() &&
				!key.isFieldCommunicationDOInfo() &&
				!key.isFieldCellDOInfo() &&
				!key.isFieldTreatmentPackageInfo()) {
			return false;
		}

		if (this.getPropInfo().getDataObjClassName() == null) {
			StringBuffer errMess = new StringBuffer();
			errMess.append("Null class name for key ");
			errMess.append(this.toString());
			throw new ApplicationException(errMess.toString());
		}
		if (key.getPropInfo().getDataObjClassName() == null) {
			StringBuffer errMess = new StringBuffer();
			errMess.append("Null class name for parameter key ");
			errMess.append(key.toString());
			throw new ApplicationException(errMess.toString());
		}

		if (this.getPropInfo().getName() == null) {
			StringBuffer errMess = new StringBuffer();
			errMess.append("Null field name for key ");
			errMess.append(this.toString());
			throw new ApplicationException(errMess.toString());
		}
		if (key.getPropInfo().getName() == null) {
			StringBuffer errMess = new StringBuffer();
			errMess.append("Null field name for parameter key ");
			errMess.append(key.toString());
			throw new ApplicationException(errMess.toString());
		}

		if (this.getPropInfo().getDataObjClassName()
				.equals(key.getPropInfo().getDataObjClassName())
				&& this.getPropInfo().getName().equals(key.getPropInfo().getName()) ) {
			return true;
		}

		return false;
	}
	
	/**
	 * DB keys match on the VarRefDO var info id alone; field names, unique names and append groups
	 * are ignored.
	 */
	private boolean isDBKeyMatch(ExportFieldKeyDO key) throws ApplicationException {
		if (key == null) {
			return false;
		}

		if (!key.isFieldDB()) {
			return false;
		}
		
		// Only the instance isKeyMatch calls this, and only after checking isFieldDB, so any other
		// caller gets a CodingException.
		if (!this.isFieldDB()) {
			throw new CodingException("isDBKeyMatch invoked on a key that isn't a communication udf key " +
					this.toString());
		}
		
		if (key.getVarRefDO() == null) {
			StringBuffer errMess = new StringBuffer();
			errMess.append("Null VarRefDO in a parameter Database field ExportFieldKeyDO, key ");
			errMess.append(key.toString());
			throw new ApplicationException(errMess.toString());
		}
		
		if (this.getVarRefDO() == null) {
			StringBuffer errMess = new StringBuffer();
			errMess.append("Null VarRefDO in a DBMS field ExportFieldKeyDO in the values list, key ");
			errMess.append(this.toString());
			throw new ApplicationException(errMess.toString());
		}
		
		if ( this.getVarRefDO().getVarInfoId().equals(key.getVarRefDO().getVarInfoId()) ) {
			return true;
		}

		return false;
	}

	/**
	 * Text keys match on exact, case-sensitive text equality.
	 */
	private boolean isTextKeyMatch(ExportFieldKeyDO key) throws ApplicationException {
		if (key == null) {
			return false;
		}

		if (!key.isFieldText()) {
			return false;
		}
		
		if (!this.isFieldText())  {
			throw new CodingException("isTextKeyMatch invoked on a key that isn't a Text key " +
					this.toString());
		}
		
		if (key.getText() == null) {
			StringBuffer errMess = new StringBuffer();
			errMess.append("Null Text in a parameter Text field ExportFieldKeyDO, key ");
			errMess.append(key.toString());
			throw new ApplicationException(errMess.toString());
		}
		
		if (this.getText() == null) {
			StringBuffer errMess = new StringBuffer();
			errMess.append("Null text in a Text field ExportFieldKeyDO in the values list, key ");
			errMess.append(this.toString());
			throw new ApplicationException(errMess.toString());
		}
		
		
		if ( this.getText().equals(key.getText()) ) {
			return true;
		}

		return false;
	}

	/**
	 * Both keys have passed isFieldCallerSuppliedValue, so both types are CALLER_SUPPLIED_VALUE
	 * and in effect the field name decides the match.
	 */
	private boolean isCallerSuppliedValueKeyMatch(ExportFieldKeyDO key) throws ApplicationException {
		
		if (key == null) {
			return false;
		}

		if (!key.isFieldCallerSuppliedValue()) {
			return false;
		}
		
		if (!this.isFieldCallerSuppliedValue())  {
			throw new CodingException("isCallerSuppliedValueKeyMatch invoked on a key that isn't a caller supplied value key " +
					this.toString());
		}
		
		if (key.getFieldName() == null) {
			StringBuffer errMess = new StringBuffer();
			errMess.append("Null Field name in a parameter caller supplied value field ExportFieldKeyDO, key ");
			errMess.append(key.toString());
			throw new ApplicationException(errMess.toString());
		}
		
		if (this.getFieldName() == null) {
			StringBuffer errMess = new StringBuffer();
			errMess.append("Null Field name in a caller supplied value field ExportFieldKeyDO in the values list, key ");
			errMess.append(this.toString());
			throw new ApplicationException(errMess.toString());
		}
		
		if (this.getFieldType() == null) {
			StringBuffer errMess = new StringBuffer();
			errMess.append("Null Field type in a caller supplied value field ExportFieldKeyDO in the values list, key ");
			errMess.append(this.toString());
			throw new ApplicationException(errMess.toString());
		}
		
		
		if ( this.getFieldName().equals(key.getFieldName()) && 
				this.getFieldType().equals(key.getFieldType()) ) {
			return true;
		}

		return false;
		
	}

	/*
	 * compares this key with another key, according to the kind of field this key represents.
	 */
	public boolean isKeyMatch(ExportFieldKeyDO key) throws ApplicationException {
		
		// Branch order matters: UDF and tag keys first, then object property, DB, text and
		// caller-supplied keys; a key fitting none gives false. For a UDF or tag key, a null
		// argument throws NullPointerException, while the other branches return false for null.
		if (isFieldUDF() || isFieldTag()) {
			
			// This key's type and name are non-null because isFieldUDF or isFieldTag required
			// them; a null type or name on the other key simply compares unequal.
			if ( ! getFieldType().equals(key.getFieldType())) {
				return false;
			}

			if ( ! getFieldName().equals(key.getFieldName()) ) {
				return false;
			}

			// Tag keys and treatment keys are not bound to a definition, so the definition name is
			// not compared for them.
			if (isFieldTag() || isFieldTreatmentUDF()) {
				; // tag and treatment keys are not bound to a definition
			} else {
				// Campaign and communication UDFs must carry a definition name; a null one is an
				// ApplicationException whose message ends with the step id.
				if (getDefinitionName() == null) {
					StringBuffer errMess = new StringBuffer();
					errMess.append("Unexpected null export definition name in a ExportFieldKeyDO");
					errMess.append(this.getStepId());
					throw new ApplicationException(errMess.toString());
				}
				if (! getDefinitionName().equals(key.getDefinitionName())) {
					return false;
				}
			}

			// Treatment UDFs compare treatment ids, with null equal to null, and ignore copy
			// numbers. Others compare step ids the same way, so two campaign UDFs with definition
			// "Spring" and field "Budget" match with null steps but not with steps null and "42".
			if (isFieldTreatmentUDF()) {
				if (this.getTreatmentId() == null) {
					if (key.getTreatmentId() == null) {
						return true;
					} else {
						return false;
					}
				}
				return this.getTreatmentId().equals(key.getTreatmentId());
			} else {
				if (getStepId() == null) {
					if (key.getStepId() == null) {
						return true;
					} else {
						return false;
					}
				}
				return getStepId().equals(key.getStepId());
			}
		}

		if (this.isFieldCampaignDOInfo() ||
				this.isFieldCommunicationDOInfo() ||
				this.isFieldCellDOInfo() ||
				this.isFieldTreatmentPackageInfo()) {
			return isPropInfoMatch(key);
		}

		if (this.isFieldDB()) {
			return isDBKeyMatch(key);
		}
		
		if (this.isFieldText()) {
			return isTextKeyMatch(key);
		}

		if (this.isFieldCallerSuppliedValue()) {
			return isCallerSuppliedValueKeyMatch(key);
		}
		
		return false;
		
	}
	
	/**
	 * Returns false rather than throwing on null inputs. It matches on definition name and
	 * FieldInfoDO name only, so a step-bound campaign key with the same definition and field also
	 * matches.
	 */
	private static boolean isKeyMatch(String definitionName,
			FieldInfoDO fieldInfoDO, ExportFieldKeyDO key) {
		if ((definitionName == null) || (fieldInfoDO == null) || (key == null)) {
			return false;
		}
		
		if ( (key.getDefinitionName() == null) || (!definitionName.equals(key.getDefinitionName())) ||
				(fieldInfoDO.getName() == null) ||
				(key.getFieldInfoDO() == null) ||
				(!fieldInfoDO.getName().equals(key.getFieldInfoDO().getName())) ) {
			return false;
		}
		
		return true;
	}

	private static boolean isKeyMatch(String campaignDefinitionName,
											CheckListItemDO ckDo, FieldInfoDO fieldInfoDO,
												ExportFieldKeyDO key) {
		// Adds the step comparison; a checklist item with a null id never matches.
		if ((campaignDefinitionName == null) || (fieldInfoDO == null) || (key == null) || (ckDo == null)) {
			return false;
		}
		
		if ( (key.getDefinitionName() == null) || (!campaignDefinitionName.equals(key.getDefinitionName())) ||
				(fieldInfoDO.getName() == null) ||
				(key.getFieldInfoDO() == null) ||
				(!fieldInfoDO.getName().equals(key.getFieldInfoDO().getName())) ||
				(ckDo.getId() == null) ||
				(!ckDo.getId().equals(key.getStepId()))) {
			return false;
		}
		
		return true;
	}


	private static boolean isKeyMatch(String campaignDefinitionName, VarRefDO varRefDO,
			ExportFieldKeyDO key) {
		// Matches a key bound to the given definition whose VarRefDO has the same var info id; the
		// key's field is read directly once the getter has shown it non-null.
		if ((campaignDefinitionName == null) || (varRefDO == null) || (key == null)) {
			return false;
		}
		
		if ( (key.getDefinitionName() == null) || (!campaignDefinitionName.equals(key.getDefinitionName())) ||
				(varRefDO.getVarInfoId() == null) ||
				(key.getVarRefDO() == null) ||
				(!varRefDO.getVarInfoId().equals
						(key._varRefDO.getVarInfoId())) ) {
			return false;
		}
		
		return true;
	}

	/*
	 * matches a data item key bound to a communication definition and, when given, a communication id.
	 */
	private static boolean isKeyMatch(String commDefinitionName, String commID,
			VarRefDO varRefDO, ExportFieldKeyDO key) {
		
		// With no communication id, only keys that also lack one match, so a definition-level data
		// item key is kept apart from a communication-specific one. With an id, both the
		// definition match and equal ids are required.
		if ( commID == null) {
			return key.getCommID() == null && isKeyMatch(commDefinitionName, varRefDO, key); 				
		} else {
			return isKeyMatch(commDefinitionName, varRefDO, key) &&
					commID.equals(key.getCommID());
		}
		
	}

	/**
	 * The unique name is variable name then definition name with no prefix, e.g. "AGE" and
	 * "Mailer" give "AGEMailer", the reverse of the Comm UDF order.
	 */
	public ExportFieldKeyDO(CommunicationDefinitionConciseInfoDO commDO, VarRefDO varRefDO) {

		_varRefDO = varRefDO;
		_definitionName = commDO.getName();
		_fieldName = varRefDO.getVarName();
		_uniqueName = _fieldName + _definitionName;
		
	}

	
	public static boolean isKeyMatch(CommunicationDefinitionConciseInfoDO commDefConciseInfoDO,
			VarRefDO varRefDO, ExportFieldKeyDO key) throws ApplicationException
	{
		
		// Uses the definition-name helper, so the key's communication id is not compared.
		if ((commDefConciseInfoDO == null) || (varRefDO == null) || (key == null)) {
			throw new CodingException("all inputs required to be non-null");
		}
		
		return isKeyMatch(commDefConciseInfoDO.getName(), varRefDO, key);
	}


	public ExportFieldKeyDO(CommunicationDefinitionDO commDO, VarRefDO varRefDO) {

		_varRefDO = varRefDO;
		_definitionName = commDO.getName();
		_fieldName = varRefDO.getVarName();
		// Same unique-name scheme as the concise-info overload.
		_uniqueName = _fieldName + _definitionName;
		
	}

	
	public static boolean isKeyMatch(CommunicationDefinitionDO campDO,
			VarRefDO varRefDO, ExportFieldKeyDO key) throws ApplicationException
	{
		
		if ((campDO == null) || (varRefDO == null) || (key == null)) {
			throw new CodingException("all inputs required to be non-null");
		}
		
		return isKeyMatch(campDO.getName(), varRefDO, key);
	}


	public ExportFieldKeyDO(CommunicationDO commDO, VarRefDO varRefDO) {

		_varRefDO = varRefDO;
		// A communication without a definition throws NullPointerException here.
		_definitionName = commDO.getCommunicationDefinition().getName();
		_fieldName = varRefDO.getVarName();
		_uniqueName = _fieldName + _definitionName;
		
	}


	public static boolean isKeyMatch(CommunicationDO campDO,
			VarRefDO varRefDO, ExportFieldKeyDO key) throws ApplicationException
	{
		
		if ((campDO == null) || (varRefDO == null) || (key == null)) {
			throw new CodingException("all inputs required to be non-null");
		}
		
		// The definition is checked first so that a missing one is a CodingException rather than a
		// NullPointerException.
		CommunicationDefinitionDO campDefDO = campDO.getCommunicationDefinition();
		if (campDefDO == null) {
			throw new CodingException("CampaignDOs passed to this method must not have a null CommunicationDefinitionDO");
		}
		
		return isKeyMatch(campDefDO.getName(), varRefDO, key);
	}


	public Integer getAppendGroup() {
		return _appendGroup;
	}
	
	public void setAppendGroup(Integer appendGroup) {
		_appendGroup = appendGroup;
	}

	
	/*
	 * key for a data item bound to a specific communication; the communication id
	 * is kept alongside the definition name.
	 */
	public ExportFieldKeyDO(CommunicationConciseInfoDO ccido,
							VarRefDO varRefDO) {
						
		// The unique name omits the communication id, so keys for two communications of one
		// definition and variable share a unique name and differ only by _commID.
		_varRefDO = varRefDO;
		_definitionName = ccido.getDefinitionName();
		_fieldName = varRefDO.getVarName();
		_commID = ccido.getId();
		_uniqueName = _fieldName + _definitionName;
		
	}

	public static boolean isKeyMatch(CommunicationConciseInfoDO commConciseInfoDO, 
						VarRefDO varRefDO,
								ExportFieldKeyDO key) throws ApplicationException {
								
		if ((commConciseInfoDO == null) || (varRefDO == null) || (key == null)) {
			throw new CodingException("all inputs required to be non-null");
		}
		
		// Passes the communication id, so only keys for that same communication match.
		return isKeyMatch(commConciseInfoDO.getDefinitionName(), commConciseInfoDO.getId(), varRefDO, key);
	}

	
	/**
	 * Leaves equality to PropInfo.equals; no null checks are made, so propInfo must be non-null.
	 */
	public static boolean isKeyMatch(PropInfo propInfo, ExportFieldKeyDO key) {
		return propInfo.equals(key._propInfo);
	}
	
	/**
	 * Unlike the definition-bound overloads, ignores definition name and communication id and
	 * compares var info ids only; neither argument may be null.
	 */
	public static boolean isKeyMatch(VarRefDO varRefDO, ExportFieldKeyDO key) {
		
		if ( 
				varRefDO.getVarInfoId() == null || 
				(key.getVarRefDO() == null) ||
				(!varRefDO.getVarInfoId().equals
						(key._varRefDO.getVarInfoId())) ) {
			return false;
		}
		
		return true;
	}

	
    public void setFieldName(String fieldName) {
        // Only _fieldName changes; the unique name and FieldInfoDO keep their values.
        _fieldName = fieldName;
    }

	
	/**
	 * the field name; the unique name is kept separately.
	 */
	public String getFieldName() {
		return _fieldName;
	}

	public String getUniqueName() {
		return _uniqueName;
	}

    /**
     * Replaces the composed name outright; isTodaysDate and setLinkType work from whatever is
     * stored here.
     */
    public void setUniqueName(String uniqueName) {
        _uniqueName = uniqueName;
    }

    public String getLinkType() {
        return _linkType;
    }
    
    // the link type is also appended to the unique name
    public void setLinkType(String linkType) {
        _linkType = linkType;
        // Each call appends again, so two calls leave both suffixes, e.g. "X" then LINK_TYPE_LABEL
        // then LINK_TYPE_LINK gives "XlinkTypeLabellinkTypeLink". A null unique name becomes
        // "null" followed by the type.
        this.setUniqueName(this.getUniqueName() + linkType);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
    	// After BaseDO's clone, each non-null VarRefDO, PropInfo, FieldInfoDO, tag source field
    	// and FieldInfoTagDO is replaced by its own clone, and the two Integers by new instances.
    	// All other fields keep whatever super.clone gave.
    	ExportFieldKeyDO key = (ExportFieldKeyDO)super.clone();
    	if (_varRefDO != null) {
    		key.setVarRefDO((VarRefDO)this.getVarRefDO().clone());
    	}
    	if (_propInfo != null) {
    		key.setPropInfo((PropInfo)this.getPropInfo().clone());
    	}
    	if (_cccId != null) {
    		key.setCccId(new Integer(this.getCccId().intValue()));
    	}
    	if (_fieldInfoDO != null) {
    		key.setFieldInfoDO((FieldInfoDO)this.getFieldInfoDO().clone());
    	}
    	if (_tagSourceField != null) {
    		key.setTagSourceField((FieldInfoDO)this._tagSourceField.clone());
    	}
    	if (_fieldInfoTagDO != null) {
    		key.setFieldInfoTagDO((FieldInfoTagDO)this.getFieldInfoTagDO().clone());
    	}
    	if (_appendGroup != null) {
    		key.setAppendGroup(new Integer(this.getAppendGroup().intValue()));
    	}
    	return key;
    }
    
	public boolean isFieldCustomerLevel() {
		// Customer level means a data item key with no definition name.
		return isFieldDB();
	}

	public boolean isFieldCommunicationLevel() {
		// A key may fit more than one level. Communication level spans communication-specific data
		// items, communication object properties, communication UDFs and communication tags.
		return isFieldCommSpecificDB() ||
				isFieldCommunicationDOInfo() ||
				isFieldCommunicationUDF() ||
				isFieldCommunicationTag();
	}

	
	public boolean isFieldTreatmentPackageLevel() {
		// Treatment-package level spans package and treatment object properties plus treatment
		// tags and UDFs.
		return isFieldPackageInfo() ||
			isFieldTreatmentInfo() ||
			isFieldTreatmentTag() ||
			isFieldTreatmentUDF();
	}

	
	public boolean isFieldCampaignLevel() {
		// isFieldCampaignUDF already covers brief and step campaign UDFs, so any campaign UDF, tag
		// or campaign object property counts.
		return isFieldCampaignBriefUDF() ||
			isFieldCampaignDOInfo() ||
			isFieldCampaignUDF() ||
			isFieldCampaignTag();
	}

	public boolean isFieldCellLevel() {
		return isFieldCellDOInfo();
	}

	public String getCommID() {
		return _commID;
	}
	
	public void  setFieldReturnType(String className) {
		_fieldReturnType = className;
	}
	
	/**
	 * Stores the fully qualified class name; a null class is ignored and any earlier value is
	 * kept.
	 */
	public void  setFieldReturnType(Class cls) {
		
		if (cls != null) {
			setFieldReturnType(cls.getName());
		}
	}
	
	public boolean fieldReturnTypeIsString() {
		
		// A suffix test on the uppercased name, so "java.lang.String" or any name ending in
		// "string" in any case qualifies; a null type gives false.
		if ((_fieldReturnType != null) &&
				 _fieldReturnType.toUpperCase().endsWith("STRING")) {
				return true;
		}
		return false;

	}
	
	public String getFieldReturnType() {
		return _fieldReturnType;
	}
	
	
	public boolean isTodaysDate() {
		// Compares the unique name with both forms a today's-date property key can have, "7" or
		// "PropInfo" followed by "Today's Date", as built by the PropInfo constructor.
		return OLD_TODAY_DATE_UNIQUENAME.equals(_uniqueName) ||
		       NEW_TODAY_DATE_UNIQUENAME.equals(_uniqueName);
	}
	
	public boolean isOldTodaysDate() {
		return OLD_TODAY_DATE_UNIQUENAME.equals(_uniqueName);
	}
	
	public boolean isNewTodaysDate() {
		return NEW_TODAY_DATE_UNIQUENAME.equals(_uniqueName);
	}

	public void setRestrictToCellId(String id) {
		_restrictToCellId = id;
	}
	
	public String getRestrictToCellId() {
		return _restrictToCellId;
	}
	
	public String getMissingIndicator() {
		
		// Returns "." for numeric and date values and "" otherwise. Sources are checked in the
		// order VarRefDO, PropInfo, FieldInfoDO, FieldInfoTagDO, so a key holding both a VarRefDO
		// and a FieldInfoDO follows the VarRefDO. A VarRefDO of type "Char" gives "".
		if (_varRefDO != null) {
			if (_varRefDO.getType().equals("Numeric") ||
					 _varRefDO.getType().equals("Date")) {
				return ".";
			}
		} else if (_propInfo != null) {
			// an incomplete PropInfo may fail to give its class; treat it as non-numeric
			Class propClass = null;
			try {
				propClass = _propInfo.getPropClass();
			} catch (Exception e) {
				return "";
			}
			if (propClass != null) {
				// Covers primitive and boxed short, int, long, float and double, plus Date; any
				// other class, or a null class, falls through to "".
				if (propClass.equals(short.class) ||
						propClass.equals(Short.class) ||
						propClass.equals(int.class) ||
						propClass.equals(Integer.class) ||
						propClass.equals(long.class) ||
						propClass.equals(Long.class) ||
						propClass.equals(float.class) ||
						propClass.equals(Float.class) ||
						propClass.equals(double.class) ||
						propClass.equals(Double.class) ||
						propClass.equals(Date.class)) {
					return ".";
				}
			}
		} else if (_fieldInfoDO != null) {
			if (_fieldInfoDO.getDataType() == FieldInfoDO.FIELD_TYPE_NUMERIC ||
					_fieldInfoDO.getDataType() == FieldInfoDO.FIELD_TYPE_DATE) {
				return ".";
			} else {
				return "";
			}
		} else if (_fieldInfoTagDO != null) {
			// Tag data types 0 and 1 give "."; these are the codes getDataType maps to 3 and 4.
			if (_fieldInfoTagDO.getDataType() == 0 ||
					_fieldInfoTagDO.getDataType() == 1) {
				return ".";
			} else {
				return "";
			}
		}
		
		return "";
		
	}
	
	/*
	 * returns the export data type: 1 string, 2 boolean, 3 numeric, 4 date
	 */
	public int getDataType() {
		
		// Takes precedence over the PropInfo branch below, which a today's-date key would
		// otherwise reach.
		if (isFieldExportTodaysDate()) {
			return 4;
		}
		
		if (isFieldUDF()) {
			
			// Numeric and numeric range give 3, boolean 2, date and date range 4, and any other
			// FieldInfoDO type 1.
			switch (this.getFieldInfoDO().getDataType()) {
				case FieldInfoDO.FIELD_TYPE_NUMERIC:
				case FieldInfoDO.FIELD_TYPE_NUMERIC_RANGE:
					return 3;
				case FieldInfoDO.FIELD_TYPE_BOOLEAN:
					return 2;
				case FieldInfoDO.FIELD_TYPE_DATE:
				case FieldInfoDO.FIELD_TYPE_DATE_RANGE:
					return 4;
				default:
					return 1;
			}
			
		} else if (isFieldTag()) {
				
			// Tag codes 0 and 10 give 3, 3 gives 2, and 1 and 11 give 4; every other code gives 1.
			switch (this.getFieldInfoTagDO().getDataType()) {
				case 0:
				case 10:
					return 3;
				case 3:
					return 2;
				case 1:
				case 11:
					return 4;
				default:
					return 1;
			}
		} else if (isFieldDB()) {

			// Only data item keys without a definition reach here. Definition-bound data item keys
			// fall through to the final branch and get 1. Type strings are compared
			// case-sensitively, and unknown types give 1.
			String varType = this.getVarRefDO().getType();
			if  (varType.equals("Numeric")) {
				return 3;
			}
			
			if (varType.equals("Char")) {
				return 1;
			}
			
			if (varType.equals("Date")) {
				return 4;
			}
			
			return 1;
			
		} else if (isFieldText()) {
			return 1;
		} else if (this.isFieldPropInfo()) {

			// Boolean properties count as 3 here, not 2, while String, LinkDO and unlisted classes
			// give 1.
			@SuppressWarnings("unchecked")
			Class propClass = this.getPropInfo().getPropClass();
			if (propClass.equals(String.class)) {
				return 1;
			} else if (propClass.equals(LinkDO.class)) {
				return 1;
			} else if (propClass.equals(Integer.class) ||
					   propClass.equals(Short.class) ||
					   propClass.equals(Float.class) ||
					   propClass.equals(Long.class) ||
					   propClass.equals(Double.class) ||
					   propClass.equals(Boolean.class) ||
					   propClass.equals(int.class) ||
					   propClass.equals(short.class) ||
					   propClass.equals(float.class) ||
					   propClass.equals(long.class) ||
					   propClass.equals(double.class) ||
					   propClass.equals(boolean.class)) {
				return 3;
			} else if ( propClass.equals(Date.class) ) {
				return 4;
			} else {
				return 1;
			}
			
		} else {
			return 1;
		}
		
	}
	
	public String getTypeLabel(ResourceHelper helper) {
		String result = null;
		
		// Case 0 shares the numeric label; any unlisted value logs a warning and falls back to the
		// string label.
		switch(this.getDataType()) {
		case 0: // fall through to case below
		case 3:
			result = helper.getResource("export.datatype.label.numeric.txt");
			break;
		case 1:
			result =  helper.getResource("export.datatype.label.string.txt");
			break;
		case 2:
			result =  helper.getResource("export.datatype.label.boolean.txt");
			break;
		case 4:
			result = helper.getResource("export.datatype.label.date.txt");
			break;
		default:
			logger.warn("unknown data type:" + this.getDataType() + ", defaulting to string");
			result =  helper.getResource("export.datatype.label.string.txt");
		}
		
		return result;
	}
	
	public String getIconType() {
		String iconType = null;
		
		// The first matching branch wins. A key fitting no branch returns null, and a DB key with
		// a link type still gets a data item icon because the DB test comes first.
		if (this.isFieldDB()) {
			VarRefDO var = this.getVarRefDO();
			if(var.getType().equals("Date")) {
				iconType = "dateDataItem";
			} else if (var.isDiscrete()) {
				iconType = "discreteDataItem";
			} else {
				iconType = "intervalDataItem";
			}
		} else if (LINK_TYPE_LINK.equals(this.getLinkType())) {
			iconType = "link";
		} else if (this.isFieldCampaignDOInfo()) {
			iconType = "campaign";
		} else if (this.isFieldCommunicationDOInfo()) {
			// fields available for optimize export get the optimization icon
			List<String> optimizeList = CommunicationDO.getFieldsAvailableForOptimizeExport();
			// getPropInfo is non-null here because isFieldCommunicationDOInfo required it.
			if (optimizeList.contains(this.getPropInfo().getName())) {
				iconType = "optimization";
			} else {
				iconType = "communication";
			}
		} else if (this.isFieldCellDOInfo()) {
			iconType = "cell";
		} else if (this.isFieldTreatmentPackageInfo()) {
			iconType = "treatment";
		} else if (this.isFieldUDF()) {
			iconType = "customDetail";
		}
		else if (this.isFieldTag()) {
			iconType = "customDetailTag";
		}
		else if (this.isFieldText() ) {
			iconType = "text";
		}
		else if (this.isFieldExportTodaysDate() ) {
			iconType = "todaysDate";
		}
		return iconType;
	}
	
	public DateTypes getDateType() {
		
		// Defaults to DATE and prefers the key's own FieldInfoDO over the tag source field;
		// whatever the chosen field returns, null included, is passed back unchanged.
		DateTypes type = DateTypes.DATE;
		
		if (_fieldInfoDO != null) {
			type = _fieldInfoDO.getTypeDateTime();
		} else if (_tagSourceField != null) {
			type = _tagSourceField.getTypeDateTime();
		}
		return type;
	}
	
	/**
	 * Public names for cell, package, treatment, optimization and control-group export items.
	 */
	public final static String EXPORT_CELLCODE = "nodeCode";

	public final static String EXPORT_DESCRIPTION = "nodeDescription";

	public final static String EXPORT_CELLNAME = "nodeName";
	
	public final static String EXPORT_CELLCONTROLGROUP = "controlGroup";
	
	public final static String EXPORT_CELLCONTROLGROUPTYPE = "controlGroupType";
	
	public final static String EXPORT_PACKAGECODE = "packageCode";
	
	public final static String EXPORT_TREATMENTLIST = "treatmentList";

	public final static String EXPORT_TRACKCODE = "trackingCode";

	public final static String EXPORT_CODE = "code";
	
	/**
	 * The two unique names a today's-date property key can carry; see isTodaysDate.
	 */
	private final static String OLD_TODAY_DATE_UNIQUENAME = "7Today's Date";
	
	private final static String NEW_TODAY_DATE_UNIQUENAME = "PropInfoToday's Date";
	
	public static final String EXPORT_MANDATORY_FOR_OPTIMIZATION = "mandatoryForOptimization";
	
	public static final String EXPORT_MANDATORY_OPT_EXCLUDE_CONSTRAINTS = "mandatoryOptExcludeConstraints";
	
	public static final String EXPORT_MANDATORY_OPT_EXCLUDE_CONTACT_POLICY = "mandatoryOptExcludeContactPolicy";	

	public static final String EXPORT_OPTIMIZATION_PRIORITY = "optimizationPriority";
	
	public static final String EXPORT_CONTROL_GROUP_COUNT = "count";
	
	public static final String EXPORT_CONTROL_GROUP_PERCENTAGE = "percentage";
	
	public static final String EXPORT_CONTROL_GROUP_BEHAVIOR_OPTION = "controlGroupBehaviorOptionForMO";
	
	/**
	 * When set with no definition name the key is a DB key; with a definition name it is a
	 * definition-bound data item key.
	 */
	private VarRefDO _varRefDO;

	/**
	 * Property of a data object class; its class name selects the object-kind predicates and it is
	 * part of the unique name.
	 */
	private PropInfo _propInfo;

	private FieldInfoDO _fieldInfoDO;
	
	/**
	 * for a tag key, the custom field the tag is based on; not persisted.
	 */
	private FieldInfoDO _tagSourceField;
	
	private FieldInfoTagDO _fieldInfoTagDO;
	
	private String _text;
	
	private Integer _cccId;
	
	/**
	 * Separates step-bound from brief campaign UDFs and tags, and is compared by the instance
	 * isKeyMatch.
	 */
	private String _stepId;
	
	/**
	 * Part of the unique name of page-bound keys, but never compared when matching.
	 */
	private String _pageName;
	
	private boolean _delimited;
	
	/**
	 * One of the UDF, tag or CALLER_SUPPLIED_VALUE constants, or null for data item, text and
	 * property keys.
	 */
	private String _fieldType;

	/**
	 * Null for DB keys; for UDF keys the instance isKeyMatch requires it except for treatment
	 * UDFs.
	 */
	private String _definitionName;

	private String _treatmentId;

	/**
	 * Defaults to 1, so keys not built from a TreatmentDO report copy 1 and the treatment match
	 * can always unbox it.
	 */
	private Integer _treatmentCopyNumber = new Integer(1);
	
	private Integer _appendGroup;
	
	private String _fieldName;
	
	/**
	 * Distinguishes communication-specific data item keys; it has no setter.
	 */
	private String _commID;
	
	/**
	 * Composed by the constructors, optionally extended by setLinkType, and compared by
	 * isTodaysDate.
	 */
	private String _uniqueName;
	
	/*
	 * class name of the field's return type, when known
	 */
	private String _fieldReturnType = null;

	private String _restrictToCellId = null;
	
    private String _linkType = null;

	// fields which are not persisted
	private static List<String> fieldsToNotPersist =
		Arrays.asList( 
				"restrictToCellId",
				"tagSourceField",
				"delimited");

}
