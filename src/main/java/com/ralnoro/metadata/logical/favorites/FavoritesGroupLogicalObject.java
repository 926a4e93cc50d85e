package com.ralnoro.metadata.logical.favorites;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.OperationUserInteractionInterface;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.logical.UtilPlatformServices;
import com.ralnoro.metadata.remote.FavoritesContainer;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.text.Message;
import com.ralnoro.util.UsageVersion;

import java.rmi.RemoteException;

/**
 * Implementation of a Favorites Group item in the favorites tree logical object set.
 * 
 * FavoritesGroupLogicalObject refers to the Favorites Group item in the favorites tree object set.
 *
 */
public class FavoritesGroupLogicalObject extends AbstractFavoritesContainerLogicalObject
{

	//
	//	Current major/minor Usage Version
	//
	public static final UsageVersion CURRENT_VERSION = new UsageVersion(1,0);
	
	
	/**
	 * Create a FavoritesGroupLogicalObject instance that corresponds to a FavoritesContainer instance.
	 * 
	 * @param favoritesGroup a container object
	 * @param type type information.
	 * @param factory logical object factory
	 * @throws RemoteException if a communication error occurs.
	 */
	public FavoritesGroupLogicalObject(FavoritesContainer favoritesGroup, TypeInterface type, Factory factory) throws RemoteException
	{
		super(favoritesGroup, type, factory);
		// Accepts usage versions from 0.0 up to the current 1.0.
		setCompatibility(new UsageVersion(0,0), CURRENT_VERSION);

	}

	
	/**
	 * Delete this Favorites Group item.
	 *
	 * @param oui A way to communicate with the user.
	 * @return true if the item was deleted, false otherwise.
	 * @throws LogicalTypeException when an unexpected API error occurs.
	 * @throws RemoteException if a communication error occurs.
	 */
	public boolean delete(OperationUserInteractionInterface oui) throws LogicalTypeException, RemoteException
	{
		
		String progressText = getProgressMessageForDelete();
		
		oui.updateProgress(progressText);
		
		UtilPlatformServices.DetachedTransaction detachedTransaction = null;
				
		try
		{
			// The transaction is always rolled back in the finally block, so the delete must not
			// depend on a commit of this transaction to take effect.
			detachedTransaction = UtilPlatformServices.getDetachedTransaction();
			
			MetadataInterface mi = detachedTransaction.getSmartObject(this);
			
			mi.delete();
			
			return true;
		}
		catch (ServiceException e)
		{
			// Only prompts when the user interaction still allows it; once OK to All is chosen,
			// later failures are skipped silently.
			if (oui.continueOperationWithPrompting() == true)
			{
				String messageText	= Message.format(RB.getResources(), "FavoritesGroupLogicalObject.DeleteError.fmt.txt", getName());
				int choice = oui.displayMessage(RB.getStringResource("FavoritesGroupLogicalObject.DeleteTitle.txt"), 
					     messageText, 2, OperationUserInteractionInterface.OK_OKTOALL_CANCEL_CHOICE_SET);

			
					// OK to All turns off further prompting on this interaction object for the
					// rest of the operation.
					OperationUserInteractionInterface.Updater.updateUsingOkOkToAllCancelValue_OkToAllTerminatesPrompting(oui, choice);
			}
		}
		finally 
		{
			if (detachedTransaction != null)
				detachedTransaction.rollback();
		}
		
		// Reached only after a ServiceException, whether or not the user was prompted.
		return false;
	}


}
