package com.ralnoro.metadata.logical;

/**
 * SmartObjectFactoryInterface
 */
public interface SmartObjectFactoryInterface
{

}
