package com.ralnoro.metadata.logical.visuals;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.FolderInterface;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Tree;

import java.awt.Frame;
import java.rmi.RemoteException;

/**
 * Makes a new folder in a folder whose content is mapped to a repository of its own: the new
 * folder is made in the named repository rather than in the parent's.
 */
public class ActionNewFolderUnderContentMappedRoot extends ActionNewFolder
{
    private static final long serialVersionUID = 1L;

    private final String m_sRepositoryName;

    /**
     * @param parent the folder the new folder goes in.
     * @param frame the window the prompts are shown over.
     * @param factory the factory of the types.
     * @param config how the new folder is set up, or null.
     * @param sRepositoryName the name of the repository the folder is made in.
     */
    public ActionNewFolderUnderContentMappedRoot(FolderInterface parent, Frame frame, Factory factory, Config config,
        String sRepositoryName)
    {
        super(parent, frame, factory, config);
        m_sRepositoryName = sRepositoryName;
    }

    /**
     * @return the 8 character id of the named repository; the parent's when no repository has the
     *         name.
     */
    protected String getRepositoryShortId(Tree parentTree) throws RemoteException, MdException
    {
        for (CMetadata repository : m_factory.getOMIUtil().getRepositories())
        {
            // Names compare case-sensitively, repositories with no name are skipped, and the first
            // match wins.
            if (repository.getName() != null && repository.getName().equals(m_sRepositoryName))
            {
                String sId = repository.getId();
                // Keeps the part after the first dot, so A0000001.ABCDEFGH gives ABCDEFGH. With no
                // dot, indexOf gives -1 and the whole id is kept.
                return sId.substring(sId.indexOf('.') + 1);
            }
        }
        // No repository has the name, so the folder goes in the parent's repository.
        return super.getRepositoryShortId(parentTree);
    }

}
