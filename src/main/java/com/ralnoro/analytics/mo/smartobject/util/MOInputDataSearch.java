package com.ralnoro.analytics.mo.smartobject.util;

import com.ralnoro.analytics.mo.smartobject.dataobject.MOInputDataDO;
import com.ralnoro.ci.services.common.persistence.Errors;
import com.ralnoro.ci.services.common.persistence.Operation;
import com.ralnoro.ci.services.common.persistence.PersistenceException;
import com.ralnoro.ci.services.common.persistence.mapping.FieldMapping;
import com.ralnoro.ci.services.common.persistence.mapping.Mapper;
import com.ralnoro.ci.services.common.persistence.repository.Converter;
import com.ralnoro.ci.services.common.persistence.repository.FolderUtil;
import com.ralnoro.ci.services.common.persistence.repository.OmrUtil;
import com.ralnoro.ci.services.common.persistence.search.OmrSearch;
import com.ralnoro.ci.services.common.persistence.serialization.SerialUtil;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.metadata.ExtensionInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Search for InputData records by example and return list of data objects as result.
 *
 */
public class MOInputDataSearch extends OmrSearch {

	private static Logger log = Logger.getLogger(MOInputDataSearch.class);
	
	public MOInputDataSearch() {
		// Group is the metadata type and MOObjectRecord the public type. Both come from
		// MOConstants.
		super(MOConstants.MOO_METADATA_TYPE, MOConstants.MOO_PUBLIC_TYPE);
	}

	
	/**
	 *  {@inheritDoc}
	 */
	@Override
	public <T> List<T> execute() {
		return execute(true);
	}
	

	/**
	 * Execute the operation.
	 * Return List of MOInputDataDOs.
	 * Use the combination of the search filter and the search scope.
	 * @param allRepositories
	 */
	@SuppressWarnings("unchecked")
	public <T> List<T> execute(boolean allRepositories) {
		
		try {
			Filter f = super.createFilter(buildQueryString());

			// searchAll spans every repository, while search uses the default scope.
			List<MetadataInterface> results =  allRepositories ? OmrUtil.searchAll(f) : OmrUtil.search(f);

			List<MOInputDataDO> recs = new ArrayList<MOInputDataDO>(results.size());
			
			for (MetadataInterface mi : results) {
				@SuppressWarnings("rawtypes")
				List exts = mi.getExtensions();
				// A record may carry several extensions, so one result can add more than one data
				// object. Extensions with a null value, or whose folder load returns null, are
				// skipped.
				for (Object o : exts) {
					ExtensionInterface ext = (ExtensionInterface) o;
					String extValue = ext.getValue();
					if (extValue != null) {
						Object ob = FolderUtil.loadFromFolder(extValue);
						if (ob != null) {
							// The cast assumes that every stored object deserializes to an
							// MOInputDataDO. Any other type throws, and that makes the whole
							// search fail.
							MOInputDataDO rec = (MOInputDataDO) SerialUtil.deserialize( ob );
							recs.add(rec);
						}
					}

				}

			}

			return (List<T>) recs;

		} catch (Exception e) {
			// Any failure is logged and passed on to the caller, so an error is not mistaken for
			// no matches.
			log.error(e.getMessage(), e);
			if (e instanceof RuntimeException) {
				throw (RuntimeException) e;
			}
			throw new RuntimeException(e.getMessage(), e);
		}
		
	}

	
	/**
	 * Create query string based on settings.
	 * Only supports searching on one field.
	 * Supports EQ operator.
	 */
	String buildQueryString(){
		/*
            if no operations were added to this object a XML Select like <XMLSelect search="*[@PublicType='MOInputData']" />
            is returned. Returning all MOInputData records.
             
			<XMLSelect search="*[@PublicType='MOInputData'][Notes/TextStore[@StoredText?'name=M*']]" />"
		 */

		String searchTemplate = "<XMLSelect search=\"*[@PublicType='" + MOConstants.MOINPUTDATA + "']"+
								"[Notes/TextStore[@StoredText?'@ARGS']]"+
								"\"/>";

		String allTemplate = "<XMLSelect search=\"*[@PublicType='" + MOConstants.MOINPUTDATA + "']\"/>";
		List<Operation> ops = super.getOperations();
		
		// Exactly one operation is supported, and that operation must be EQ on a searchable mapped
		// field. More than one operation results in a general error.
		if (ops.size() == 1){
			for (Operation op : ops) {
				if (Operation.Type.EQ != op.opType ){
					PersistenceException.logAndThrow( Errors.invalidOperation(op) );
				}
					
				String lv = (String) op.lValue;
				String rv = (String) op.rValue;

				FieldMapping fm = Mapper.getFieldMetadata(MOInputDataDO.class).get(lv);
				if (fm != null && fm.isSearchable()) {
					// The condition is written as field=value inside the StoredText match, for
					// example "name=" followed by the converted value.
					String args = lv+ "=" + Converter.convert(rv);
					String queryString = searchTemplate.replace( "@ARGS", args);
					
					return queryString;
				} else {
					PersistenceException.logAndThrow( Errors.notSearchableField(lv) );
				}
			}
		} else {
			if ( ops.isEmpty() ) { // return everything
				return allTemplate;
			} else {
				PersistenceException.logAndThrow( Errors.generalError() );
			}
		}

		// This is reached only when logAndThrow returns without throwing.
		return null;
	}
}
