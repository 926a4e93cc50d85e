package com.ralnoro.etl.models.job;

/**
 * The model of a boolean expression container.
 */
public interface IBooleanExpressionContainer
{

}
