/* Stand-in for the platform's remote file selector: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.swing.models.remotefileselector2.ifileservice;

import org.apache.log4j.Logger;
import org.omg.CORBA.StringHolder;

import com.ralnoro.iom.SAS.IFileService;
import com.ralnoro.iom.SAS.IWorkspace;
import com.ralnoro.iom.SAS.IFileServicePackage.ListFilesMode;
import com.ralnoro.iom.SAS.IFileServicePackage.TypeCategorySeqHolder;
import com.ralnoro.iom.SASIOMDefs.DateTimeSeqHolder;
import com.ralnoro.iom.SASIOMDefs.LongSeqHolder;
import com.ralnoro.iom.SASIOMDefs.StringSeqHolder;

/** Asks the file service of a workspace server about files. */
public class IFileServiceAdapterSupport {
    private static final Logger LOG = Logger.getLogger(IFileServiceAdapterSupport.class);

    /**
     * The type the server reports for the path (by listing its directory), or null when it is not
     * there or cannot be asked. The file name may be given instead of a path; the file reference is
     * not used by this stand-in.
     */
    public static String getFileType(IWorkspace workspace, String fileRef, String fileName, String path) {
        String p = path != null ? path : fileName;
        if (workspace == null || p == null) {
            return null;
        }
        String normalized = p.replace('\\', '/');
        int slash = normalized.lastIndexOf('/');
        String dir = slash > 0 ? p.substring(0, slash) : (slash == 0 ? p.substring(0, 1) : ".");
        String name = p.substring(slash + 1);
        try {
            IFileService fs = workspace.FileService();
            boolean[] fieldMask = { true, true, false, false, false, false };
            StringSeqHolder names = new StringSeqHolder();
            StringSeqHolder types = new StringSeqHolder();
            fs.ListFiles(dir, ListFilesMode.ListFilesModePath, fieldMask, new StringHolder(), names, types,
                new TypeCategorySeqHolder(), new LongSeqHolder(), new DateTimeSeqHolder(), new StringSeqHolder());
            if (names.value == null) {
                return null;
            }
            for (int i = 0; i < names.value.length; i++) {
                if (name.equals(names.value[i])) {
                    return types.value != null && i < types.value.length && types.value[i] != null ? types.value[i] : "File";
                }
            }
            return null;
        } catch (Exception e) {
            LOG.debug("Cannot check " + p, e);
            return null;
        }
    }
}
