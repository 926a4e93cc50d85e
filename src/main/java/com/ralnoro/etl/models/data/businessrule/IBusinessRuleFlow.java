/*
 * Declares a business rule flow data object that keeps versions, finds one by DISUsageVersion, and
 * provides a default version, default column lengths and a String property map.
 */
package com.ralnoro.etl.models.data.businessrule;

import com.ralnoro.etl.models.DISUsageVersion;
import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.data.IFolder;
import java.util.Map;

/**
 * The model of a business rule flow.
 */
public interface IBusinessRuleFlow extends IDataObject
{
    /**
     * Takes a DISUsageVersion and returns the matching flow version, while getDefaultVersion needs
     * no argument.
     */
    IBusinessRuleFlowVersion findVersion(DISUsageVersion version);

    /**
     * Maps column names to Integer lengths.
     */
    Map<String, Integer> getDefaultColumnLengths();

    IBusinessRuleFlowVersion getDefaultVersion();

    IFolder getFolder();

    String getID();

    String getName();

    String getOMRType();

    Map<String, String> getProperties();

    String getPublicType();

    void setChanged(boolean bChanged);

}
