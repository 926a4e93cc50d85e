/* Stand-in for the desktop application framework's metadata helpers: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace.metadata;

import java.rmi.RemoteException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.workspace.Workspace;

/** Helpers for metadata objects. */
public class WsMetadataUtil {
    /** Whether the id is that of a new object (not yet saved: its id starts with '$'). */
    public static boolean isNewObject(String id) {
        return id == null || id.startsWith("$");
    }

    /**
     * Whether the object lives in the project repository the application works in (the
     * "Workspace.ProjectRepositoryId" default); false when the application uses no project repository.
     */
    public static boolean isProjectObject(Object object) {
        Workspace w = Workspace.getWorkspace();
        if (w == null || !w.getApplicationChecksProjectRepository() || !(object instanceof CMetadata)) {
            return false;
        }
        String project = w.getAppDefaultsFile().getPropertyString("Workspace.ProjectRepositoryId");
        try {
            String fqid = ((CMetadata) object).getFQID();
            return project != null && fqid != null && fqid.startsWith(project);
        } catch (RemoteException e) {
            return false;
        }
    }

    /** A metadata timestamp ("18Jan2006:14:03:41") in the locale's medium format; the text as given when it does not parse. */
    public static String formatDate(String metadataDate, Locale locale) {
        if (metadataDate == null) {
            return null;
        }
        SimpleDateFormat in = new SimpleDateFormat("ddMMMyyyy:HH:mm:ss", Locale.US);
        try {
            Date d = in.parse(metadataDate.trim());
            return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM,
                locale == null ? Locale.getDefault() : locale).format(d);
        } catch (ParseException e) {
            return metadataDate;
        }
    }
}
