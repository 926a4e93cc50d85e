/*
 * Finds stored business context records. It builds an XML select query for Group objects of public
 * type CIBusinessContextRecord and runs it against one or all repositories. Each result's
 * extension values are then passed to FolderUtil.loadFromFolder, and what comes back is
 * deserialized into records. The query comes from the operations collected on the inherited search
 * state, of which at most one, an equality, is allowed.
 */
package com.ralnoro.ci.services.common.persistence.search;

import com.ralnoro.ci.services.common.persistence.Errors;
import com.ralnoro.ci.services.common.persistence.Operation;
import com.ralnoro.ci.services.common.persistence.PersistenceException;
import com.ralnoro.ci.services.common.persistence.entity.BusinessContextRecord;
import com.ralnoro.ci.services.common.persistence.mapping.FieldMapping;
import com.ralnoro.ci.services.common.persistence.mapping.Mapper;
import com.ralnoro.ci.services.common.persistence.repository.Converter;
import com.ralnoro.ci.services.common.persistence.repository.FolderUtil;
import com.ralnoro.ci.services.common.persistence.repository.OmrUtil;
import com.ralnoro.ci.services.common.persistence.serialization.SerialUtil;
import com.ralnoro.ci.services.common.util.StringUtil;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.metadata.ExtensionInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;

public class BusinessContextSearch extends OmrSearch {
	
	private static Logger logger = Logger.getLogger(BusinessContextSearch.class);
	
	public BusinessContextSearch() {
		super("Group", "CIBusinessContextRecord");
    }
	
	/**
	 * The no-argument form searches every repository.
	 */
	@Override 
	public <T> List<T> execute(){
		return execute(true);
	}

	@Override
	public <T> List<T> execute(boolean allRepositories) {
		try {
			Filter f = super.createFilter(buildQueryString());
			List<MetadataInterface> results = allRepositories ? OmrUtil.searchAll(f) : OmrUtil.search(f); 
			List<BusinessContextRecord> recs = new ArrayList<BusinessContextRecord>(results.size());
			for(MetadataInterface mi: results) {
				// Every extension on every result is tried, so one Group can yield several
				// records; extensions with a null value or nothing loaded are skipped.
				for(Object o: mi.getExtensions()) {
					ExtensionInterface ext = (ExtensionInterface)o;
					String extValue = ext.getValue();
					if(extValue != null) { 
						Object ob = FolderUtil.loadFromFolder(extValue);
						if(ob != null) {
							recs.add( (BusinessContextRecord)SerialUtil.deserialize(ob) );
						}
					}
				}
			}
			return (List<T>)recs;
		} catch(Exception e) {
			// Any failure, including a bad operation raised while building the query, is logged
			// and replaced by a general error.
			logger.error(e.getMessage(), e);
			PersistenceException.rethrow(Errors.generalError());
		}
		
		return Collections.<T>emptyList();
	}

	
	String buildQueryString(){
		final String searchTemplate = "<xmlselect search=\"Group[@PublicType='CIBusinessContextRecord'][Notes/TextStore[@StoredText?'@ARGS']]\"/>";
		final String allTemplate = "<xmlselect search=\"Group[@PublicType='CIBusinessContextRecord']\"/>";
		
		List<Operation> ops = super.getOperations();
		if(ops.size() == 1) {
			for(Operation op: ops) {
				String args,rv,lv;
				if(Operation.Type.EQ != op.opType) {
					PersistenceException.logAndThrow(Errors.invalidOperation(op)); 
				}
				lv = (String)op.lValue; // field name
				rv = (String)op.rValue; // search value
				FieldMapping fm = Mapper.getFieldMetadata(BusinessContextRecord.class).get(StringUtil.uncapitalize(lv));
				if(fm != null && fm.isSearchable()) {
					args = lv + "=" + Converter.convert(rv);
					String s = searchTemplate.replace("@ARGS", args);
					return s;
				} else {
					PersistenceException.logAndThrow(Errors.notSearchableField(lv));
				}
			}
		} else if(ops.isEmpty()) {
			return allTemplate;
		} else {
			PersistenceException.logAndThrow( Errors.generalError());
		}
		return null;
	}
}
