/*
 * Serializable value object for one table: its library name and libref, physical name, name,
 * description and server.
 */
package com.ralnoro.ci.services.common.metadata;

import java.io.Serializable;

public class TableVO implements Serializable {
    private static final long serialVersionUID = 1L;
    public String libName;
    public String libref;
    public String physicalName;
    public String name;
    public String description;
    public String serverName;
}
