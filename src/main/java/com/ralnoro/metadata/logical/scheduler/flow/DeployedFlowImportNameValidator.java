package com.ralnoro.metadata.logical.scheduler.flow;

/**
 * DeployedFlowImportNameValidator
 */
public class DeployedFlowImportNameValidator implements com.ralnoro.metadata.promotion.ImportNameValidatorInterface
{

}
