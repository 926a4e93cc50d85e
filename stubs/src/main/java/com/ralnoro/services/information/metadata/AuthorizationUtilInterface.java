/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata;

import java.util.List;

public interface AuthorizationUtilInterface {
    AuthorizationInfoInterface getAuthorizations(List v0, List v1);
    Object discard();
}
