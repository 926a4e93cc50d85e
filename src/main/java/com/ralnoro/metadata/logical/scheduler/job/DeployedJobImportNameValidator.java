package com.ralnoro.metadata.logical.scheduler.job;

import com.ralnoro.metadata.promotion.ImportNameValidatorInterface;

/**
 * The deployed job import name validator of the logical types.
 */
public class DeployedJobImportNameValidator implements ImportNameValidatorInterface
{

}
