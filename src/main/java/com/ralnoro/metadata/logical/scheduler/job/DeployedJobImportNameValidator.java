package com.ralnoro.metadata.logical.scheduler.job;

import com.ralnoro.metadata.promotion.ImportNameValidatorInterface;

/**
 * DeployedJobImportNameValidator
 */
public class DeployedJobImportNameValidator implements ImportNameValidatorInterface
{

}
