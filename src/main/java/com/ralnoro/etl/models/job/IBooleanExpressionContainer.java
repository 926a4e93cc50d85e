package com.ralnoro.etl.models.job;

/**
 * IBooleanExpressionContainer
 */
public interface IBooleanExpressionContainer
{

}
