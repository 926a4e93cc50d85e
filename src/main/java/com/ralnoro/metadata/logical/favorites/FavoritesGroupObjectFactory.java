package com.ralnoro.metadata.logical.favorites;

import com.ralnoro.metadata.logical.ActionType;
import com.ralnoro.metadata.logical.BaseObjectFactory;
import com.ralnoro.metadata.logical.ContainerContextInterface;
import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalObjectInterface;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.logical.common.GoToFolderLocationAction;
import com.ralnoro.metadata.logical.visuals.Config;
import com.ralnoro.metadata.logical.visuals.ConfigGeneralPanel;
import com.ralnoro.metadata.logical.visuals.NonFolderMemberGeneralPropertyTab;
import com.ralnoro.metadata.logical.visuals.UtilGui;
import com.ralnoro.metadata.remote.FavoritesContainer;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.publicobject.PublicObjectInterface;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Action;

/**
 * Factory used for Favorites Group objects within the logical object set.
 * FavoritesGroup logical objects can be created from this factory.
 * 
 */
public class FavoritesGroupObjectFactory extends BaseObjectFactory implements ContainerContextInterface
{

	/**
	 * Creates a factory for the given Favorites Group type.
	 *
	 * @param  type the Favorites Group type

	 */
	public FavoritesGroupObjectFactory(TypeInterface type)
	{
		super(type);
	}


	/**
	 * Constructor for ObjectFactory.
	 * 
	 * @param type			the type of ObjectFactory
	 * @param factory		the parent Factory object
	 */
	public FavoritesGroupObjectFactory(TypeInterface type, Factory factory)
	{
		super(type, factory);		
	}


	/**
	 * Return an instance of FavoritesGroupLogicalObject that corresponds to the passed Root.
	 *
	 * @param	metadataObject	subject of the new item
	 *
	 * @return an instance of FavoritesGroupLogicalObject that corresponds to the passed Root
	 *
	 * @throws RemoteException if a communication error occurs
	 */
	public LogicalObjectInterface createItemFromMetadataObject(Root metadataObject) throws RemoteException
	{
		return new FavoritesGroupLogicalObject((FavoritesContainer)metadataObject, _type, _factory);
	}


	/**
	 * Return a visual component designed to show the General Property tab for this
	 * logical object.
	 *
	 * @param	root the root subject item
	 * @param	config the configuration settings for the UI
	 *
	 * @return	a visual component designed to show the General Property tab
	 * for this logical object.
	 *
	 * @throws	MdException if a metadata exception occurs while retrieving context data from metadata.
	 * @throws	RemoteException if a communication problem arises when retrieving context data from metadata.
	 * @throws	ServiceException when other platform exceptions occur while retrieving context data from metadata.
	 */
	protected NonFolderMemberGeneralPropertyTab getNonFolderMemberGeneralPropertyTab(Root root, Config config) throws MdException, RemoteException, ServiceException
	{
		// The context field is hidden on the General tab for favorites groups.
		config.setVisible(ConfigGeneralPanel.CONTEXT, false);
		return new FavoritesGroupGeneralTab(root, 1, _type, config);
	}


	/**
	 * Return a set of actions that apply to the specified subject.
	 *
	 * @param	subject the subject item to test
	 * @param	root the Root object for the subject item
	 * @param	config the configuration setting for the UI
	 *
	 * @return	a set of actions that should be used for the subject
	 *
	 * @throws	RemoteException when a remote communication error occurs.
	 */
	public Action[] getActions(LogicalObjectInterface subject, Root root, Config config) throws RemoteException
	{
		// Subjects that are not favorites containers get no actions.
		if (subject instanceof FavoritesContainerLogicalObjectInterface)
		{
			List<Action> actions = new ArrayList<Action>(2);
	
			try
			{
				// Both actions share the same enabled state, taken from whether the subject may
				// create children.
				boolean isWriteAllowed = ((FavoritesContainerLogicalObjectInterface)subject).isCreateChildAllowed();
	 
				// 1. New Group action
				NewFavoritesGroupAction groupAction = new NewFavoritesGroupAction(getFactory().getFrame(),
						((FavoritesContainerLogicalObjectInterface)subject));
				groupAction.setEnabled(isWriteAllowed);
				actions.add(groupAction);
				
				// 2. Add Favorite action
				AddFavoriteAction addAction = new AddFavoriteAction((FavoritesContainerLogicalObjectInterface)subject);
				addAction.setEnabled(isWriteAllowed);
				actions.add(addAction);
	
				return actions.toArray(new Action[actions.size()]);
			}
			catch (Exception e)
			{
				// Any failure while building the actions is shown to the user and the empty action
				// array is returned.
				UtilGui.displayExceptionError(e);
			}
		}

		return EMPTY_ACTION_ARRAY;
	}



	/**
	 * Return a set of actions that apply to the specified subject.
	 *
	 * @param	subjects array of subject items to test
	 * @param	roots array of the Root objects for the subject items
	 * @param	config the configuration setting for the UI
	 *
	 * @return	a set of actions that should be used for the subject(s)
	 *
	 * @throws	RemoteException if a communication error occurs.
	 */
	public Action[] getActions(LogicalObjectInterface[] subjects, Root[] roots, Config config) throws RemoteException
	{
		// Actions are offered only for a single selected subject with a single root; null, empty
		// or multiple selections yield no actions.
		if ((subjects != null && subjects.length == 1) && (roots != null && roots.length == 1))
			return getActions(subjects[0], roots[0], config);
		else
			return EMPTY_ACTION_ARRAY;
	}



	/**
	 * Return a set of actions that apply to the specified subject.
	 *
	 * @param	subject the subject item to test
	 * @param	members the members to which the action may apply
	 *
	 * @param	allMembers *ALL* the members of the folder.
	 *
	 * @return	a set of actions that should be used for the subject
	 * 
	 * @throws	RemoteException if a communication error occurs.
	 */
	public Action[] getActionsForMembers(LogicalObjectInterface subject, List<LogicalObjectInterface> members, List<PublicObjectInterface> allMembers) throws RemoteException
	{
		// Member actions are offered only when the subject is a favorites container.
		if (subject instanceof FavoritesContainerLogicalObjectInterface)
		{
			List<Action> actions = new ArrayList<Action>(3);

			// [1] if [only] one selected, add "go to" action, if desired
			if (members != null && members.size() == 1)
			{
				LogicalObjectInterface obj = members.get(0);
				try
				{
					// The go-to action is added only when the member's public type can live in a
					// folder; a failed lookup just leaves it out.
					if (_factory.isTypeContainedByFolder(obj.getTypeInterface().getPublicType()))
					{
						GoToFolderLocationAction act = new GoToFolderLocationAction(obj);
						actions.add(act);
					}
				}
				catch (Exception e)
				{
					// We don't need to display an error message if we cannot find the right type.
				}
			}
		
			// [2] Add the Remove action only if there are no favoriteGroups being removed
			boolean containsGroup = false;
			// A null member list counts as containing no group, so Remove is still added with a
			// null list.
			if(members != null)
			{
				for(Iterator<LogicalObjectInterface> it = members.iterator(); it.hasNext();)
				{
					LogicalObjectInterface obj = it.next();
					if (obj instanceof FavoritesGroupLogicalObject)
					{
						containsGroup = true;
						break;
					}
				}
			}
		
			// Remove is offered only when no selected member is a favorites group; groups are
			// removed through delete instead.
			if(containsGroup == false)
				actions.add(new RemoveAction((FavoritesContainerLogicalObjectInterface)subject, members));

			return actions.toArray(new Action[actions.size()]);
		}
		else
		{
			return EMPTY_ACTION_ARRAY;
		}
	}



	/**
	 * Test to determine if the specified action can be be displayed/enabled for this
	 * subject.
	 *
	 * @param	action the action to validate for this subject.
	 *
	 * @param	subject
	 *			the logical object being tested.
	 *
	 * @param	members the members to which the action may apply
	 *
	 * @return	true if the action is supported, and false otherwise.
	 * @throws	RemoteException if a communication error occurs.
	 */
	public boolean isActionSupportedForMembers(ActionType action, LogicalObjectInterface subject, List<LogicalObjectInterface> members) throws ServiceException, RemoteException
	{
		// Only delete and rename are restricted; every other action is supported.
		switch (action)
		{
		case DELETE:
		case RENAME:
			boolean favoritesExist = false;
			// Delete and rename are allowed only when every member is a favorites group; a null or
			// empty list allows them.
			if ( members != null && members.isEmpty() == false)
			    for(Iterator<LogicalObjectInterface> it = members.iterator(); it.hasNext();)
				{
					LogicalObjectInterface obj = it.next();
					if (obj instanceof FavoritesGroupLogicalObject == false)
					{
						favoritesExist = true;
						break;
					}
				}
			return !favoritesExist; 
		}
		return true;
	}
}
