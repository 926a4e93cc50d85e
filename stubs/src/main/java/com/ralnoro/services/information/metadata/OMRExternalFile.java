/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.util.UsageVersion;

public class OMRExternalFile {
    public static final UsageVersion CURRENT_VERSION = new UsageVersion(1, 0);
}
