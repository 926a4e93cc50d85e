package com.ralnoro.metadata.logical.channel;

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
import com.ralnoro.metadata.remote.Directory;
import com.ralnoro.metadata.remote.ITChannel;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdStore;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.services.information.metadata.ChannelInterface;
import com.ralnoro.services.information.metadata.ContentDestination;
import com.ralnoro.services.information.metadata.DirectoryInterface;
import com.ralnoro.services.publish.metadata.PackageInterface;
import com.ralnoro.text.Message;
import com.ralnoro.workspace.MessageUtil;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;

/**
 * <DL>
 *   <DT>Description: Represents a sas channel
 *   </DT>
 * </DL>
 *
 */
public class ChannelLogicalObject extends LogicalObject implements MemberInterface {

    private static final Logger log = Logger.getLogger(ChannelLogicalObject.class.getName());
    /**
     * Constructor for <code>ChannelLogicalObject</code>.
     *
     * @param mdoITChannel  The underlying IT channel.
     * @param type  Type of the object.
     * @param factory The factory used to load the object.
     */
    public ChannelLogicalObject(final ITChannel mdoITChannel, final TypeInterface type, final Factory factory) throws RemoteException {
       super(mdoITChannel, type, factory);
    }
    /**
     * Sends a delete request for this channel
     *
     * <br>Implementation of {@link DeleteInterface#delete(OperationUserInteractionInterface)} method.
     * <br>
     *
     * @param oui
     *           handles user interaction during an operation.
     *
     * @return <code>true</code> if request delete request sent successfully, <code>false</code> otherwise.
     */
    public boolean delete(final OperationUserInteractionInterface oui)
    {

        // Stays false on every path that returns early or fails, so callers only see true after
        // channel.delete() returns.
        boolean bDeleted = false;
        /* update progress */
        String ProgressText = UtilMisc.getMessage(RB.getStringResource("CLO.UpdProgDelete.fmt.txt"), getName());
        oui.updateProgress(ProgressText);
        int returnValue;
        try {
           // A channel with no smart object cannot be deleted, so the method reports failure
           // without prompting or logging.
           ChannelInterface channel = (ChannelInterface) UtilPlatformServices.getSmartObject(this);
           if(channel == null)
           {
              return false;
           }
           // The archive and package checks below only run when the user can be asked; otherwise
           // the channel is deleted straight away.
           if (oui.isUserInteractionSupported()) {
              // Archive Type 2
              if (channel.getDeliveryTransport() == 2) {
                 ContentDestination archivepath = channel.getArchivePath();
                 MdFactory fct = _factory.getMdFactory();
                 if ((archivepath != null) && (fct !=null)) {
                    DirectoryInterface dir = archivepath.getDirectory();
                    StringBuffer buf = new StringBuffer();
                    MdStore store = fct.createObjectStore();
                    // Builds the full repository id from the fixed prefix and the first 8
                    // characters of the channel's repository id; getReposId() must be at least 8
                    // characters long or substring throws.
                    buf.append("A0000001.");
                    buf.append(channel.getReposId().substring(0, 8));
                    String repos = buf.toString();
                    // Flag value passed unchanged to getMetadataObjectsSubset; the search selects
                    // only Directory objects that have path channels.
                    int flags = 8588;
                    String selectXML = "<XMLSelect Search=" + '"'
                          + "*[PathChannels/*ITChannel]"
                          + '"' + " /><Templates><Directory "
                          + "Name=" + '"' + '"' + "> " + "</Directory></Templates>";
                    List dirs = fct.getOMIUtil().getMetadataObjectsSubset(
                          store, repos, "Directory", flags, selectXML);

                    for (Iterator iter = dirs.iterator(); iter.hasNext();) {
                       Object o;
                       o  = iter.next();
                       if (o instanceof Directory) {
                          Directory afi = (Directory) o;

                          // A directory counts as shared when it has the same name and file path
                          // as this channel's archive directory but a different id.
                          if ((afi.getName().compareTo(dir.getName()) == 0)
                                && (afi.getDirectoryName().compareTo(
                                dir.getFilePath()) == 0)) {
                             if (afi.getId().compareTo(
                                   dir.getIdentifier()) != 0) {
                                String channelName = "";
                                // need to report the channel that uses it
                                try {
                                   // Builds a readable path for the other channel, in the form
                                   // "/root/.../tree/" plus the channel name, from its first tree
                                   // up to the root.
                                   @SuppressWarnings("unchecked")
                                   List<ITChannel> list = afi
                                         .getPathChannels(true);
                                   ITChannel c = list.get(0); // just take the first
                                   @SuppressWarnings("unchecked")
                                   List<Tree> tList = c.getTrees(true);
                                   Tree t = tList.get(0); // just take the first tree
                                   // expecting Root Branch,
                                   // Directory, SubDir, channel
                                   String tName = t.getName();
                                   // put it into a collection so its easier to work with
                                   ArrayList<String> folders = new ArrayList<String>();
                                   folders.add(0,tName);

                                   // if there are nested directories keep looking for folders
                                   Tree ptree = t.getParentTree();
                                   // keep looping till all folders are found to root
                                   while (ptree != null) {
                                     // Inserting at index 0 keeps the list in root-first order
                                     // while the loop walks upward from the tree.
                                     folders.add(0,ptree.getName());
                                     ptree = ptree.getParentTree();
                                   }
                                   StringBuffer path = new StringBuffer();
                                   for(int x = 0, numPaths = folders.size(); x < numPaths; x++ ){
                                      path.append("/").append(folders.get(x));
                                   }
                                   path.append("/");
                                   channelName = path.toString();
                                   String prefix = "/System/Publishing/Channels/";
                                   // A channel under the standard channels folder is shown
                                   // relative to it; for example
                                   // "/System/Publishing/Channels/Sales/" with channel "Weekly"
                                   // gives "Sales/Weekly".
                                   if(channelName.startsWith(prefix))
                                   {
                                      channelName = channelName.substring(prefix.length()) + c.getName();
                                   }
                                   else
                                   {
                                      channelName = channelName + c.getName();
                                   }
                                } catch (Exception ex) {
                                   // can't find the ITChannel
                                   channelName = channel.getName();
                                }
                                String yesNo = Message.format(
                                      RB.getResources(),"CLO.deletePkgs.archivefile.multiuse.fmt.txt", afi.getName(), channelName);
                                String title = RB.getStringResource("CLO.shortDescription.txt");
                                // A result of 2 or -1 from this dialog means the user cancelled or
                                // closed it; any other answer moves on to the next directory.
                                int choice = MessageUtil.displayMessage(yesNo, title, 2, 2);
                                // cancelled or closed: keep the channel
                                if (choice == 2 || choice == -1) {
                                   // The object store is disposed on this early return as well as
                                   // after the loop, so it is released on both paths.
                                   if (store != null) {
                                      store.dispose();
                                   }
                                   return false;
                                }
                             }
                          }
                       }
                    }
                    if (store != null) {
                       store.dispose();
                    }
                 }
              } // End channel Archive check
              else if (channel.getDeliveryTransport() == 3) {
                 boolean bPackageDelete = false;
                 // Starts at 3, which matches neither yes nor cancel, so the default is to delete
                 // the channel and keep its packages.
                 int choice = 3;
                 // Ask to delete related packages
                 String messageText = null;
                 int numPkgs = channel.packageList().size();
                 if(numPkgs > 0){
                    if (numPkgs == 1)
                    {
                       messageText = UtilMisc.getMessage(RB.getStringResource("CLO.confirm.package.fmt.txt"),
                          getName());
                    }
                    else if (numPkgs > 1)
                    {
                       messageText =  UtilMisc.getMessage(RB.getStringResource("CLO.confirm.packages.fmt.txt"),
                             new Integer(numPkgs), getName());
                    }
                    String title = UtilMisc.getMessage(RB.getStringResource("CLO.shortDescription.txt"), null);
                    choice = oui.displayMessage(title, messageText, 3,
                       OperationUserInteractionInterface.YES_NO_CANCEL_CHOICE_SET);
                    // Only choice 0 (yes) deletes the packages; cancelling or closing the dialog
                    // keeps the channel.
                    if(choice == 0){
                       bPackageDelete = true;
                    }
                    else if (choice == 2 || choice == -1) {
                       return false;
                    }
                 }

                 if(bPackageDelete == true){
                    PackageInterface pkg = null;
                    String url = null;
                    for (Iterator it = channel.packageList().iterator(); it.hasNext();)
                    {
                       pkg = (PackageInterface)it.next();
                       // Each package is deleted on its own so that one failure is only logged and
                       // does not stop the others or the channel delete.
                       try{
                          url = pkg.getEntityURL();
                          pkg.delete();
                          pkg = null;
                       }
                       catch(Throwable t)
                       {
                          if(log != null){
                              log.log(Level.INFO, Message.format(RB.getResources(), "CLO.pkgDelError.fmt.txt", url, t));
                          }
                       }
                    }
                 }
              }
           }
       // Finally do the channel delete
       channel.delete();
       bDeleted = true;
        }
        catch (Exception e)
        {
           log.log(Level.WARNING, e.toString(), e);
            // The failure dialog is shown only while prompting is still on; OK to all turns off
            // prompting for the later items in the same operation.
            if (oui.continueOperationWithPrompting()) {
                String messageText = UtilMisc.getMessage(RB.getStringResource("CLO.DeleteFailedMsg.fmt.txt"),
                getName(), UtilMisc.getExceptionMessageText(e));
                returnValue = oui.displayMessage(RB.getStringResource("CLO.DeleteFailedTitle.txt"),
                    messageText, 2, OperationUserInteractionInterface.OK_OKTOALL_CANCEL_CHOICE_SET);
                OperationUserInteractionInterface.Updater.updateUsingOkOkToAllCancelValue_OkToAllTerminatesPrompting(oui,returnValue);
                bDeleted = false;
            }
        }
        return (bDeleted);
    }

    /**
     * Returns an item's typical small icon.
     * <br>Implementation of {@link LogicalObjectInterface#getIcon()} method.
     *
     * @return an item's small icon.
     */
    public Icon getIcon() {
        return getTypeInterface().getIcon(1);
    }


    /**
    * Determines if an item can be moved.
    *
    * <br>Implementation of {@link MoverInterface#checkMoveAllowed()} method.
    *
    * @return {@link MoveDisallowedCause#NO_SUPPORT_FROM_TYPE}, channels cannot be moved.
    * @throws LogicalTypeException is thrown if there is an issue finding the type.
    * @throws RemoteException is thrown if there is an issue communicating with
    *          the existing metadata repository.
    */
   public MoveDisallowedCause checkMoveAllowed()throws LogicalTypeException, RemoteException {
      // Channels always refuse to be moved, whatever target folder is given.
      return (MoveDisallowedCause.NO_SUPPORT_FROM_TYPE);
   }

   /**
    * Determines if item can be moved to a specified folder.
    *
    * <br>Implementation of {@link MoverInterface#checkMoveAllowed(FolderInterface)} method.
    *
    *
    * @param targetFolder  The parent to which to attempt to move this item.
    *
    * @return {@link MoveDisallowedCause#NO_SUPPORT_FROM_TYPE}, channels cannot be moved.
    * @throws LogicalTypeException is thrown if there is an issue finding the type.
    * @throws RemoteException is thrown if there is an issue communicating with
    *          the existing metadata repository.
    */
   public MoveDisallowedCause checkMoveAllowed(final FolderInterface targetFolder)throws LogicalTypeException, RemoteException {
      return (MoveDisallowedCause.NO_SUPPORT_FROM_TYPE);
   }
}
