/*
 * Serializable holder of a library's libref, name and description, plus its TableVO entries.
 */
package com.ralnoro.ci.services.common.metadata;

import java.io.Serializable;
import java.util.List;

public class LibraryVO implements Serializable {
    private static final long serialVersionUID = 1L;
    public String libref;
    public String name;
    public String description;
    public List<TableVO> tables;
}
