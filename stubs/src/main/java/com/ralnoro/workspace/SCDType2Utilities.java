/* Stand-in for the desktop application framework's slowly changing dimension helpers: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;

import java.rmi.RemoteException;

import com.ralnoro.metadata.remote.ClassifierMap;
import com.ralnoro.metadata.remote.Column;
import com.ralnoro.metadata.remote.FeatureMap;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.PhysicalTable;

/** Helpers for the type 2 slowly changing dimension loader: its begin and end date mappings. */
public class SCDType2Utilities {
    /** The roles of the begin date (0) and end date (1) feature maps. */
    private static final String[] ROLES = { "SCD2_FROMDATE", "SCD2_TODATE" };

    /** The feature map of the classifier map with the role, or null. */
    public static FeatureMap findFeatureMapByRole(ClassifierMap map, String role) throws MdException, RemoteException {
        for (Object o : map.getFeatureMaps()) {
            if (o instanceof FeatureMap && role.equals(((FeatureMap) o).getTransformRole())) {
                return (FeatureMap) o;
            }
        }
        return null;
    }

    /** The column of the table with the name (ignoring case), or null. */
    public static Column findMetadataColumnFromName(PhysicalTable table, String name) throws MdException, RemoteException {
        for (Object o : table.getColumns()) {
            if (o instanceof Column && name.equalsIgnoreCase(((Column) o).getName())) {
                return (Column) o;
            }
        }
        return null;
    }

    /** Makes the feature map that fills the column with the begin (kind 0) or end (kind 1) date. */
    public static FeatureMap createSCD2FeatureMap(ClassifierMap map, Column column, int kind) throws MdException, RemoteException {
        FeatureMap fm = (FeatureMap) Workspace.getMdFactory().createComplexMetadataObject(map.getObjectStore(), map,
            ROLES[kind], "FeatureMap", map.getRepositoryID(), "FeatureMaps");
        fm.mdSetAttr("TransformRole", ROLES[kind]);
        fm.getFeatureTargets().add(column);
        return fm;
    }
}
