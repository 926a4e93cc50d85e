package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.IPersistableObject;

/**
 * The model of a validation operation.
 */
public interface IValidationOperation extends IPersistableObject
{

}
