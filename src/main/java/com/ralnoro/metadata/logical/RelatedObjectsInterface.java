package com.ralnoro.metadata.logical;

/**
 * The related objects of the logical types.
 */
public interface RelatedObjectsInterface
{

}
