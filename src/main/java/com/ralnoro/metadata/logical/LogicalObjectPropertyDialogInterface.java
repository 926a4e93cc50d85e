package com.ralnoro.metadata.logical;

/**
 * LogicalObjectPropertyDialogInterface
 */
public interface LogicalObjectPropertyDialogInterface
{

}
