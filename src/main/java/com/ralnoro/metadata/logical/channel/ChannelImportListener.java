package com.ralnoro.metadata.logical.channel;

import com.ralnoro.iom.SAS.IBinaryStream;
import com.ralnoro.iom.SAS.IFileService;
import com.ralnoro.iom.SAS.IFileref;
import com.ralnoro.iom.SAS.StreamOpenMode;
import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.logical.UtilMisc;
import com.ralnoro.metadata.logical.server.AppServerConnectionType;
import com.ralnoro.metadata.logical.server.BasePathConnectionType;
import com.ralnoro.metadata.logical.server.DirectoryPathSubstitutionType;
import com.ralnoro.metadata.logical.server.OtherServerConnectionType;
import com.ralnoro.metadata.promotion.AbstractImportListener;
import com.ralnoro.metadata.promotion.ConnectionPointInterface;
import com.ralnoro.metadata.promotion.ContentHandlerInterface;
import com.ralnoro.metadata.promotion.ContentHelper;
import com.ralnoro.metadata.promotion.ExportItemInterface;
import com.ralnoro.metadata.promotion.ExportOperationInterface;
import com.ralnoro.metadata.promotion.ImportItemInterface;
import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.promotion.Log;
import com.ralnoro.metadata.promotion.MetadataPromotionException;
import com.ralnoro.metadata.promotion.PromotionUtil;
import com.ralnoro.metadata.promotion.ResponsiblePartyHandler;
import com.ralnoro.metadata.promotion.visuals.PromotionOptionsInterface;
import com.ralnoro.metadata.remote.ArchiveFile;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.Directory;
import com.ralnoro.metadata.remote.ITChannel;
import com.ralnoro.metadata.remote.LogicalServer;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.ResponsibleParty;
import com.ralnoro.metadata.remote.ServerContext;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.TransportException;
import com.ralnoro.services.information.metadata.ChannelInterface;
import com.ralnoro.services.information.metadata.ContentDestination;
import com.ralnoro.services.information.metadata.FtpServerInterface;
import com.ralnoro.services.information.metadata.HttpServerInterface;
import com.ralnoro.services.information.metadata.ServerInterface;
import com.ralnoro.services.publish.metadata.PackageUtil;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.services.user.UserIdentityInterface;
import com.ralnoro.services.util.URIUtil;
import com.ralnoro.services.webdav.ConnectionInfo;
import com.ralnoro.workspace.WAStandardDialog;
import com.ralnoro.workspace.Workspace;
import com.ralnoro.workspace.WsAppServer;
import com.ralnoro.workspace.visuals.LogonView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;

import org.omg.CORBA.StringHolder;

/**
 * Provides support for the promotion of Information Delivery
 * Portal Channels.
 */
public class ChannelImportListener extends AbstractImportListener
    implements PromotionOptionsInterface
{
    private final static int FTP_TYPE = 1;
    private final static int FILESYSTEM_TYPE = 2;

    private Map _davCreds = new HashMap();

    protected static final Class[] CONNECTION_TYPES = {AppServerConnectionType.class,
                                                       OtherServerConnectionType.class,
                                                       BasePathConnectionType.class
                                                       };

    protected static final Class[] SUBSTITUTION_TYPES = {DirectoryPathSubstitutionType.class};


    private ChannelContentHelper _contentHelper;
    private Log _importLogger = null;
    private ChannelPromotionOptionsPanel _optionsPanel;

    private static final String template = "<Template><ITChannel DefaultTransport=\"\"><ArchivePaths><Directory IsRelative=\"\" DirectoryName=\"\"><Parent><Directory/></Parent><Properties><Property PropertyName=\"\" DefaultValue=\"\"/></Properties></Directory></ArchivePaths><Archives><ArchiveFile FileName=\"\"><ResponsibleParties><ResponsibleParty/></ResponsibleParties></ArchiveFile></Archives><ContentDestination><Directory IsRelative=\"\" DirectoryName=\"\"><Parent><Directory/></Parent><Properties><Property PropertyName=\"\" DefaultValue=\"\"/></Properties></Directory></ContentDestination><ChannelSubscriptions><ITContentSubscriber></ITContentSubscriber><ITEventSubscriber></ITEventSubscriber></ChannelSubscriptions></ITChannel></Template>";
    private static final String ARCHIVEPATH_UPDATE_TEMPLATE = "<Template><ITChannel><ArchivePaths><Directory></Directory></ArchivePaths></ITChannel></Template>";


    /**
     * Constructor. Stores off the TransportableTypeInterface object
     * that represents the type of object this class is taking responsibility for.
     *
     * @param typeInterface the TransportableTypeInterface object that represents
     * the metadata type of object this object is taking responsibility for.
     */
    public ChannelImportListener(TransportableTypeInterface typeInterface)
    {
        super(typeInterface);
    }


    /**
     * Returns the connection types to parse from the Properties file.
     *
     * @return an array of connection classes.
     */
    public Class[] getConnectionTypes()
    {
        return CONNECTION_TYPES;
    }


    /**
     * Returns the substitutions types to parse from the Properties file.
     *
     * @return an array of substitution classes.
     */
    public Class[] getSubstitutionTypes()
    {
        return SUBSTITUTION_TYPES;
    }


    /**
     * Creates the appropriate ImportItemInterface object for the type of object this
     * class supports.  This class creates ChannelImportItem objects.
     *
     * @param name           the NAME attribute for the object, passed in as a convenience.
     * @param id             the ID of the file
     * @param typeInterface  the TransportableTypeInterface associated with the entry.
     *
     * @return an ChannelImportItem object
     */
    public ImportItemInterface createImportItem(String name,
                                                String id,
                                                TransportableTypeInterface typeInterface)
    {
        return new ChannelImportItem(name, id, typeInterface);
    }


    /**
     * Verifies that the Channels being imported are not stored in the
     * ProjectRepository.
     *
     * This method also checks that each Channel is imported into the correct
     * folder. Each Channel must be imported into the System/Publishing/Channels folder.
     *
     * @param importOperation   an interface to the import operation object.
     * @param importItems        the items to import.
     *
     * @return return code (not currently used, 0 is always returned).
     */
    public int analyzeObjectsToImport(ImportOperationInterface importOperation,
                                      List importItems)
        throws MetadataPromotionException
    {
        int retVal = 0;

        // If a Channel gets stored in ProjectRepository, then fail the import of Channels.
        if (importOperation.isProjectRepository())
            throw new MetadataPromotionException(RB.getStringResource("CIL.ProjectRepos.txt"));

        // Verify that Channels are being imported into the correct folder.
        verifyImportFolder(importItems);

        _importLogger = importOperation.getLogger();

        return retVal;
    }


    /**
     * This method verifies each Channel is being imported into the correct
     * folder. Each Channel must be imported into the System/Publishing/Channels folder.
     *
     * @param importItems   the items to import.
     */
    private void verifyImportFolder(List importItems)
        throws MetadataPromotionException
    {
        Iterator itor = importItems.iterator();
        ChannelImportItem cit = null;

        while (itor.hasNext())
        {
            cit = (ChannelImportItem)itor.next();
            String[] path = cit.getTargetPath();

            // Verify that Channels are being imported into the correct folder.
            if (path.length < 3)
                throw new MetadataPromotionException(RB.getStringResource("CIL.InvalidFolder.ex.txt"));

            if (!path[0].equals("System"))
                throw new MetadataPromotionException(RB.getStringResource("CIL.InvalidFolder.ex.txt"));

            if (!path[1].equals("Publishing"))
                throw new MetadataPromotionException(RB.getStringResource("CIL.InvalidFolder.ex.txt"));

            if (!path[2].equals("Channels"))
                throw new MetadataPromotionException(RB.getStringResource("CIL.InvalidFolder.ex.txt"));
        }
    }


    /**
     * Performs post-processing on the Channel objects. This
     * method attempts to associate each archive of a Channel with the
     * ResponsibleParty that was specified for it.
     *
     * @param importOperation   an interface to the import operation object.
     * @param importItems        the items to import.
     *
     * @return return code (0 on success, 4 or 8 when errors were logged).
     */
    public int updateObjects(ImportOperationInterface importOperation,
                             List importItems)
        throws MetadataPromotionException
    {
        int iRC = 0;
        _importLogger = importOperation.getLogger();

        // Note: this does not fail the import if it cannot attach
        // the ResponsibleParty of an archive of a Channel;
        // it logs an error and returns a nonzero code.
        try
        {
            iRC = attachResponsibleParties(importOperation, importItems);
        }
        catch (Exception e)
        {
            String errorMsg = RB.getStringResource("CIL.RespParties.GeneralError.txt");
            _importLogger.error(errorMsg, e);
            iRC = 8;
        }
        return iRC;
    }


    /**
     * This method associates each ResponsibleParty with it's corresponding
     * ArchiveFile.
     *
     * @param importOperation   an interface to the import operation object.
     * @param importItems        the items to import.
     *
     * @return return code (0 on success, 4 or 8 when errors were logged).
     */
    private int attachResponsibleParties(ImportOperationInterface importOperation,
                                         List importItems)
        throws MetadataPromotionException
    {
        int iRC = 0;
        _importLogger = importOperation.getLogger();

        String tempPath = template;

        // We want to grab the ArchiveFiles so we can look through the ResponsibleParties of each Archive.
        Map map = importOperation.getAssociationsForObjects(importItems, tempPath);

        int i = 0;
        Iterator it = map.entrySet().iterator();
        ResponsiblePartyHandler rph = new ResponsiblePartyHandler(importOperation);

        while (it.hasNext())
        {
            ITChannel channel = null;
            ArchiveFile theArchive = null;
            String channelName = null;

            try
            {
                theArchive = null;
                Map.Entry me = (Map.Entry)it.next();
                // Pairs each map entry with the import item at the same position, so this relies
                // on the association map iterating in the same order as importItems; a map that
                // reorders entries would attach parties to the wrong channel's archives.
                ImportItemInterface importItem = (ImportItemInterface)importItems.get(i++);
                String targetMetadataId = importItem.getTargetID();

                Map channelMap = (Map)me.getValue();
                channelName = (String)channelMap.get("Name");
                List archiveFiles = (List)channelMap.get("Archives");

                // A channel without archives has nothing to attach, so it is skipped without
                // raising the return code.
                if (archiveFiles.size() == 0)
                    continue;

                // The channel is re-read from the target repository by its target ID so that its
                // ArchiveFile objects are live and can be updated; an empty template string is
                // passed here.
                MdFactory factory = importOperation.getStore().getFactory();
                channel = (ITChannel)factory.getOMIUtil()
                                                .getMetadataAllDepths(importOperation.getStore(),
                                                                      "ITChannel",
                                                                      targetMetadataId,
                                                                      null,
                                                                      null,
                                                                      "",
                                                                      0);

                // Iterate over the Archives associated with this Channel.
                for (int j = 0; j < archiveFiles.size(); j++)
                {
                    Map archiveFile = (Map)archiveFiles.get(j);
                    String archiveName = (String)archiveFile.get("FileName");

                    // Now we need to find the corresponding ArchiveFile so we can
                    // associate the appropriate ResponsibleParty with it.
                    AssociationList alist = channel.getArchives();
                    Iterator aitor = alist.iterator();

                    // Reset before each search so that a stale match from the previous archive
                    // name cannot be reused when this name has no match.
                    theArchive = null;
                    while (aitor.hasNext())
                    {
                        theArchive = (ArchiveFile)aitor.next();

                        // We have found the corresponding ArchiveFile
                        // so we can attach the ResponsibleParty.
                        if (theArchive.getFileName().equals(archiveName))
                            break;

                        // Cleared after a non-matching candidate so that running off the end of
                        // the list leaves null, which means no archive of that name exists on the
                        // target.
                        theArchive = null;
                    }

                    // An archive named in the source but absent from the target is skipped
                    // silently; no error is logged and the return code is unchanged.
                    if (theArchive == null)
                        continue;

                    // Find the ResponsibleParty that is to be associated with
                    // this ArchiveFile. Only the first one listed is used.
                    List rParties = (List)archiveFile.get("ResponsibleParties");
                    if ( (rParties != null) && (rParties.size() != 0) )
                    {
                        Map rParty = (Map)rParties.get(0);
                        String rpId = (String)rParty.get("Id");

                        Iterator cit = importItem.getConnectionPoints().iterator();
                        ConnectionPointInterface rpCP = null;
                        while (cit.hasNext())
                        {
                            rpCP = (ConnectionPointInterface)cit.next();

                            // Look for a ResponsibleParty connection point
                            // with the matching source ID.
                            if (rpCP.getMetadataType().equals("ResponsibleParty") &&
                                rpCP.getSourceID().equals(rpId))
                                break;

                            // Cleared so that a loop that finds no match ends with null rather
                            // than the last connection point examined.
                            rpCP = null;
                        }

                        if (rpCP == null)
                        {
                            String errorMsg = UtilMisc.getMessage(RB.getStringResource("CIL.RespParties.NoArchiveError.fmt.txt"),
                                                                  theArchive.getFileName(),
                                                                  channelName);
                            _importLogger.error(errorMsg);
                            // Errors for a single archive set the code to 4 and move on to the
                            // next archive, so one bad archive never stops the others; a later 8
                            // from an exception can still overwrite it.
                            iRC = 4;
                            continue;
                        }
                        else if (!rpCP.getMetadataType().equals("ResponsibleParty"))
                        {
                            String errorMsg = UtilMisc.getMessage(RB.getStringResource("CIL.RespParties.NoArchiveError.fmt.txt"),
                                                                  theArchive.getFileName(),
                                                                  channelName);
                            _importLogger.error(errorMsg);
                            iRC = 4;
                            continue;
                        }


                        // Retrieve the correct ResponsibleParty from the server.
                        ResponsibleParty responsibleParty = rph.getResponsibleParty(rpCP);
                        if (responsibleParty == null)
                        {
                            String errorMsg = UtilMisc.getMessage(RB.getStringResource("CIL.RespParties.RPError.fmt.txt"),
                                                                  theArchive.getFileName(),
                                                                  channelName);
                            _importLogger.error(errorMsg);
                            iRC = 4;
                            continue;
                        }

                        // Any existing parties on the archive are replaced, leaving exactly one:
                        // the first party listed in the source.
                        List association = theArchive.getResponsibleParties();
                        // Remove all associations on the archive first.
                        if (association.size() > 0)
                            association.clear();

                        association.add(responsibleParty);
                        // Now persist the ResponsibleParty and its associations.
                        responsibleParty.updateMetadataAll();
                    }
                    else
                    {
                        String errorMsg = UtilMisc.getMessage(RB.getStringResource("CIL.RespParties.NoArchiveError.fmt.txt"),
                                                              theArchive.getFileName(),
                                                              channelName);
                            _importLogger.error(errorMsg);
                            iRC = 4;
                    }
                }
            }
            catch (MdException e)
            {
                String errorMsg = null;
                if (channelName != null)
                {
                    errorMsg = UtilMisc.getMessage(RB.getStringResource("CIL.RespParties.AttachError.fmt.txt"),
                                                   channelName);
                }
                else
                {
                    errorMsg = RB.getStringResource("CIL.RespParties.GeneralError.txt");
                }

                _importLogger.error(errorMsg, e);
                // A metadata or remote failure abandons the rest of this channel's archives but
                // the loop continues with the next channel; the code becomes 8, and a later 4 from
                // another channel can lower it again.
                iRC = 8;
            }
            catch (RemoteException e)
            {
                String errorMsg = null;
                if (channelName != null)
                {
                    errorMsg = UtilMisc.getMessage(RB.getStringResource("CIL.RespParties.AttachError.fmt.txt"),
                                                   channelName);
                }
                else
                {
                    errorMsg = RB.getStringResource("CIL.RespParties.GeneralError.txt");
                }

                _importLogger.error(errorMsg, e);
                iRC = 8;
            }
        }

        return iRC;
    }


    /**
     * Imports the content to the Channel.
     *
     * @param importOperation a reference to the import operation object.
     * @param importItems    the import objects.
     *
     * @return return code.
     */
    public int importContent(ImportOperationInterface importOperation, List importItems)
        throws TransportException,
               IOException
    {
        int retVal = 0;
        Map pubMap = new HashMap();

        _importLogger = importOperation.getLogger();
        _contentHelper = new ChannelContentHelper();
        ContentHandlerInterface contentHandler = importOperation.getContentHandler();

        // Cached WebDAV and HTTP credentials are keyed by domain and cleared per import so a later
        // import prompts again.
        _davCreds.clear();

        // Promotion type 2 skips all content import; the temporary-file cleanup in the finally
        // block is not reached because this return comes before the try.
        if (importOperation.getPromotionType() == 2)
            return 0;


        try
        {
            Iterator iter = importItems.iterator();
            while (iter.hasNext())
            {
                ImportItemInterface item = (ImportItemInterface)iter.next();

                if (!includeContentForItem(item, importOperation))
                    continue;

                String targetMetadataId = item.getTargetID();
                Map contentMap = contentHandler.getBinaryContent(item.getID());
                if (contentMap.size() == 0)
                    continue;

                ChannelInterface channel = (ChannelInterface)PromotionUtil.getSmartObject(importOperation,
                                                                                          targetMetadataId,
                                                                                          item.getTypeInterface().getMetadataType());

                // A channel whose transport is 0 or 1 has no content imported; later items in the
                // list are still processed.
                int deliveryTransport = channel.getDeliveryTransport();
                // Skip content import for these transports.
                if (deliveryTransport == 0 ||
                    deliveryTransport == 1)
                    continue;

                // Archive transport
                if (deliveryTransport == 2)
                {
                    int val = importArchiveContent(channel,
                                                   contentMap,
                                                   importOperation,
                                                   pubMap);
                    // Only the first nonzero code is kept, so a later 8 does not replace an
                    // earlier 4 and vice versa.
                    if (retVal == 0)
                        retVal = val;
                }
                // WebDAV transport
                else if (deliveryTransport == 3)
                {
                    int val = importDAVContent(channel, contentMap, importOperation);
                    if (retVal == 0)
                        retVal = val;
                }
            }

            // Server-based archive content is collected across all channels first, then written in
            // one pass per server context so each context opens a single workspace connection.
            if ( pubMap.size() > 0 )
            {
                int val = importAppServerContent(pubMap, importOperation);
                if (retVal == 0)
                    retVal = val;
            }
        }
        catch (Exception e)
        {
            // Any failure, checked or not, is rethrown as an IOException that keeps the original
            // as its cause.
            throw (IOException)new IOException(e.getMessage()).initCause(e);
        }
        finally
        {
            // Runs on success and failure alike so temporary files made by the content helper do
            // not outlive the import.
            _contentHelper.deleteTemporaryFiles();
        }

        return retVal;
    }


   /**
    * Class that contains the channel object, its content, and a type that specifies if the
    * content needs to be copied to an FTP server file system or to a native file system.
    */
    class ImportInfo
    {
        ChannelInterface _channel  = null;
        Map _contentMap = null;
        int _type       = 0;

        ImportInfo(ChannelInterface channel, Map contentMap, int type)
        {
            _channel  = channel;
            _contentMap = contentMap;
            _type = type;
        }
    }


    /**
     * Imports the Channel content grouped by server context through
     * a workspace server connection for each server context.
     *
     * @param pubMap the Map containing the list of channel content to
     *               be transferred to remote file systems.
     * @param importOperation the ImportOperationInterface object.
     *
     * @return return code.
     */
    private int importAppServerContent(Map pubMap, ImportOperationInterface importOperation)
        throws RemoteException
    {
        int retVal = 0;
        WsAppServer wsAppServer = null;
        ContentHandlerInterface contentHandler = importOperation.getContentHandler();

        Iterator itor = pubMap.entrySet().iterator();
        List list = null;
        String failureMsg = null;
        ServerContext serverContext = null;

        while (itor.hasNext())
        {
            Map.Entry me = (Map.Entry)itor.next();

            // Obtain the server context.
            serverContext = (ServerContext)me.getKey();

            // Open a connection to the Workspace server.
            wsAppServer = null;
            try
            {
                // A connection failure for one server context logs every channel queued under it
                // and continues with the next context; the return code becomes 8 regardless of
                // earlier results.
                wsAppServer = ContentHelper.openAppServerConnection(importOperation, serverContext);
            }
            catch (Exception e1)
            {
                retVal = 8;
                failureMsg = UtilMisc.getMessage(RB.getStringResource("CIL.ImpExpNoConn.fmt.txt"),
                                                 serverContext.getName(),
                                                 e1.getMessage());
                _importLogger.error(failureMsg);

                // Log the channels whose content could not be imported through this server.
                StringBuffer buf = new StringBuffer();
                List infoList = (List)pubMap.get(serverContext);
                for (int i = 0; i < infoList.size(); i++)
                {
                    // Channel names are joined with commas, for example "A,B,C" for three queued
                    // channels.
                    if (i != 0)
                        buf.append(",");

                   ImportInfo iinfo = (ImportInfo)infoList.get(i);
                   buf.append(iinfo._channel.getName());
                }

                failureMsg = UtilMisc.getMessage(RB.getStringResource("CIL.ImpExpNoConnChList.fmt.txt"),
                                                 buf.toString());

                _importLogger.error(failureMsg);
                continue;
            }

            list = (List)me.getValue();

            try
            {
                Iterator it = list.iterator();

                while (it.hasNext())
                {
                    int val = 0;
                    ImportInfo info = (ImportInfo)it.next();

                    // Any type other than FTP_TYPE is written as a file-system copy.
                    if (info._type == FTP_TYPE)
                        val = importArchiveContentToFtpServer(wsAppServer, info, importOperation);
                    else
                        val = importArchiveContentToFileSystem(wsAppServer, info, contentHandler);

                    if (retVal == 0)
                        retVal = val;
                }
            }
            finally
            {
                // The connection is disposed even when a write throws, so each context's
                // connection is released before the next one is opened.
                if (wsAppServer != null)
                {
                    wsAppServer.dispose();
                    wsAppServer = null;
                }
            }
        }

        return retVal;
    }


    /**
     * Imports the content for a Channel using one of the following transports:
     *
     * http
     * ftp
     * local file system
     * physical file system
     *
     * @param channel the ChannelInterface object associated with the Channel object.
     * @param contentMap the map containing the Channel content.
     * @param importOperation the ImportOperationInterface object.
     * @param pubMap map to hold import information for remote servers.
     *
     * @return return code.
     */
    private int importArchiveContent(ChannelInterface channel,
                                     Map contentMap,
                                     ImportOperationInterface importOperation,
                                     Map pubMap)
        throws RemoteException,
               ServiceException,
               MdException
    {
        int retVal = 0;
        String targetMetadataId = null;
        String channelName = null;
        ContentDestination apath = null;
        ServerInterface server = null;
        ITChannel itChannel = null;
        List infoList = null;
        ServerContext theServerContext = null;

        try
        {
            targetMetadataId = channel.getReposId();
            channelName = channel.getName();
            apath = channel.getArchivePath();
            server = apath.getServer();

            // Option flags passed to the metadata read together with the archive-path template;
            // the value is used as it stands.
            int iOptions = 268;
            itChannel = (ITChannel)importOperation.getMetadataFactory().getOMIUtil()
                                                .getMetadataAllDepths(importOperation.getStore(),
            						                                  "ITChannel",
                                                                      targetMetadataId,
                                                                      null,
                                                                      null,
                                                                      ARCHIVEPATH_UPDATE_TEMPLATE,
                                                                      iOptions);

            // Only the first archive path directory is consulted; an empty list makes this get
            // fail.
            theServerContext = findTheLogicalServer((Directory)itChannel.getArchivePaths().get(0));
        }
        catch (ServiceException e)
        {
            _importLogger.error(UtilMisc.getMessage(RB.getStringResource("CIL.ImportContentErr.fmt.txt"),
                                                channelName,
                                                e.getMessage()));

            throw e;
        }
        catch (MdException e)
        {
            _importLogger.error(UtilMisc.getMessage(RB.getStringResource("CIL.ImportContentErr.fmt.txt"),
                                                channelName,
                                                e.getMessage()));

            throw e;
        }
        catch (RemoteException e)
        {
            _importLogger.error(UtilMisc.getMessage(RB.getStringResource("CIL.ImportContentErr.fmt.txt"),
                                                channelName,
                                                e.getMessage()));

            throw e;
        }

        // No server on the archive path means a file path; whether it is local or remote depends
        // on a logical server deployed on the directory.
        if (server == null)
        {
            // If the ServerContext is null for the archive paths directory,
            // then this archive will be imported to a native file system.
            if (theServerContext == null)
            {
                int val = importArchiveContentToFileSystem(apath, contentMap, channelName);
                if (retVal == 0)
                    retVal = val;
            }
            else
            {
                // Map out the server context, channel object and channel content.
                infoList = (List)pubMap.get(theServerContext);
                // Creates the list for a server context on first use so that all channels sharing
                // that context are written over one connection.
                if (infoList == null)
                {
                    infoList = new ArrayList();
                    pubMap.put(theServerContext, infoList);
                }

                infoList.add(new ImportInfo(channel, contentMap, FILESYSTEM_TYPE));
            }
        }
        else
        {
            // For HTTP and FTP servers.
            URL u = null;
            try
            {
                u = PackageUtil.getServerURL(apath);
            }
            catch (ServiceException e)
            {
                _importLogger.error(UtilMisc.getMessage(RB.getStringResource("CIL.ImportContentErr.fmt.txt"),
                                                    channelName,
                                                    e.getMessage()));

                throw e;
            }

            // Any protocol other than http is treated as FTP.
            if (u.getProtocol().equalsIgnoreCase("http"))
            {
                int val = importArchiveContentToHttpServer(channel, contentMap, importOperation);
                if (retVal == 0)
                    retVal = val;
            }
            else
            {
                // FTP content is written through a workspace server,
                // which needs a ServerContext.
                if (theServerContext == null)
                {
                    // FTP without a server context cannot be written, so this channel is logged
                    // and returns 8 without queuing anything.
                    _importLogger.error(UtilMisc.getMessage(RB.getStringResource("CIL.ImportFTPContentNoSC.fmt.txt"),
                                                            channelName));
                    retVal = 8;
                    return retVal;
                }

                // Map out the server context, channel object and channel content.
                infoList = (List)pubMap.get(theServerContext);
                if (infoList == null)
                {
                    infoList = new ArrayList();
                    pubMap.put(theServerContext, infoList);
                }

                infoList.add(new ImportInfo(channel, contentMap, FTP_TYPE));
            }
        }

        if (pubMap.size() == 0)
            return retVal;

        return retVal;
    }


    /**
     * This version of the import method imports the Channels which have "dav" as the archive transport.
     *
     * @param channel the ChannelInterface object associated with the Channel object.
     * @param contentMap the map containing the Channel content.
     * @param importOperation the ImportOperationInterface object.
     *
     * @return return code.
     */
    private int importDAVContent(ChannelInterface channel,
                                 Map contentMap,
                                 ImportOperationInterface importOperation)
        throws RemoteException,
               IOException,
               ServiceException
    {
        int retVal = 0;
        ContentHandlerInterface contentHandler = importOperation.getContentHandler();

        String user = null;
        String password = null;

        ContentDestination cd = channel.getContentDestination();
        URL u = PackageUtil.getServerURL(cd);

        UserContextInterface userContext = importOperation.getUserContext();
        String authType = ((HttpServerInterface)cd.getServer()).getAuthenticationType();
        if (authType != null)
        {
            if (authType.equalsIgnoreCase("metadata"))
            {
                if (userContext != null)
                {
                    // Metadata authentication uses an identity generated by the authentication
                    // server; when none is available the restore still runs, without credentials.
                    UserIdentityInterface identity = userContext.getAuthServer().generatePassword(null);
                    if (identity != null)
                    {
                        user = (String)identity.getPrincipal();
                        password = (String)identity.getCredential();
                    }
                    else
                    {
                        _importLogger.warn(UtilMisc.getMessage(RB.getStringResource("Common.MetaAuthNoIdent.fmt.txt"),
                                                                    cd.getServer().getName()));
                    }
                }
                else
                {
                    _importLogger.warn(UtilMisc.getMessage(RB.getStringResource("Common.MetaAuthNoUser.fmt.txt"),
                                                                cd.getServer().getName()));
                }
            }
            else if (!authType.equalsIgnoreCase("none"))
            {
                try
                {
                    UserIdentityInterface identity = ChannelUtil.getCreds(userContext, cd.getServer());
                    if (identity != null)
                    {
                        user = (String)identity.getPrincipal();
                        password = (String)identity.getCredential();
                    }
                    else
                    {
                        String[] creds = null;
                        List sl = cd.getServer().getDomains();
                        String domain = null;
                        // Credentials typed at a prompt are cached under the server's first
                        // domain; a server with no domains caches them under a null key, shared by
                        // all such servers.
                        if (sl.size() > 0)
                        {
                            domain = (String)sl.get(0);
                            creds = (String[])_davCreds.get(domain);
                        }

                        if (creds == null)
                        {
                            // In batch mode no dialog is shown; the transfer proceeds without
                            // credentials after a warning.
                            if (importOperation.isBatchProcess())
                            {
                                _importLogger.warn(UtilMisc.getMessage(RB.getStringResource("Common.UnableToGetCreds.fmt.txt"),
                                                                            cd.getServer().getName()));
                            }
                            else
                            {
                                String loginTitle = UtilMisc.getMessage(RB.getStringResource("CIL.PromptForServer.fmt.txt"),
                                                                                             cd.getServer().getName());
                                WAStandardDialog dialog = new WAStandardDialog(Workspace.getWorkspace(), loginTitle, true);
                                LogonView panel = new LogonView();
                                dialog.setMainPanel(panel);
                                dialog.show();
                                // A return value of 1 is taken as the user confirming the logon
                                // dialog; any other value leaves user and password null.
                                if (dialog.getReturnValue() == WAStandardDialog.OK)
                                {
                                    user = panel.getUserName();
                                    password = panel.getPassword();
                                    creds = new String[2];
                                    creds[0] = user;
                                    creds[1] = password;
                                    _davCreds.put(domain, creds);
                                }
                                else
                                {
                                    _importLogger.warn(UtilMisc.getMessage(RB.getStringResource("Common.UnableToGetCreds.fmt.txt"),
                                                                                cd.getServer().getName()));
                                }
                            }
                        }
                        else
                        {
                            // Use the webdav server credentials for the given domain that were previously obtained.
                            user = creds[0];
                            password = creds[1];
                        }
                    }
                }
                catch (Exception e)
                {
                    _importLogger.warn(UtilMisc.getMessage(RB.getStringResource("Common.UnableToGetCreds.fmt.txt"),
                                                                cd.getServer().getName()));
                }
            }
        }
        
        Iterator contentItor = contentMap.entrySet().iterator();
        // Only the first content entry is restored for a WebDAV channel; any further entries in
        // the map are ignored.
        if (contentItor.hasNext())
        {
            Map.Entry element = (Map.Entry)contentItor.next();
            String key = (String)element.getKey();
            InputStream inStream = (InputStream)element.getValue();

            File file = contentHandler.createFile(inStream, key);

            try
            {
                WebDAVRestore.restoreFromZip(file, u.toExternalForm(), user, password, _importLogger);
            }
            catch (IOException e)
            {
                retVal = 8;

                _importLogger.error(UtilMisc.getMessage(RB.getStringResource("CIL.ImportContentErr.fmt.txt"),
                                                        channel.getName(),
                                                        e.getMessage()));
            }
            finally
            {
                // The temporary zip file is removed whether the restore succeeded or failed.
                file.delete();
            }
        }

        return retVal;
    }


    /**
     * Imports the archive content for a Channel to an HTTP server.
     *
     * @param channel the ChannelInterface object associated with the Channel object.
     * @param contentMap the map containing the channel content.
     * @param importOperation the ImportOperationInterface object.
     *
     * @return return code.
     */
    private int importArchiveContentToHttpServer(ChannelInterface channel,
                                                 Map contentMap,
                                                 ImportOperationInterface importOperation)
    {
        int retVal = 0;
        String permPartOfUrl = null;
        ConnectionInfo c = null;
        ContentDestination contentDest = null;
        String channelName = null;
        URL url = null;

        try
        {
            contentDest = channel.getArchivePath();
            channelName = channel.getName();
            url = PackageUtil.getServerURL(contentDest);
        }
        catch (ServiceException e)
        {
            _importLogger.error(UtilMisc.getMessage(RB.getStringResource("CIL.ImportContentErr.fmt.txt"),
                                                channelName,
                                                e.getMessage()));

            // If we cannot successfully obtain either the ContentDestination or the URL
            // successfully, then there is no use in attempting to continue the method.
            return 8;
        }
        catch (RemoteException e)
        {
            _importLogger.error(UtilMisc.getMessage(RB.getStringResource("CIL.ImportContentErr.fmt.txt"),
                                                channelName,
                                                e.getMessage()));

            // If we cannot successfully obtain either the ContentDestination or the URL
            // successfully, then there is no use in attempting to continue the method.
            return 8;
        }

        try
        {
            UserContextInterface uc = importOperation.getUserContext();
            HttpServerInterface hs = (HttpServerInterface)contentDest.getServer();

            String proxy = hs.getProxyUrl();
            URL proxyUrl = null;
            // An empty proxy string means no proxy.
            if (proxy != null && proxy.length() > 0)
                proxyUrl = new URL(proxy);

            String user = null;
            String pw = null;

            try
            {
                UserIdentityInterface identity = ChannelUtil.getCreds(uc, hs);
                if (identity != null)
                {
                    user = (String)identity.getPrincipal();
                    pw = (String)identity.getCredential();
                }
                else
                {
                    String[] creds = null;
                    List sl = contentDest.getServer().getDomains();
                    String domain = null;
                    if (sl.size() > 0)
                    {
                        domain = (String)sl.get(0);
                        creds = (String[])_davCreds.get(domain);
                    }

                    if (creds == null)
                    {
                        if (importOperation.isBatchProcess())
                        {
                            _importLogger.warn(UtilMisc.getMessage(RB.getStringResource("Common.UnableToGetCreds.fmt.txt"),
                                                                        contentDest.getServer().getName()));
                        }
                        else
                        {
                            String loginTitle = UtilMisc.getMessage(RB.getStringResource("CIL.PromptForServer.fmt.txt"),
                                                                                         contentDest.getServer().getName());
                            WAStandardDialog dialog = new WAStandardDialog(Workspace.getWorkspace(), loginTitle, true);
                            LogonView panel = new LogonView();
                            dialog.setMainPanel(panel);
                            dialog.show();
                            if (dialog.getReturnValue() == WAStandardDialog.OK)
                            {
                                user = panel.getUserName();
                                pw = panel.getPassword();
                                creds = new String[2];
                                creds[0] = user;
                                creds[1] = pw;
                                _davCreds.put(domain, creds);
                            }
                            else
                            {
                                _importLogger.warn(UtilMisc.getMessage(RB.getStringResource("Common.UnableToGetCreds.fmt.txt"),
                                                                            contentDest.getServer().getName()));
                            }
                        }
                    }
                    else
                    {
                        // Use the server credentials for the given domain that were previously obtained.
                        user = creds[0];
                        pw = creds[1];
                    }
                }
            }
            catch (Exception e)
            {
                _importLogger.warn(UtilMisc.getMessage(RB.getStringResource("Common.UnableToGetCreds.fmt.txt"),
                                                            hs.getName()));
            }

            permPartOfUrl = url.toExternalForm();
            c = new ConnectionInfo(permPartOfUrl);

            if (proxyUrl != null)
                c.setProxyURL(proxyUrl);

            if (user != null)
                c.setUser(user);

            if (pw != null)
                c.setPW(pw);

            String finalUrl;

            Iterator contentItor = contentMap.entrySet().iterator();

            while (contentItor.hasNext())
            {
                Map.Entry element = (Map.Entry)contentItor.next();
                String key = (String)element.getKey();
                InputStream stream = (InputStream)element.getValue();

                // Each content key becomes a package file under the archive URL, for example key
                // "report" gives ".../report.spk".
                finalUrl = URIUtil.addSegment(permPartOfUrl, key + ".spk");
                c.setUrl(finalUrl);

                try
                {
                    // Have the content helper retrieve and update the content from the
                    // package.
                    _contentHelper.retrieveAndUpdateContentFromPackage(c, stream);
                }
                catch (Exception e)
                {
                    _importLogger.error(UtilMisc.getMessage(RB.getStringResource("CIL.ImportNamedContentErr.fmt.txt"),
                                                            key,
                                                            channel.getName(),
                                                            e.getMessage()));
                    retVal = 8;
                }
            }
        }
        catch (IOException e)
        {
            _importLogger.error(UtilMisc.getMessage(RB.getStringResource("CIL.ImportContentErr.fmt.txt"),
                                                    channelName,
                                                    e.getMessage()));
            retVal = 8;
        }
        catch (ServiceException e)
        {
            _importLogger.error(UtilMisc.getMessage(RB.getStringResource("CIL.ImportContentErr.fmt.txt"),
                                                    channelName,
                                                    e.getMessage()));
            retVal = 8;
        }

        return retVal;
    }


    /**
     * Loads the Channel archive content to an FTP server.
     *
     * @param wsAppServer the WsAppServer object.
     * @param info the ImportInfo object.
     * @param importOperation the ImportOperationInterface object.
     *
     * @return return code.
     */
    private int importArchiveContentToFtpServer(WsAppServer wsAppServer,
                                                ImportInfo info,
                                                ImportOperationInterface importOperation)
    {
        int retVal = 0;
        ContentDestination contentDest = null;
        String channelName = null;
        URL u = null;
        UserContextInterface uc;
        String ftpUser;
        String ftpPw;

        try
        {
            contentDest = info._channel.getArchivePath();
            channelName = info._channel.getName();
            u = PackageUtil.getServerURL(contentDest);

            uc = null;
            ftpUser = null;
            ftpPw = null;
        }
        catch (ServiceException e)
        {
            _importLogger.error(UtilMisc.getMessage(RB.getStringResource("CIL.ImportContentErr.fmt.txt"),
                                                    channelName,
                                                    e.getMessage()));

            return 8;
        }
        catch (RemoteException e)
        {
            _importLogger.error(UtilMisc.getMessage(RB.getStringResource("CIL.ImportContentErr.fmt.txt"),
                                                    channelName,
                                                    e.getMessage()));

            return 8;
        }

        try
        {
            uc = importOperation.getUserContext();
            FtpServerInterface ftpServer = (FtpServerInterface)contentDest.getServer();

            try
            {
                UserIdentityInterface identity = ChannelUtil.getCreds(uc, ftpServer);
                if (identity != null)
                {
                    ftpUser = (String)identity.getPrincipal();
                    ftpPw = (String)identity.getCredential();
                }
                else
                {
                    // Unlike the HTTP and WebDAV paths, FTP credentials from a prompt are not
                    // cached, so each FTP channel prompts again.
                    if (importOperation.isBatchProcess())
                    {
                        _importLogger.warn(UtilMisc.getMessage(RB.getStringResource("Common.UnableToGetCreds.fmt.txt"),
                                                               ftpServer.getName()));
                    }
                    else
                    {
                        String loginTitle = UtilMisc.getMessage(RB.getStringResource("CIL.PromptForServer.fmt.txt"),
                                                                                     ftpServer.getName());
                        WAStandardDialog dialog = new WAStandardDialog(Workspace.getWorkspace(), loginTitle, true);
                        LogonView panel = new LogonView();
                        dialog.setMainPanel(panel);
                        dialog.show();
                        if (dialog.getReturnValue() == WAStandardDialog.OK)
                        {
                            ftpUser = panel.getUserName();
                            ftpPw = panel.getPassword();
                        }
                        else
                        {
                            _importLogger.warn(UtilMisc.getMessage(RB.getStringResource("Common.UnableToGetCreds.fmt.txt"),
                                                                        ftpServer.getName()));
                        }
                    }
                }
            }
            catch (Exception e)
            {
                _importLogger.warn(UtilMisc.getMessage(RB.getStringResource("Common.UnableToGetCreds.fmt.txt"),
                                                            ftpServer.getName()));
            }
        }
        catch (Exception e)
        {
            _importLogger.error(UtilMisc.getMessage(RB.getStringResource("CIL.ImportContentErr.fmt.txt"),
                                                    channelName,
                                                    e.getMessage()));

            return 8;
        }

        // Write the content through the file service of the workspace server.
        IFileService fileService = wsAppServer.getWorkspace().FileService();

        StringHolder stringHolder = new StringHolder();
        String requestedName = "";
        String accessMethod = "FTP";
        String externalFile = null;
        String hostOptions = "";

        ContentHandlerInterface contentHandler = importOperation.getContentHandler();

        Iterator contentItor = info._contentMap.entrySet().iterator();

        while (contentItor.hasNext())
        {
            IBinaryStream bs = null;
            IFileref fileref = null;

            Map.Entry element = (Map.Entry)contentItor.next();
            String key = (String)element.getKey();
            InputStream stream = (InputStream)element.getValue();

            try
            {
                // With an empty URL path the file goes to the FTP default directory as "key.spk";
                // otherwise it is appended as a segment of the path.
                externalFile = u.getPath().length() == 0 ? key + ".spk" : URIUtil.addSegment(u.getPath(), key + ".spk");

                // Build the FTP host options: host, port and optional credentials.
                StringBuffer buf = new StringBuffer();
                buf.append("host='");
                buf.append(u.getHost());
                buf.append("' ");
                buf.append("port=");
                // URL.getPort returns -1 when the URL has no explicit port, so "port=-1" is
                // written in that case.
                buf.append(u.getPort());
                buf.append(" ");

                // Credentials are added only when a user was obtained; the password is written as
                // is, and would appear as "null" if only the user was set.
                if (ftpUser != null)
                {
                    buf.append("user='");
                    buf.append(ftpUser);
                    buf.append("' pass='");
                    buf.append(ftpPw);
                    buf.append("'");
                }

                hostOptions = buf.toString();

                fileref = fileService.AssignFileref(requestedName,
                                                    accessMethod,
                                                    externalFile,
                                                    hostOptions,
                                                    stringHolder);

                StreamOpenMode mode = StreamOpenMode.StreamOpenModeForWriting;
                bs = fileref.OpenBinaryStream(mode);

                contentHandler.writeToBinaryStream(stream, bs);
                // The fileref is deassigned only after a successful write; if writing throws, the
                // fileref stays assigned.
                fileService.DeassignFileref(stringHolder.value);

                fileref = null;
            }
            catch (Exception e)
            {
                _importLogger.error(UtilMisc.getMessage(RB.getStringResource("CIL.ImportNamedContentErr.fmt.txt"),
                                                        key,
                                                        channelName,
                                                        e.getMessage()));
                retVal = 8;
            }
        }

        return retVal;
    }


    /**
     * Copies each channel content to the defined file system path.
     *
     * @param contentDest the ContentDestination object.
     * @param contentMap the map containing the channel content.
     * @param channelName the channel name.
     *
     * @return return code.
     */
    private int importArchiveContentToFileSystem(ContentDestination contentDest,
                                                 Map contentMap,
                                                 String channelName)
    {
        int retVal = 0;

        String outputPath  = contentDest.getPath();
        // A trailing separator is added so the key can be appended directly, for example "/out"
        // becomes "/out/" and key "a" gives "/out/a.spk".
        if (!outputPath.endsWith(File.separator))
            outputPath = outputPath.concat(File.separator);

        Iterator contentItor = contentMap.entrySet().iterator();

        while (contentItor.hasNext())
        {
            Map.Entry element = (Map.Entry)contentItor.next();
            String key = (String)element.getKey();
            InputStream inStream = (InputStream)element.getValue();
            String fullPath = outputPath + key + ".spk";

            try
            {
                // A failure on one file sets 8 and continues with the rest of the content.
                _contentHelper.writeToOutputStream(inStream, new FileOutputStream(fullPath));
            }
            catch (IOException e)
            {
                retVal = 8;

                _importLogger.error(UtilMisc.getMessage(RB.getStringResource("CIL.ImportNamedContentErr.fmt.txt"),
                                                        key,
                                                        channelName,
                                                        e.getMessage()));
            }
        }

        return retVal;
    }


    /**
     * Writes the content for a Channel to a file system through the workspace server.
     *
     * @param wsAppServer the WsAppServer object.
     * @param info the ImportInfo object containing the channel and the content map.
     * @param contentHandler the ContentHandlerInterface object.
     *
     * @return return code.
     */
    private int importArchiveContentToFileSystem(WsAppServer wsAppServer,
                                                 ImportInfo info,
                                                 ContentHandlerInterface contentHandler)
    {
        int retVal;
        ContentDestination contentDest = null;
        String channelName = null;

        try
        {
            channelName = info._channel.getName();
            contentDest = info._channel.getArchivePath();
        }
        catch (ServiceException e)
        {
            _importLogger.error(UtilMisc.getMessage(RB.getStringResource("CIL.ImportContentErr.fmt.txt"),
                                                    channelName,
                                                    e.getMessage()));

            return 8;
        }
        catch (RemoteException e)
        {
            _importLogger.error(UtilMisc.getMessage(RB.getStringResource("CIL.ImportContentErr.fmt.txt"),
                                                    channelName,
                                                    e.getMessage()));

            return 8;
        }

        retVal = 0;

        String outputPath = contentDest.getPath();

        // Write the archive through the file service of the workspace server.
        if (wsAppServer != null)
        {
            IFileService fileService = wsAppServer.getWorkspace().FileService();

            StringHolder stringHolder = new StringHolder();
            String requestedName = "";
            String accessMethod = "";
            String externalFile = null;
            String hostOptions = "";

            Iterator contentItor = info._contentMap.entrySet().iterator();

            while (contentItor.hasNext())
            {
                IBinaryStream bs = null;
                IFileref fileref = null;
                Map.Entry element = (Map.Entry)contentItor.next();
                String key = (String)element.getKey();
                InputStream stream = (InputStream)element.getValue();

                try
                {
                    // Without an output path, the bare file name is used.
                    externalFile = (outputPath != null) ? fileService.FullName(key + ".spk", outputPath) : key + ".spk";

                    fileref = fileService.AssignFileref(requestedName,
                                                        accessMethod,
                                                        externalFile,
                                                        hostOptions,
                                                        stringHolder);

                    StreamOpenMode mode = StreamOpenMode.StreamOpenModeForWriting;
                    bs = fileref.OpenBinaryStream(mode);

                    contentHandler.writeToBinaryStream(stream, bs);
                    fileService.DeassignFileref(stringHolder.value);

                    fileref = null;
                }
                catch (Exception e)
                {
                    _importLogger.error(UtilMisc.getMessage(RB.getStringResource("CIL.ImportNamedContentErr.fmt.txt"),
                                                            key,
                                                            channelName,
                                                            e.getMessage()));
                    retVal = 8;
                }
            }
        }

        return retVal;
    }


    /**
     * Returns the ServerContext that uses the first LogicalServer deployed
     * on the given directory. If there is none, it returns null.
     *
     * @return ServerContext the ServerContext associated with the directory, or null.
     */
    private ServerContext findTheLogicalServer(Directory dir)
        throws MdException,
               RemoteException
    {
        ServerContext theServerContext = null;
        Iterator dcItor = dir.getDeployedComponents().iterator();

        while (dcItor.hasNext())
        {
            Object o = dcItor.next();
            if (o instanceof LogicalServer)
            {
                // Takes the first component that uses the first deployed LogicalServer; a logical
                // server used by no component makes this get fail.
                theServerContext = (ServerContext)((LogicalServer)o).getUsedByComponents().get(0);
                break;
            }
        }

        return theServerContext;
    }


    /**
     * Determines if the content for an object should be imported.
     *
     * @param importItem an ImportItemInterface implementation.
     * @param importOperation the ImportOperationInterface object.
     *
     * @return <code>true</code> if content is included in the promotion.
     */
    private boolean includeContentForItem(ImportItemInterface importItem, ImportOperationInterface importOperation)
    {
        boolean includeContent = true;

        // An "<id>_ExcludeContent" property set to true, in any case, overrides the item's own
        // include setting.
        String exclude = importOperation.getPropertiesFile().getProperty(importItem.getID() + "_ExcludeContent");
        if (exclude != null && exclude.equalsIgnoreCase("true"))
        {
            includeContent = false;
        }
        else
        {
            if (! ((ChannelImportItem)importItem).getIncludeContent())
                includeContent = false;
        }

        return includeContent;
    }


    /**
     * If this implementation of the PromotionOptionsInterface
     * interface returned a non null value from this method,
     * a page would be added to the wizard to allow for
     * the user to select options from a provided panel.
     * No options panel is provided for export.
     *
     * @param items the ExportItemInterface array.
     * This is only used in export scenarios and can be null.
     * @param exportHandler the ExportOperationInterface object.
     * This is only used in export scenarios and can be null.
     */
    public JPanel getOptionsPanel(
        ExportItemInterface[] items,
        ExportOperationInterface exportHandler)
    {
        return null;
    }


    /**
     * This method is called by the import wizard.  If this
     * implementation of the PromotionOptionsInterface
     * interface returns a non null value from this method,
     * a page will be added to the import wizard to allow for
     * the user to select options from a provided panel.
     *
     * @param items the ImportItemInterface array.
     * This is only used in import scenarios and can be null.
     * @param importOperation the ImportOperationInterface object.
     * This is only used in import scenarios and can be null.
     */
    public JPanel getOptionsPanel(
        ImportItemInterface[] items,
        ImportOperationInterface importOperation)
    {
        // The panel is created once and reused; later calls only repopulate it, so the promotion
        // type from the first call stays.
        if (_optionsPanel == null)
            _optionsPanel = new ChannelPromotionOptionsPanel(importOperation.getPromotionType());

        _optionsPanel.populateImportOptions(items, importOperation.getPropertiesFile());
        return _optionsPanel;
    }


    /**
     * This method is called at the end of the import process
     * to allow the selected options panel to persist the options
     * selected by the user on the panel.
     */
    public void saveSettings()
    {
        // Assumes the import options panel was requested earlier; otherwise _optionsPanel is null.
        _optionsPanel.saveSettings();
    }
}
