package com.ralnoro.metadata.logical;

import com.ralnoro.metadata.logical.visuals.BIPTreeElementGeneralPropertyTab;
import com.ralnoro.metadata.logical.visuals.Config;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.workspace.WAPropertyTab;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

/**
 * Base of the object factories of the logical types: the type and the factory, no actions, and a
 * General tab as the only property tab, unless a subclass gives more.
 */
public abstract class BaseObjectFactory implements ObjectFactoryInterface
{
    protected Factory _factory;

    protected TypeInterface _type;

    /**
     * One shared zero-length array, returned by both getActions methods. A zero-length array has
     * no elements that could be changed.
     */
    public static final Action[] EMPTY_ACTION_ARRAY = new Action[0];

    /**
     * @param type the type the factory makes objects of.
     */
    public BaseObjectFactory(TypeInterface type)
    {
        this(type, Factory.getInstance());
    }

    /**
     * @param type the type the factory makes objects of.
     * @param factory the factory of the types.
     */
    public BaseObjectFactory(TypeInterface type, Factory factory)
    {
        _type = type;
        _factory = factory;
    }

    public Action[] getActions(LogicalObjectInterface lobData, Root mdoData, Config config) throws RemoteException
    {
        return EMPTY_ACTION_ARRAY;
    }

    public Action[] getActions(LogicalObjectInterface[] aLogicalObjects, Root[] aObjects, Config config) throws RemoteException
    {
        return EMPTY_ACTION_ARRAY;
    }

    public Factory getFactory()
    {
        return _factory;
    }

    /**
     * @return the General tab of the object, in the folder it is in: a folder's parent folder, else the first folder
     * that holds the object.
     */
    public BIPTreeElementGeneralPropertyTab getGeneralPropertyTab(Root root, Config config) throws MdException, RemoteException
    {
        AssociationList trees = root.getTrees();
        // A folder's General tab shows its parent folder. Any other object shows the first folder
        // of its trees, or none when it is in no folder.
        Tree tree = root instanceof Tree ? ((Tree) root).getParentTree() : trees == null || trees.isEmpty() ? null : (Tree) trees.get(0);
        return new BIPTreeElementGeneralPropertyTab(root, tree, 1, _type, config);
    }

    public List<WAPropertyTab> getPropertyTabs(LogicalObjectInterface lob, Root root, Config config) throws MdException, RemoteException
    {
        // Sized for the General tab alone. Subclasses that give more tabs override this method.
        List<WAPropertyTab> tabs = new ArrayList<WAPropertyTab>(1);
        tabs.add(getGeneralPropertyTab(root, config));
        return tabs;
    }

    public boolean isTypeContainedByFolder(String sPublicType)
    {
        // Hands the question to the factory, so nested types and unknown types answer false.
        return _factory.isTypeContainedByFolder(sPublicType);
    }

}
