/*
 * Jackson binds these four public fields from the request JSON by property name.
 */
package com.ralnoro.analytics.crm.cm.client.controller.args;

import com.ralnoro.analytics.crm.flow.inbound.client.IBVariableVO;
import com.ralnoro.ci.services.common.BaseArgs;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The request body carrying importType, libName, tableName, variables; unknown JSON properties are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LibTableNameIBVarsImpTypeArgs extends BaseArgs {

    @JsonIgnore
    private static final long serialVersionUID = 1L;

    /**
     * This is a primitive int, so an omitted importType reads as 0.
     */
    public int importType;
    public String libName;
    public String tableName;
    /**
     * This is null if the property is absent, and an empty JSON array gives an empty list.
     */
    public List<IBVariableVO> variables;

}
