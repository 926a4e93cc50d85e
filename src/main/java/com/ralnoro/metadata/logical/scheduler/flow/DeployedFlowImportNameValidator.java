package com.ralnoro.metadata.logical.scheduler.flow;

import com.ralnoro.metadata.promotion.ImportNameValidatorInterface;

/**
 * The deployed flow import name validator of the logical types.
 */
public class DeployedFlowImportNameValidator implements ImportNameValidatorInterface
{

}
