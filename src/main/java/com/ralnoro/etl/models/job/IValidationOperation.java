package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.IPersistableObject;

/**
 * IValidationOperation
 */
public interface IValidationOperation extends IPersistableObject
{

}
