package com.ralnoro.metadata.logical.scheduler.job;

/**
 * DeployedJobImportNameValidator
 */
public class DeployedJobImportNameValidator implements com.ralnoro.metadata.promotion.ImportNameValidatorInterface
{

}
