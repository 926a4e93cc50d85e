package com.ralnoro.ci.services.staging.persistence;

import com.ralnoro.ci.services.staging.dataobjects.StagedTreatment;

import java.util.Date;
import java.util.List;

/**
 * Methods required for a persistence engine.
 * 
 */
public interface PersistenceEngine {

	/**
	 * Stages a treatment under the given ordered list of key values. A null treatment should not be stored.
	 * The StagedTreatment holds the treatment together with its staged count and date.
	 * 
	 * @param keys Ordered list of key values that uniquely identify the treatment.
	 * @param treatment The treatment being staged 
	 */
	void insert(List<String> keys, StagedTreatment treatment);

	/**
	 * Retrieves the staged treatments matching an ordered list of key values, valid at the effective date.
	 * A truncated list of key values matches all treatments staged below it.
	 * 
	 * @param effectiveDate An effective date to test validity for requested treatments.
	 * @param keys Search key used to identify the treatment.
	 * @return List of staged treatments that match the key.
	 */
	List<StagedTreatment> search(Date effectiveDate, List<String> keys);

	/**
	 * Removes the treatments matching the key and can optionally return the removed treatments.
	 * 
	 * @param keys Ordered list of key values that uniquely identify the treatment.
	 * @param retrieveTreatments True if the removed treatments should be retrieved.
	 * @return Nonnull list of treatments based on the retrieve option
	 */
	List<StagedTreatment> remove(List<String> keys, boolean retrieveTreatments);

	/**
	 * The count method identifies how many treatments are available based on the key provided.
	 * 
	 * @param keys Ordered list of key values that uniquely identify the treatment.
	 * @return Number of treatments found matching the encoded key.
	 */
	long count(List<String> keys);

	/**
	 * The getStagingType() method indicates what type of staging persistence engine
	 * is being used (Memory, GIO, Null, etc.)
	 * 
	 * @return int value indicating what type of staging persistence engine is active.
	 */
	int getStagingType();

}
