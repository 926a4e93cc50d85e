package com.ralnoro.etl.models.data.businessrule;

import com.ralnoro.etl.models.DISUsageVersion;
import com.ralnoro.etl.models.data.IFolder;
import java.util.Map;

/**
 * IBusinessRuleFlow
 */
public interface IBusinessRuleFlow extends com.ralnoro.etl.models.IObject
{
    IBusinessRuleFlowVersion findVersion(DISUsageVersion p0);

    Map<String, Integer> getDefaultColumnLengths();

    String getDefaultVersion();

    IFolder getFolder();

    String getID();

    String getName();

    String getOMRType();

    Map<String, String> getProperties();

    String getPublicType();

    void setChanged(boolean p0);

}
