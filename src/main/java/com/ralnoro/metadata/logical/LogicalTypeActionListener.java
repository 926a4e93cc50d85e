package com.ralnoro.metadata.logical;

/**
 * LogicalTypeActionListener
 */
public interface LogicalTypeActionListener
{

}
