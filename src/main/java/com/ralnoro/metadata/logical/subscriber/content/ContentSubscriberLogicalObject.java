/*
 * Wraps an ITContentSubscriber metadata object as a logical object of the content subscriber type.
 * delete reports progress, then removes the backing subscriber. On failure it logs the exception
 * and, if the interaction still allows prompting, shows an OK, OK to all or Cancel warning. Both
 * move checks refuse every move.
 */
package com.ralnoro.metadata.logical.subscriber.content;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.FolderInterface;
import com.ralnoro.metadata.logical.LogicalObject;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.MemberInterface;
import com.ralnoro.metadata.logical.MoveDisallowedCause;
import com.ralnoro.metadata.logical.OperationUserInteractionInterface;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.logical.UtilMisc;
import com.ralnoro.metadata.logical.UtilPlatformServices;
import com.ralnoro.metadata.remote.ITContentSubscriber;
import com.ralnoro.services.information.metadata.SubscriberInterface;

import java.rmi.RemoteException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.JOptionPane;

public class ContentSubscriberLogicalObject extends LogicalObject implements MemberInterface {

	private static final Logger log = Logger.getLogger(ContentSubscriberLogicalObject.class.getName());

	
	public ContentSubscriberLogicalObject(ITContentSubscriber mdoITContentSubscriber, TypeInterface type, Factory factory) throws RemoteException
	{
		super(mdoITContentSubscriber, type, factory);
	}
	
	/**
	 * Returns true only when the smart object was found and its delete() call returned normally; a
	 * null smart object gives false with no log entry or prompt.
	 */
	public boolean delete(OperationUserInteractionInterface oui)
	{
		String progressText = UtilMisc.getMessage(RB.getStringResource("CSLO.UpdProgDelete.fmt.txt"), getName());
		oui.updateProgress(progressText);
		try
		{
			SubscriberInterface sub = (SubscriberInterface)UtilPlatformServices.getSmartObject(this);
			if (sub == null)
				return false;
			sub.delete();
			return true;
		}
		catch (Exception e)
		{
			log.log(Level.WARNING, e.toString(), e);
			// The prompt appears only while oui allows it; the chosen button and oui go to the
			// Updater, and the method returns false whatever the user picks.
			if(oui.continueOperationWithPrompting())
			{

				String messageText = UtilMisc.getMessage(
				RB.getStringResource("CSLO.DeleteFailedMsg.fmt.txt"), getName(), UtilMisc.getExceptionMessageText(e));
				int choice = oui.displayMessage(RB.getStringResource("CSLO.DeleteFailedTitle.txt"), messageText,
				JOptionPane.WARNING_MESSAGE, OperationUserInteractionInterface.OK_OKTOALL_CANCEL_CHOICE_SET);
				OperationUserInteractionInterface.Updater.updateUsingOkOkToAllCancelValue_OkToAllTerminatesPrompting(oui, choice);
			}
		}
		return false;
	}

	public Icon getIcon() {
		return this.getTypeInterface().getIcon(1);
	}
	
	public MoveDisallowedCause checkMoveAllowed() throws LogicalTypeException, RemoteException
	{
		// Both overloads return NO_SUPPORT_FROM_TYPE without looking at the object or the target
		// folder, so content subscribers can never be moved.
		return MoveDisallowedCause.NO_SUPPORT_FROM_TYPE;
	}

	public MoveDisallowedCause checkMoveAllowed(FolderInterface targetFolder) throws LogicalTypeException, RemoteException
	{
		return MoveDisallowedCause.NO_SUPPORT_FROM_TYPE;
	}
}
