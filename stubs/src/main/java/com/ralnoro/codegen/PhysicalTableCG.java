/* Stand-in for the ETL designer's code generation engine: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.codegen;

import com.ralnoro.metadata.remote.ClassifierMap;
import com.ralnoro.metadata.remote.WorkTable;

/** The code generator of a table; tells the member type (DATA or VIEW) a step writes the table as. */
public class PhysicalTableCG {
    /** The member type of a table written as a view. */
    public static final String VIEW = "VIEW";
    /** The member type of a table written as data. */
    public static final String DATA = "DATA";
    private final WorkTable table;

    public PhysicalTableCG(WorkTable table) {
        this.table = table;
    }

    public WorkTable getTable() {
        return table;
    }

    /** The member type the table is written as: its own MemberType when set, else DATA. */
    public String getMemberType(ClassifierMap map) {
        String type = table == null ? null : table.mdAttr("MemberType");
        return VIEW.equalsIgnoreCase(type) ? VIEW : DATA;
    }
}
