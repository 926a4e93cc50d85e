/* Stand-in for MetadataTemplate: the platform's access to the metadata server for DAOs (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.common.client.dao.omr;

import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.user.UserContextInterface;

/** The metadata server and the user that DAOs reach it as. */
public class MetadataTemplate {

    private UserContextInterface userContext;
    private ServerInterface server;

    public UserContextInterface getUserContext() {
        return userContext;
    }

    public void setUserContext(UserContextInterface userContext) {
        this.userContext = userContext;
    }

    public ServerInterface getServer() {
        return server;
    }

    public void setServer(ServerInterface server) {
        this.server = server;
    }
}
