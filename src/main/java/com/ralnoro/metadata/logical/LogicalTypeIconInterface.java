package com.ralnoro.metadata.logical;

/**
 * The logical type icon of the logical types.
 */
public interface LogicalTypeIconInterface
{
    /**
     * @return true if the icon of the type serves all its objects; false if each object gives its
     *         own (from its logical object).
     */
    boolean isIconLoadedFromType();

}
