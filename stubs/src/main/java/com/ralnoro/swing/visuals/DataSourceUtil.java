/* Stand-in for the platform's data source helpers: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.swing.visuals;

import com.ralnoro.iom.SAS.IWorkspace;
import com.ralnoro.swing.models.remotefileselector2.ifileservice.IFileServiceAdapterSupport;

/** Checks files on the server of a workspace. */
public class DataSourceUtil {
    /** True when the path names an existing file on the workspace's server. */
    public static boolean isExistingFile(IWorkspace workspace, String path) {
        return IFileServiceAdapterSupport.getFileType(workspace, null, null, path) != null;
    }
}
