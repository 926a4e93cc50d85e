package com.ralnoro.etl.models.job.transforms.businessrules;

/**
 * BusinessRulesTransformModel
 */
public class BusinessRulesTransformModel
{

}
