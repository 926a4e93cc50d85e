/*
 * Wraps a stored event subscriber as a logical object that can be deleted from the workspace but
 * not moved. Deletion reports progress, resolves the subscriber through the platform services and
 * deletes it. On failure it logs the error and, when the interaction still allows prompting, asks
 * the user how to continue. The icon comes from the object's type.
 */
package com.ralnoro.metadata.logical.subscriber.event;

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
import com.ralnoro.metadata.remote.ITEventSubscriber;
import com.ralnoro.services.information.metadata.SubscriberInterface;

import java.rmi.RemoteException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.JOptionPane;

public class EventSubscriberLogicalObject
   extends LogicalObject
   implements MemberInterface {
   private static final Logger log = Logger.getLogger(EventSubscriberLogicalObject.class.getName());

   public EventSubscriberLogicalObject(ITEventSubscriber mdoITEventSubscriber, TypeInterface type, Factory factory)
   throws RemoteException {
      super(mdoITEventSubscriber, type, factory);
   }

   /* (non-Javadoc)
    * @see com.ralnoro.metadata.logical.LogicalObject#delete(com.ralnoro.metadata.logical.OperationUserInteractionInterface)
    */
   public boolean delete(OperationUserInteractionInterface oui) {
      // The progress text is the formatted delete message with this object's name filled in, and
      // it is shown before any deletion is attempted.
      String progressText = UtilMisc.getMessage(RB.getStringResource("ESLO.UpdProgDelete.fmt.txt"), getName());

      oui.updateProgress(progressText);

      try {
         SubscriberInterface sub = (SubscriberInterface)UtilPlatformServices.getSmartObject(this);

         // A null result means there is nothing to delete; it is reported as false without logging
         // or prompting.
         if (sub == null) {
            return false;
         }

         // True is returned only when this call completes without throwing.
         sub.delete();

         return true;
      }
      catch (Exception e) {
         // Every exception is logged at warning level with its stack trace before any prompt is
         // considered.
         log.log(Level.WARNING, e.toString(), e);

         // The user is prompted only while the interaction still asks for prompting. The choice
         // from the OK, OK to all and Cancel set is handed to the updater, which adjusts how the
         // operation continues. Whether or not a prompt is shown, a failed delete returns false.
         if (oui.continueOperationWithPrompting()) {
            String messageText = UtilMisc.getMessage(RB.getStringResource("ESLO.DeleteFailedMsg.fmt.txt"), getName(),
                                                     UtilMisc.getExceptionMessageText(e));

            int choice =
               oui.displayMessage(RB.getStringResource("ESLO.DeleteFailedTitle.txt"), messageText, JOptionPane.WARNING_MESSAGE,
                                  OperationUserInteractionInterface.OK_OKTOALL_CANCEL_CHOICE_SET);

            OperationUserInteractionInterface.Updater.updateUsingOkOkToAllCancelValue_OkToAllTerminatesPrompting(oui,
                                                                                                                 choice);
         }

         return false;
      }
   }

   @Override
   public Icon getIcon() {
      // The icon depends only on the type, so every event subscriber shows the same one.
      return getTypeInterface().getIcon(1);
   }

   /* (non-Javadoc)
    * @see com.ralnoro.metadata.logical.MemberInterface#checkMoveAllowed()
    */
   /**
    * Moving event subscribers is not supported.
    *
    * @return MoveDisallowedCause.NO_SUPPORT_FROM_TYPE
    */
   @Override
   public MoveDisallowedCause checkMoveAllowed()
   throws LogicalTypeException, RemoteException {
      return MoveDisallowedCause.NO_SUPPORT_FROM_TYPE;
   }

   /* (non-Javadoc)
    * @see com.ralnoro.metadata.logical.MemberInterface#checkMoveAllowed(com.ralnoro.metadata.logical.FolderInterface)
    */
   /**
    * Moving event subscribers is not supported.
    *
    * @param  targetFolder the folder the object would be moved to
    * @return MoveDisallowedCause.NO_SUPPORT_FROM_TYPE
    */
   @Override
   public MoveDisallowedCause checkMoveAllowed(FolderInterface targetFolder)
   throws LogicalTypeException, RemoteException {
      // The target folder is never examined, so the answer is the same for every folder.
      return MoveDisallowedCause.NO_SUPPORT_FROM_TYPE;
   }
}
