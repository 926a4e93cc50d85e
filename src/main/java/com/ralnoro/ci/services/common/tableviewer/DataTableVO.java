/*
 * Holds a data table's physical and library names together with the shared name, description and
 * audit fields. Unknown JSON properties are ignored when it is read.
 */
package com.ralnoro.ci.services.common.tableviewer;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class DataTableVO extends LibraryTableBaseVO
{
    private static final long serialVersionUID = 1L;
    public String physicalName;
    public String libName;
}
