/*
 * Finds repository objects of PublicType MOScenario and returns them as MOScenarioDO instances.
 * buildQueryString builds the XMLSelect query from the operations collected in the OmrSearch base.
 * execute turns the query into a filter, runs the search, and deserializes the object loaded from
 * the folder for each non-null extension value of every hit.
 */
package com.ralnoro.analytics.mo.smartobject.util;

import com.ralnoro.analytics.mo.smartobject.dataobject.MOScenarioDO;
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

public class MOScenarioSearch extends OmrSearch {
	private static Logger log = Logger.getLogger(MOScenarioSearch.class);

	public MOScenarioSearch() {
		super("Group","MOObjectRecord");
	}

	@Override
	public <T> List<T> execute() {
		return execute(true);
	}

	/**
	 * The true branch calls OmrUtil.searchAll and the false branch calls OmrUtil.search; execute()
	 * always takes the true branch.
	 */
	public <T> List<T> execute(boolean allRepositories) {
		try {
			// buildQueryString can throw through logAndThrow, so an invalid operation ends in the
			// catch below and is passed on.
			Filter f = super.createFilter(buildQueryString());
			List<MetadataInterface> results = allRepositories ? OmrUtil.searchAll(f) : OmrUtil.search(f);
			List<MOScenarioDO> recs = new ArrayList<MOScenarioDO>(results.size());
			for (MetadataInterface mi : results) {
				// Extensions are read in order, so scenarios appear grouped by result, and one
				// result may contribute several of them.
				for (Object o : mi.getExtensions()) {
					ExtensionInterface ext = (ExtensionInterface) o;
					String extValue = ext.getValue();
					if (extValue != null) {
						// A null load is skipped rather than treated as an error.
						Object ob = FolderUtil.loadFromFolder(extValue);
						if (ob != null) {
							// The cast assumes every stored object deserializes to an
							// MOScenarioDO; any other type throws, and the whole search fails.
							recs.add((MOScenarioDO) SerialUtil.deserialize(ob));
						}
					}
				}
			}
			// The cast is unchecked; a T other than MOScenarioDO fails only when callers read the
			// elements.
			return (List<T>) recs;
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			// Any failure, including one scenario that fails to load, is passed on, so
			// an error is not mistaken for no matches.
			PersistenceException.rethrow(e, false);
			// The empty list is returned only when rethrow does not throw.
			return Collections.EMPTY_LIST;
		}
	}

	String buildQueryString() {
		String searchTemplate = "<XMLSelect search=\"*[@PublicType='MOScenario'][Notes/TextStore[@StoredText?'@ARGS']]\"/>";
		String allTemplate = "<XMLSelect search=\"*[@PublicType='MOScenario']\"/>";
		List<Operation> ops = super.getOperations();
		// Zero operations return allTemplate, exactly one is turned into a filter, and any larger
		// count goes to the general error.
		if (ops.size() == 1) {
			for (Operation op : ops) {
				// Only equality operations can become a StoredText test.
				if (Operation.Type.EQ != op.opType) {
					PersistenceException.logAndThrow(Errors.invalidOperation(op));
				}
				String lv = (String) op.lValue;
				String rv = (String) op.rValue;
				FieldMapping fm = Mapper.getFieldMetadata(MOScenarioDO.class).get(lv);
				// The field must exist in MOScenarioDO's mapping and be marked searchable.
				if ((fm==null)||(!fm.isSearchable())) {
					PersistenceException.logAndThrow(Errors.notSearchableField(lv));
				}
				// For example, lValue "status" and rValue "open" give "status=" followed by
				// Converter's output for "open", substituted for @ARGS.
				String args = lv + "=" + Converter.convert(rv);
				searchTemplate = searchTemplate.replace("@ARGS", args);

				return searchTemplate;
			}
		} else if (ops.isEmpty()) {
			return allTemplate;
		} else {
			PersistenceException.logAndThrow(Errors.generalError());
		}
		// This line is reached only if an error branch above does not throw.
		return null;
	}
}
