/*
 * Immutable pair of a data definition identifier and a CDATA identifier, both fixed at
 * construction and exposed only through getters. Neither equals nor hashCode is overridden, so two
 * pairs holding the same strings are still distinct keys in a hash map.
 */
package com.ralnoro.bidata.reportModel;

/*******************************************************************************
 * This class contains an cdata identifier and the data definition identifier
 * that contains it.
 ******************************************************************************/
public class DataDefinitionAndCDataIdentifier {

    private String _dataDefinitionIdentifier;

    private String _cDataIdentifier;

    public DataDefinitionAndCDataIdentifier( String dataDefinitionIdentifier,
                                             String cDataIdentifier )
    {
        _dataDefinitionIdentifier = dataDefinitionIdentifier;
        _cDataIdentifier = cDataIdentifier;
    }

    public String getDataDefinitionIdentifier()
    {
        return _dataDefinitionIdentifier;
    }

    public String getCDataIdentifier()
    {
        return _cDataIdentifier;
    }
}
