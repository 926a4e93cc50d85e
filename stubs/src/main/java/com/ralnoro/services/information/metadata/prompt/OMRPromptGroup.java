/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata.prompt;

import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.information.OMIServer;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.metadata.Metadata;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.util.UsageVersion;

/** A prompt group as a public object: its definition (GroupInfo) and the objects its values come from. */
public class OMRPromptGroup extends Metadata implements OMRPromptGroupInterface {
    public static final UsageVersion CURRENT_VERSION = new UsageVersion(1, 0);
    private RepositoryInterface _repository;

    public OMRPromptGroup(OMIServer server, Root entity) {
        super(server, entity);
    }

    /** The public object of a PromptGroup metadata object. */
    public OMRPromptGroup(Object promptGroup) {
        this(Metadata.serverOf((Root) promptGroup), (Root) promptGroup);
    }

    @SuppressWarnings("unchecked")
    public void addValueSource(MetadataInterface source) throws java.rmi.RemoteException {
        if (!getRepositoryEntity().mdList("ValueSources").contains(source.getRepositoryEntity())) getRepositoryEntity().mdList("ValueSources").add(source.getRepositoryEntity());
    }

    public RepositoryInterface getRepository() throws java.rmi.RemoteException { return _repository != null ? _repository : super.getRepository(); }
    public void setRepository(RepositoryInterface repository) { _repository = repository; }
    public String getGroupInfo() { return attr("GroupInfo"); }
    public void setGroupInfo(String info) { setAttr("GroupInfo", info); }
}
