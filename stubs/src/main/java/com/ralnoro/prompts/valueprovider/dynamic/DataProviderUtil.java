/* Stand-in for DataProviderUtil: the prompt framework's data provider helpers (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.prompts.valueprovider.dynamic;

import java.util.Locale;

import com.ralnoro.services.information.metadata.LogicalServerInterface;
import com.ralnoro.services.information.metadata.PhysicalTableInterface;
import com.ralnoro.services.information.metadata.SASLibraryInterface;

public final class DataProviderUtil {

    /** The key of the most rows a relational value list reads, in a data provider's threshold map. */
    public static final String RELATIONAL_LIST_THRESHOLD = "RELATIONAL_LIST_THRESHOLD";

    private DataProviderUtil() {
    }

    /** The library of the table, or null when there is no table. */
    public static SASLibraryInterface getLibrary(PhysicalTableInterface table, Locale locale) throws Exception {
        return table == null ? null : table.getLibrary();
    }

    /** A workspace server that is not pooled, told by its logical server name. */
    public static boolean isWorkspaceServer(LogicalServerInterface server) throws Exception {
        String name = nameOf(server);
        return name != null && name.contains("Workspace") && !name.contains("Pooled");
    }

    public static boolean isPooledServer(LogicalServerInterface server) throws Exception {
        String name = nameOf(server);
        return name != null && name.contains("Pooled");
    }

    private static String nameOf(LogicalServerInterface server) throws Exception {
        Object name = server == null ? null : server.getName();
        return name == null ? null : name.toString();
    }
}
