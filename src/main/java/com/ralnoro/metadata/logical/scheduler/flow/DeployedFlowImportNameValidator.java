package com.ralnoro.metadata.logical.scheduler.flow;

import com.ralnoro.metadata.promotion.ImportNameValidatorInterface;

/**
 * DeployedFlowImportNameValidator
 */
public class DeployedFlowImportNameValidator implements ImportNameValidatorInterface
{

}
