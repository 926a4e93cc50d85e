/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.meta.SASOMI.IServer;
import java.util.List;

public interface LogicalServerInterface {
    IServer getName();
    List getServed();
}
