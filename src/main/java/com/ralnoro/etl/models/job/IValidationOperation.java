package com.ralnoro.etl.models.job;

/**
 * IValidationOperation
 */
public interface IValidationOperation extends com.ralnoro.etl.models.IPersistableObject
{

}
