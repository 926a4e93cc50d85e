/* Stand-in for the metadata server client: an in-memory model of the metadata objects, no server behind it. */
package com.ralnoro.metadata.remote;

import com.ralnoro.metadata.remote.impl.MdObjectSupport;
import java.rmi.RemoteException;

public interface PromptGroup extends AbstractPrompt {
    default String getGroupInfo() throws MdException, RemoteException {
        return mdAttr("GroupInfo");
    }
    default Transformation getValueSource() throws MdException, RemoteException {
        return (Transformation) mdObject("ValueSource");
    }
    default void setValueSource(Transformation v0) throws MdException, RemoteException {
        mdSetObject("ValueSource", v0);
    }
}
