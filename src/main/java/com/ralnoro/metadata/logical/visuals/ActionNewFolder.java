package com.ralnoro.metadata.logical.visuals;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.FolderInterface;
import com.ralnoro.metadata.logical.LogicalObjectInterface;
import com.ralnoro.metadata.logical.LogicalTypeActionEvent;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.UtilMetadata;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Tree;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;

/**
 * Makes a new folder in a folder: asks for its name, then creates the folder (a Tree of public
 * type Folder) under the parent's tree and tells the factory's listeners to refresh the parent.
 */
public class ActionNewFolder extends AbstractAction implements NewObjectActionInterface
{
    private static final long serialVersionUID = 1L;

    /** The public type of folders. */
    private static final String FOLDER_TYPE = "Folder";

    /** The usage version folders are made with (1.0, encoded). */
    private static final double FOLDER_USAGE_VERSION = 1000000.0;

    protected final FolderInterface m_parent;

    protected final Frame m_frame;

    protected final Factory m_factory;

    protected final Config m_config;

    /**
     * @param parent the folder the new folder goes in.
     * @param frame the window the prompts are shown over.
     * @param factory the factory of the types.
     * @param config how the new folder is set up, or null.
     */
    public ActionNewFolder(FolderInterface parent, Frame frame, Factory factory, Config config)
    {
        // Uses the same key as getActionLabel, so the menu text and the reported label always
        // match.
        super(RB.getStringResource("ActionNewFolder.Label.txt"));
        m_parent = parent;
        m_frame = frame;
        m_factory = factory;
        m_config = config;
    }

    public String getActionLabel()
    {
        return RB.getStringResource("ActionNewFolder.Label.txt");
    }

    public void actionPerformed(ActionEvent e)
    {
        // Without a config the prompt starts empty. With one, it starts from the name field's
        // initial value.
        String sInitial = m_config == null ? null : m_config.getInitValue(ConfigGeneralPanel.NAME);
        String sName = TextInputDialog.showInputDialog(m_frame, RB.getStringResource("ActionNewFolder.Title.txt"),
            RB.getStringResource("ActionNewFolder.Prompt.txt"), 60, sInitial);
        // A null answer creates nothing. An empty name goes on to createFolder, which refuses it.
        if (sName == null)
            return;
        try
        {
            createFolder(sName);
        }
        catch (Exception ex)
        {
            // Every failure ends here and is shown to the user, including an empty or duplicate
            // name. The action itself never throws.
            UtilGui.displayExceptionError(ex);
        }
    }

    /**
     * Create the folder under the parent.
     * @param sName the name of the new folder.
     * @return the new folder's tree.
     */
    protected Tree createFolder(String sName) throws RemoteException, MdException, LogicalTypeException
    {
        if (sName.length() == 0)
            throw new LogicalTypeException(RB.getStringResource("GeneralTab.NameRequired.txt"));
        MdFactory mdFactory = m_factory.getMdFactory();
        // The store holds every object read or made below. The finally block disposes of it on
        // success and on failure.
        MdObjectStore store = mdFactory.createObjectStore(null, "ActionNewFolder");
        try
        {
            Tree parentTree = UtilMetadata.getJOMAObjectFromLogicalObject(m_parent, store);
            if (parentTree == null)
                throw new LogicalTypeException(m_parent.getName());
            // Names are compared ignoring case, so Reports clashes with reports. The check runs
            // before anything is created, so a clash leaves the repository unchanged.
            for (Object o : parentTree.getSubTrees())
            {
                if (sName.equalsIgnoreCase(((Tree) o).getName()))
                    throw new LogicalTypeException(com.ralnoro.text.Message.format(
                        RB.getStringResource("GeneralTab.NameInUse.fmt.txt"), sName));
            }
            // Made in the repository that getRepositoryShortId gives, which a subclass may point
            // elsewhere.
            Tree tree = (Tree) mdFactory.createComplexMetadataObject(store, sName, "Tree", getRepositoryShortId(parentTree));
            tree.setPublicType(FOLDER_TYPE);
            tree.setUsageVersion(FOLDER_USAGE_VERSION);
            // The folder is linked both ways, to its parent and from the parent's subtrees, before
            // the store writes anything.
            tree.mdSetObject("ParentTree", parentTree);
            parentTree.getSubTrees().add(tree);
            // Writes the store's changes at once. The refresh below is sent only after this
            // succeeds.
            store.updatedMetadataAll();

            List<LogicalObjectInterface> changed = new ArrayList<LogicalObjectInterface>(1);
            changed.add(m_parent);
            // Listeners get the parent, not the new folder, so they reload the container that now
            // holds it.
            m_factory.fireActionPerformed(new LogicalTypeActionEvent(this, "EVENT_REFRESH_CONTAINER", changed));
            return tree;
        }
        finally
        {
            store.dispose();
        }
    }

    /**
     * @return the 8 character id of the repository the new folder is made in: the parent's.
     */
    protected String getRepositoryShortId(Tree parentTree) throws RemoteException, MdException
    {
        // For an id of ABCDEFGH.IJKLMNOP this gives ABCDEFGH. An id shorter than 8 characters
        // throws StringIndexOutOfBoundsException.
        return parentTree.getId().substring(0, 8);
    }

}
