package com.ralnoro.ci.services.common.bctx;

import com.ralnoro.ci.services.common.persistence.entity.BusinessContextRecord;
import com.ralnoro.ci.services.common.services.EntityService;
import com.ralnoro.services.information.metadata.MetadataInterface;

import java.util.List;

/**
 * Provide a set of APIs which can be used to create, load, update and delete BusinessContextRecord instances.
 * The interface of this service and its behavior is defined by the EntityService API.
 */
public interface BusinessContextService extends EntityService<BusinessContextRecord> {
	/**
	 * Query for all BusinessContext records and only populated "concise" fields within the BusinessContextRecord bean of
	 * the service. The BusinessContextRecord must be pre-existing and all of its attributes decorated with a
	 * fieldMapping annotation. Within the fieldMapping, there is a boolean attribute "concise", which designates whether
	 * the field should be returned by the method.
	 * 
	 * @return the CI's that are concise.
	 */
	public List<BusinessContextConciseVO> loadAllConcise();

	/**
	 * Query for all BusinessContext records and only populated "concise" fields within the BusinessContextRecord bean of
	 * the service. The BusinessContextRecord must be pre-existing and all of its attributes decorated with a
	 * fieldMapping annotation. Within the fieldMapping, there is a boolean attribute "concise", which designates whether
	 * the field should be returned by the method.
	 * 
	 * @param permission:
	 *            The permission the caller must hold on a record for it to be loaded, e.g. Read.
	 * @return the CI's that are concise.
	 */
	public List<BusinessContextConciseVO> loadAllConcise(String permission);

	/**
	 * Load one BusinessContextRecord with the matching id.
	 * 
	 * @param id
	 *            the object's id
	 * @param readOnly
	 *            only set to true if working with the object in a "read only" context
	 * @return Load the BusinessContextRecord with matching id.
	 */
	public BusinessContextVO loadValueObject(String id, boolean readOnly);

	/**
	 * Create a value object of BusinessContextVO with the given name and description.
	 * 
	 * @param name The new name of the Business Context
	 * @param description The description of the business context
	 * @return Create a value object for us to use
	 */
	public BusinessContextVO createValueObject(String name, String description);

	/**
	 * Will create a new Business Context Record using the ValueObject.
	 * 
	 * @param bc
	 * @return a Business Context Record
	 */
	public BusinessContextRecord createBusinessContext(BusinessContextVO bc);

	/**
	 * Will load a single business context from its metadata object.
	 * 
	 * @param mi
	 * @return Loads a BusinessContextConciseVO
	 */
	public BusinessContextConciseVO loadOneConcise(MetadataInterface mi);
}
