/*
 * JSON-bound holder naming a parent, a source data column value and an operator for a value
 * dependency; unknown JSON properties are ignored on reading.
 */
package com.ralnoro.ci.services.common.promptbuilder;

import com.ralnoro.ci.services.common.BaseObjectVO;
import com.ralnoro.ci.services.common.customdetails.DataSourceColumnFieldValueVO;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Class will contain value dependency in the source data column information.
 */

@JsonIgnoreProperties( ignoreUnknown = true )
public class ValueDependencyVO extends BaseObjectVO {
	@JsonIgnore
	private static final long serialVersionUID = 1L;
	public String parentName;
	public DataSourceColumnFieldValueVO column;
	public String operator;
}
