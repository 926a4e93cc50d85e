/*
 * Builds an XML select query that matches objects carrying an extension named after the entity
 * UID, optionally restricted to a public type, and runs it on the foundation repository or on all
 * repositories.
 */
package com.ralnoro.ci.services.common.persistence.search;

import com.ralnoro.ci.services.common.persistence.repository.OmrUtil;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.metadata.MetadataInterface;

import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Retrieves metadata by entity UID; requires an exact match.
 */
public class IdSearch extends OmrSearch {

	private static Logger logger = Logger.getLogger(IdSearch.class);
	private static String ENTITY_XML = "<xmlselect search=\"*[@PublicType='@PUBLIC_TYPE'][Extensions/Extension[@Name='@UID']]\"/>";
	private static String ENTITY_XML_NO_PUBLIC_TYPE = "<xmlselect search=\"*[Extensions/Extension[@Name='@UID']]\"/>";

	// required instance properties
	private String uid; // the CI entity UID
	
	public IdSearch(String metadataType, String uid) {
		super(metadataType, null);
		this.uid = uid;
	}
	
	public IdSearch(String metadataType, String publicType, String uid) {
		super(metadataType, publicType);
		this.uid = uid;
	}
	
	/**
	 * Overwrites the public type and UID held by this instance before running, so later calls on
	 * the same instance reuse these values.
	 */
	public List<MetadataInterface> execute(String publicType, String uid, boolean allRepositories) {
		this.publicType = publicType;
		this.uid = uid;
		return execute(allRepositories);
	}
	
	/**
	 * Also reached through the inherited no-argument execute(), which passes true.
	 */
	@Override
	public List<MetadataInterface> execute(boolean allRepositories) {               
		try{
			String xmlSelect = null;
			// Placeholders are replaced by plain text substitution; a null public type selects the
			// template without the type condition.
			if(publicType == null) {
				xmlSelect = ENTITY_XML_NO_PUBLIC_TYPE.replace("@UID", uid);
			} else {
				xmlSelect = ENTITY_XML.replace("@UID", uid);
				xmlSelect = xmlSelect.replace("@PUBLIC_TYPE", publicType);
			}
			Filter f = super.createFilter(xmlSelect);
			return allRepositories ? OmrUtil.searchAll(f) 
					                : OmrUtil.search(f);
		} catch(Exception e){
			// Unlike the base search, failures are logged and an empty list is returned instead of
			// an error.
			logger.error(e.getMessage(), e);
		}
		return Collections.<MetadataInterface>emptyList();
	}
}
