/*
 * Group value object with no fields or logic of its own; everything comes from
 * BaseGroupDefinitionVO.
 */
package com.ralnoro.ci.services.common.promptbuilder;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RootGroupVO extends BaseGroupDefinitionVO {

    @JsonIgnore
    private static final long serialVersionUID = 1L;

    public RootGroupVO() {
    }

}
