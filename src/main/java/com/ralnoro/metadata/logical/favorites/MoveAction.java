/*
 * Moves the selected members of a favorites container one position up or down. On each action it
 * fetches the container and its members through a temporary child server, reorders them with
 * remove-then-insert calls, and persists the container with a single update. It shows any service
 * or remote error in a dialog, and the finally block always destroys the child server.
 */
package com.ralnoro.metadata.logical.favorites;

import com.ralnoro.metadata.logical.LogicalObjectInterface;
import com.ralnoro.metadata.logical.visuals.UtilGui;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.favorites.FavoritesContainer;
import com.ralnoro.swing.visuals.util.Util;
import com.ralnoro.text.Message;
import com.ralnoro.workspace.Workspace;

import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractAction;

class MoveAction extends AbstractAction
{
	private DirectionType _Direction;
	private FavoritesContainerLogicalObjectInterface _Container ;
	/**
	 * Members to move, in the caller's selection order; this order sets the processing sequence
	 * below.
	 */
	private List<LogicalObjectInterface> _Members;
	
	
	public enum DirectionType
	{
		UP(RB.getStringResource("MoveAction.Up.txt")),
        DOWN(RB.getStringResource("MoveAction.Down.txt"));

		private String _Label;
		DirectionType(String label)
		{ 
			_Label = label;
		}
		
		public String getLabel()
		{
			return _Label;
		}
		
	}    
	
	
    public MoveAction(FavoritesContainerLogicalObjectInterface container, List<LogicalObjectInterface> members, DirectionType direction)
    {
		_Direction  = direction;
		_Container  = container;
		_Members = members;
		// A null direction fails here, because its label is read at construction.
		Util.setLabelAndMnemonicOnAction(this,_Direction.getLabel() );
	}

    
    public void actionPerformed(ActionEvent e)
    {
		if (_Container == null)
		{
		    return;
		}
		
		ServerInterface childServer = null;
		
		try
		{
			ServerInterface server = Workspace.getWorkspace().getUserContext().getAuthServer();
			childServer = server.newChild(true);
			
			// Metadata objects are fetched by a key made of the object ID, a slash and its
			// metadata type.
			String key = _Container.getID() + "/" + _Container.getTypeInterface().getMetadataType();		
			MetadataInterface mi = childServer.fetch(key , true);	
			
			// A null fetch result also fails this check, so the error reaches the user through the
			// ServiceException catch.
			if (mi instanceof FavoritesContainer == false)
			{
				String msg = Message.format(RB.getResources(),"NewFavoritesFolderAction.NoFolder.fmt.txt",_Container.getName());
				throw new ServiceException(msg);	
			}

			FavoritesContainer  container = (FavoritesContainer)mi;
			// The count is read once and still holds, since each move removes and reinserts the
			// same favorite.
			int size = container.getFavoriteCount();

			if(size > 1)
			{
				// Members move one at a time, in list order for up and in reverse list order for
				// down, each by one position, and each is removed before being reinserted at its
				// neighbouring index.
				List<LogicalObjectInterface> ordered = new ArrayList<LogicalObjectInterface>(_Members);
				// Reversing keeps adjacent members in order when moving down. For example, with
				// members at 1 and 2 of 4, index 2 moves to 3 first, then 1 moves to 2.
				if (_Direction == DirectionType.DOWN)
				{
					Collections.reverse(ordered);
				}
				for (LogicalObjectInterface item : ordered)
				{
					key = item.getID() + "/" + item.getTypeInterface().getMetadataType();		
					MetadataInterface child = childServer.fetch(key , true);	
					
					if (child != null)
					{
						int currentPos = container.getFavoriteIndex(child);
				    
						// A member that is not in this container is skipped.
						if(currentPos > -1)
						{
							switch (_Direction) 
							{
								case UP:
								{
									if (currentPos >0)
									{
										container.removeFavorite(child);
										container.insertFavorite(child, currentPos-1 );
									}
									break;
								}
								case DOWN:
								{
									if (currentPos < size-1)
									{
										container.removeFavorite(child);
										container.insertFavorite(child, currentPos+1 );
									}
									break;
								}
							}
						}
					}

					
				}
				
				// The update is called once, after all the moves, on the object that was fetched
				// as the container.
				mi.update();

			}
		}
		catch (ServiceException ex)
		{
	        UtilGui.displayExceptionError(ex);
		}
		catch (RemoteException re)
		{
			UtilGui.displayRemoteException(re);
		}

		finally
		{
			if (childServer != null)
			{
				try
				{
					// Failures while destroying the child server are ignored, so they never hide
					// the outcome of the move.
					childServer.destroy();
				}
				catch (Exception ex)
				{
				}
				finally
				{
					childServer = null;
				}
			}
		}
    }
}
