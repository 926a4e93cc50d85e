package com.ralnoro.ci.services.staging.persistence;

import com.ralnoro.ci.services.staging.dataobjects.StagedTreatment;
import com.ralnoro.ci.services.staging.dataobjects.Treatment;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Persistence engine base class for engines that store staged treatments under a key generated from an
 * ordered list of key values. Treatments outside their date ranges are filtered from search results.
 * 
 * @see MemoryPersistenceEngine
 *
 */
public abstract class KeyedPersistenceEngine implements PersistenceEngine {
	private static final Logger log = Logger.getLogger(KeyedPersistenceEngine.class);
	
	/**
	 * The stop separator '.' sorts right after '-', so key plus '.' is an upper bound for every
	 * key that starts with key plus '-'.
	 */
	protected static final char KEY_SEPARATOR = '-';
	protected static final char STOP_SEPARATOR = '.';
	
	protected static final int DELETE_OPTION = 1;
	
	/**
	 * A key list of this size names a single row; a shorter list is a prefix.
	 */
	protected static final int MAXIMUM_KEY_LIST_SIZE = 6;

	/* (non-Javadoc)
	 * @see com.ralnoro.ci.services.staging.persistence.PersistenceEngine#search(java.util.Date, java.util.List)
	 */
	@Override
	public final List<StagedTreatment> search(Date effectiveDate, List<String> keys) {
		// Subclasses return results without date filtering; the filter runs here after the search,
		// and this method is final so it cannot be skipped.
		List<StagedTreatment> toReturn = searchImpl(effectiveDate, keys);
		if(useClientDateFilters()){
			removeInvalid(effectiveDate, toReturn);
		}
		return toReturn;
	}

	/**
	 * Override to return false when searchImpl already filters by date.
	 */
	public boolean useClientDateFilters() {
		return true;
	}
	
	protected abstract List<StagedTreatment> searchImpl(Date effectiveDate, List<String> keys);

	/**
	 * Joins the ordered key values with KEY_SEPARATOR into a single key. A list of fewer than
	 * MAXIMUM_KEY_LIST_SIZE values gives a key prefix shared by all entries below it.
	 * 
	 * @param keys Ordered list of key values.
	 * @return The dash delimited key.
	 */
	protected String generateKey(List<String> keys){
		String toReturn = StringUtils.join(keys, KEY_SEPARATOR);
		if(log.isTraceEnabled()){
			log.trace("Generated key: " + toReturn);
		}
		return toReturn;
	}

	/**
	 * Removes in place through the iterator, so the list from searchImpl has to be modifiable.
	 * Treatments with no inner treatment are kept.
	 */
	private void removeInvalid(Date effectiveDate, List<StagedTreatment> treatments) {
		for (Iterator<StagedTreatment> t_iter = treatments.iterator(); t_iter.hasNext();) {
			StagedTreatment s = t_iter.next();
			Treatment t = s.getTreatment();
			
			if (t != null) {
	
				// Each bound is optional; a null date does not filter. A date equal to the
				// effective date keeps the treatment, since before and after are strict.
				if(t.getEndDate() != null && t.getEndDate().before(effectiveDate)){
					if(log.isDebugEnabled()){
						log.debug("Removing treatment " + t.getCode() + " because expiration of " + t.getEndDate());
					};
					t_iter.remove();
					continue;
				}
	
				if(t.getStartDate() != null && t.getStartDate().after(effectiveDate)){
					if(log.isDebugEnabled()){
						log.debug("Removing treatment " + t.getCode() + " because start date of " + t.getStartDate());
					};
					t_iter.remove();
					continue;
				}
				
				if(t.getTargetStartDate() != null && t.getTargetStartDate().after(effectiveDate)){
					if(log.isDebugEnabled()){
						log.debug("Removing treatment " + t.getCode() + " because target start date of " + t.getTargetStartDate());
					};
					t_iter.remove();
					continue;
				}
				
				if(t.getTargetEndDate() != null && t.getTargetEndDate().before(effectiveDate)){
					if(log.isDebugEnabled()){
						log.debug("Removing treatment " + t.getCode() + " because target end date of " + t.getTargetEndDate());
					};
					t_iter.remove();
					continue;
				}
			}
		}
	}

}
