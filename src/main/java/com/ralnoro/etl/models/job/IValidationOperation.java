package com.ralnoro.etl.models.job;

/**
 * IValidationOperation
 */
public interface IValidationOperation
{

}
