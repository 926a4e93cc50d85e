/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.metadata.remote.MdOMIUtil;
import java.util.List;

public interface AuthorizationInfoInterface {
    List<PermissionInfoInterface> getPermissionInfoList();
    MdOMIUtil getIdentityInfo();
}
