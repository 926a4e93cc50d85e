package com.ralnoro.ci.services.staging.persistence;

import com.ralnoro.ci.services.staging.dataobjects.StagedTreatment;
import com.ralnoro.ci.services.staging.dataobjects.Treatment;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * This class is the abstract super class for persistence engines that stage treatments
 * within a Relational Database Management System.
 * 
 * This class handles the filtering of treatments by invalid date ranges on clients.
 * 
 */
public abstract class RDBMSPersistenceEngine implements PersistenceEngine {

	/**
	 * Date filtering here matches KeyedPersistenceEngine: optional bounds, strict comparisons,
	 * treatments without an inner treatment kept.
	 */
	private static final Logger log = Logger.getLogger(RDBMSPersistenceEngine.class);

	/* (non-Javadoc)
	 * @see com.ralnoro.ci.services.staging.persistence.PersistenceEngine#search(java.util.Date, java.util.List)
	 */
	@Override
	public final List<StagedTreatment> search(Date effectiveDate, List<String> keys) {
		// The searchImpl result has to be modifiable, since invalid entries are removed from it in
		// place.
		List<StagedTreatment> toReturn = searchImpl(effectiveDate, keys);
		if(useClientDateFilters()){
			removeInvalid(effectiveDate, toReturn);
		}
		return toReturn;
	}

	/**
	 * Returns true if the search results need date filtering on the client.
	 *
	 * @return true
	 */
	public boolean useClientDateFilters() {
		return true;
	}

	/**
	 * Implementations of this method are expected to implement the search(Date, List) query without
	 * any date filters.
	 *
	 * @param effectiveDate the date to search for treatments
	 * @param keys List&lt;String&gt; indicating the content key to find treatments from
	 * @return List&lt;StagedTreatment&gt; results (can be the full list for date filtering)
	 */
	protected abstract List<StagedTreatment> searchImpl(Date effectiveDate, List<String> keys);

	/**
	 * Removes treatments whose end or target end date is before, or whose start or target start
	 * date is after, the effective date.
	 */
	private void removeInvalid(Date effectiveDate, List<StagedTreatment> treatments) {
		for (Iterator<StagedTreatment> t_iter = treatments.iterator(); t_iter.hasNext();) {
			StagedTreatment s = t_iter.next();
			Treatment t = s.getTreatment();
			
			if (t != null) {
	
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
