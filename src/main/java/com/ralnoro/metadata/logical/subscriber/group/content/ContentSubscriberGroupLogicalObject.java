package com.ralnoro.metadata.logical.subscriber.group.content;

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
import com.ralnoro.metadata.remote.Group;
import com.ralnoro.services.information.metadata.ContentSubscriberGroupInterface;

import java.rmi.RemoteException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;

/**
  LogicalObject implementation of a Content Subscriber Group public object
 */
public class ContentSubscriberGroupLogicalObject extends LogicalObject implements MemberInterface
{
  private static final Logger log = Logger.getLogger(ContentSubscriberGroupLogicalObject.class.getName());

  /**
      Creates a new ContentSubscriberGroupLogicalObject instance.
   */
  public ContentSubscriberGroupLogicalObject(Group mdoGroup, TypeInterface type, Factory factory)
      throws RemoteException
  {
    super(mdoGroup, type, factory);
  }

  /**
      Delete this object.

      @param oui An operation user interaction interface.
      @return <code>true</code> if the operation succeeded
   */
  public boolean delete(OperationUserInteractionInterface oui)
  {
    // Progress is reported before the lookup, so the user sees which group is being deleted even
    // if the lookup fails.
    String progressText = UtilMisc.getMessage(RB.getStringResource("CSGLO.UpdProgDelete.fmt.txt"), this.getName());

    oui.updateProgress(progressText);

    try
    {
      ContentSubscriberGroupInterface grp = (ContentSubscriberGroupInterface)UtilPlatformServices.getSmartObject(this);

      // A missing smart object counts as a failed delete. It is not logged and the user is not
      // prompted.
      if (grp == null)
      {
        return false;
      }
      grp.delete();

      return true;
    }
    catch (Exception e)
    {
      // Every failure is logged, whether or not the user is then prompted.
      log.log(Level.WARNING, e.toString(), e);

      // The prompt is shown only while prompting is still on. Choosing "OK to all" turns it off
      // for the rest of the operation, so later failures return false without asking again.
      if (oui.continueOperationWithPrompting())
      {
        String messageText = UtilMisc.getMessage(RB.getStringResource("CSGLO.DeleteFailedMsg.fmt.txt"),
                                                 this.getName(),
                                                 UtilMisc.getExceptionMessageText(e));

        int choice = oui.displayMessage(RB.getStringResource("CSGLO.DeleteFailedTitle.txt"),
                                        messageText,
                                        2,
                                        OperationUserInteractionInterface.OK_OKTOALL_CANCEL_CHOICE_SET);
        OperationUserInteractionInterface.Updater.updateUsingOkOkToAllCancelValue_OkToAllTerminatesPrompting(oui, choice);
      }

      return false;
    }
  }

  /**
      Get icon from type definition

      @return The type icon.
   */
  public Icon getIcon()
  {
    // The icon comes from the shared type definition, so every group of this type shows the same
    // icon.
    return this.getTypeInterface().getIcon(1);
  }

  /**
      Determines whether or not this ContentSubscriberGroupLogicalObject can be moved.
      Currently Content Subscriber Groups cannot be moved within the application.

      @return Always MoveDisallowedCause.NO_SUPPORT_FROM_TYPE.
   */
  public MoveDisallowedCause checkMoveAllowed()
     throws LogicalTypeException, RemoteException
  {
    // Moves are refused for every group and every target, whatever the object's state.
    return MoveDisallowedCause.NO_SUPPORT_FROM_TYPE;
  }

  /**
      Determines whether or not this ContentSubscriberGroupLogicalObject
      can be moved to the target folder.
      Currently Content Subscriber Groups cannot be moved within the application.

      @param targetFolder The target folder, ignored.
      @return Always MoveDisallowedCause.NO_SUPPORT_FROM_TYPE.
   */
  public MoveDisallowedCause checkMoveAllowed(FolderInterface targetFolder)
     throws LogicalTypeException, RemoteException
  {
    return MoveDisallowedCause.NO_SUPPORT_FROM_TYPE;
  }
}
