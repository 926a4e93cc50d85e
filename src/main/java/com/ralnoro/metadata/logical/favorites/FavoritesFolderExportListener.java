package com.ralnoro.metadata.logical.favorites;

import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.promotion.AbstractExportListener;
import com.ralnoro.metadata.promotion.ExportItemInterface;
import com.ralnoro.metadata.promotion.ExportListener;
import com.ralnoro.metadata.promotion.ExportOperationInterface;
import com.ralnoro.metadata.promotion.PromotionUtil;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.TransportException;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.information.metadata.favorites.FavoritesContainer;
import com.ralnoro.services.information.metadata.favorites.FavoritesFolder;
import com.ralnoro.services.information.metadata.favorites.FavoritesGroup;
import com.ralnoro.text.Message;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.List;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

/**
 * Implementation of the ExportListener which exports the Favorites folder contents 
 * (List of Favorites). 
 */
public class FavoritesFolderExportListener extends AbstractExportListener implements ExportListener {
  
  /**
   * The return code (0 normal, 4 warning, 8 error).
   */
  private int _rc = 0;
  
  /**
   * Creates the export listener.
   * 
   * @param type The type.
   */
  public FavoritesFolderExportListener(TransportableTypeInterface type) {
    super(type);
  }

  /**
   * This method is called to save the metadata text content of objects of this type.
   * @param operation The current ExportOperationInterface.
   * @param objects The export items of this type being exported.
   * @return A Return Code.
   * @exception TransportException If an unexpected error occurs.
   * @exception IOException If an unexpected I/O error occurs.
   * @exception MdException If a metadata server error occurs.
   */
  public int exportContent(ExportOperationInterface operation, List objects) throws TransportException, IOException, MdException {
    // The code is reset on every call, since the field lives on the listener instance. Afterwards
    // it only accumulates by OR: a warning (4) plus an error (8) gives 12.
    _rc = 0; 
    
    if (objects != null && !objects.isEmpty()) {
      XMLOutputFactory outputFactory = XMLOutputFactory.newInstance();
      
      for (Iterator<?> iterator = objects.iterator(); iterator.hasNext(); ) {
        ExportItemInterface exportItem = (ExportItemInterface)iterator.next();
        String msg = Message.format(RB.getResources(), "FavoritesExportListener.RetrievingFavorites.fmt.txt", exportItem.toString());        
        fireDisplayMessage(msg);
        operation.getLogger().info(msg);
        // Errors for one item are caught inside exportFavorites, so the remaining items are still
        // exported.
        exportFavorites(operation, outputFactory, exportItem.getID());
      }
    }
    
    return _rc;
  }
  
  /**
   * Exports the favorite information.
   * 
   * @param operation The operation.
   * @param outputFactory The xml stream factory.
   * @param id The object's id.
   */
  private void exportFavorites(ExportOperationInterface operation, XMLOutputFactory outputFactory, String id) {
    XMLStreamWriter streamWriter = null;
    
    try {
      MetadataInterface mi = PromotionUtil.getSmartObject(operation.getServer(), id, "FavoritesContainer");
      // Only favorites folders produce content; other container types are skipped without a
      // message.
      if (mi instanceof FavoritesFolder ) {
        FavoritesFolder folder = (FavoritesFolder)mi;
        // An empty folder adds no text content at all.
        if (!folder.isEmpty()) {
          StringWriter sw = new StringWriter();
          streamWriter = outputFactory.createXMLStreamWriter(sw);
          streamWriter.writeStartDocument("UTF-8", "1.0");
          streamWriter.writeStartElement("Favorites");
          streamWriter.writeAttribute("Path", folder.getPathUrl().getAbsolutePath());
          addFavorites(operation, folder, streamWriter);        
          streamWriter.writeEndElement();
          streamWriter.writeEndDocument();
          
          // Content is handed over only after the whole document is written, so a failure partway
          // through adds nothing for this item.
          StringReader sr = new StringReader(sw.toString());
          operation.getContentHandler().addTextContent(id, null, sr);
        }
      }
    } catch (ServiceException e) {
      // Each failure sets the error bit and is logged; the stack trace is logged only when debug
      // is enabled.
      _rc |= 8;
      operation.getLogger().error(Message.format(RB.getResources(), "FavoritesExportListener.MetadataError.fmt.txt", e.getLocalizedMessage()));
      if (operation.getLogger().isDebugEnabled()) operation.getLogger().debug("Error retreiving metadata", e);
    }
    catch (XMLStreamException xmlse) {
      _rc |= 8;
      operation.getLogger().error(Message.format(RB.getResources(), "FavoritesExportListener.WritingError.fmt.txt", xmlse.getLocalizedMessage()));
      if (operation.getLogger().isDebugEnabled()) operation.getLogger().debug("Error creating xml", xmlse);
    }    
    catch (IOException ioe) {
      _rc |= 8;
      operation.getLogger().error(Message.format(RB.getResources(), "FavoritesExportListener.SaveContentsError.fmt.txt", ioe.getLocalizedMessage()));
      if (operation.getLogger().isDebugEnabled()) operation.getLogger().debug("Error adding content", ioe);
    }
    catch (Exception e) {
      _rc |= 8;
      operation.getLogger().error(Message.format(RB.getResources(), "FavoritesExportListener.ContentError.fmt.txt", e.getLocalizedMessage()));
      if (operation.getLogger().isDebugEnabled()) operation.getLogger().debug("Exception occurred", e);
    }
    finally {
      try { 
        // The writer is closed on every path, and close failures are only logged at debug level.
        if (streamWriter != null) streamWriter.close(); 
      } catch (Exception streamEx) {
        operation.getLogger().debug("Unable to close input/output streams.");
      }
    }
  }
  
  /**
   * Adds the favorites.
   * 
   * @param operation The export operation.
   * @param container The favorites container to add.
   * @param streamWriter The stream writer.
   * 
   * @throws ServiceException If a service exception occurs.
   * @throws RemoteException If a remote exception occurs.
   * @throws XMLStreamException If an xml stream exception occurs.
   */
  private void addFavorites(ExportOperationInterface operation, FavoritesContainer container, XMLStreamWriter streamWriter) throws ServiceException, RemoteException, XMLStreamException {
    // Recurses into each group, so nested groups become nested Group elements. A group's subgroups
    // are written before its own favorites.
    List<FavoritesGroup> groups = container.getFavoritesGroups();
    for (FavoritesGroup group: groups) {
      streamWriter.writeStartElement("Group");
      streamWriter.writeAttribute("Name", group.getName());
      addFavorites(operation, group, streamWriter);        
      streamWriter.writeEndElement();      
    }
    
    List<MetadataInterface> favorites = container.getFavorites();
    for (MetadataInterface favorite: favorites) {
      PathUrl path = favorite.getPathUrl();
      // A favorite with no path is left out and sets the warning bit (4), even though it is logged
      // at error level.
      if (path == null) {
        _rc |= 4;
        operation.getLogger().error(
          Message.format(RB.getResources(), "FavoritesExportListener.ObjectNotFound.fmt.txt", 
                         favorite.getTypeDescriptor().getTypeName(), 
                         favorite.getName()));
      }
      else {
        streamWriter.writeStartElement("Favorite");
        streamWriter.writeAttribute("Path", path.getAbsolutePath());
        streamWriter.writeEndElement();
      }
    }    
  }
}
