package com.ralnoro.metadata.logical.security.act;

import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.promotion.AbstractExportListener;
import com.ralnoro.metadata.promotion.ExportItemInterface;
import com.ralnoro.metadata.promotion.ExportOperationInterface;
import com.ralnoro.metadata.promotion.PromotionUtil;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.TransportException;
import com.ralnoro.services.information.metadata.AccessControlTemplateInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;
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
 * Implements ExportListenerInterface with an ACT so that connections to this type may be exported and imported.
 * @see ExportListenerInterface
 *
 */
public class ActExportListener extends AbstractExportListener {

    /**
     * Construct the export listener for an ACT type.
     * @param type the type of ACT
     */
    public ActExportListener(TransportableTypeInterface type) {
        super(type);
    }

    /* (non-Javadoc)
     * @see com.ralnoro.metadata.promotion.AbstractExportListener#createExportItem(java.lang.String, java.lang.String, com.ralnoro.metadata.logical.TransportableTypeInterface)
     */
    public ExportItemInterface createExportItem(String name, String id, TransportableTypeInterface type) {
        return new ActExportItem(name, id, type);
    }

    /**
     * Adds ACT content back to the package.
     * @see com.ralnoro.metadata.promotion.AbstractExportListener#exportContent(com.ralnoro.metadata.promotion.ExportOperationInterface, java.util.List)
     * @param operation the current export operation
     * @param objects list of ExportItems
     * @return the return code
     */
    public int exportContent(ExportOperationInterface operation, List objects) throws TransportException, IOException, MdException {
        int rc = 0;

        // A null or empty list writes nothing and returns 0.
        if (objects != null && !objects.isEmpty()) {
            // One factory is shared for all items in this call; each item still gets its own
            // writer.
            XMLOutputFactory outputFactory = XMLOutputFactory.newInstance();

            Iterator iterator = objects.iterator();
            while (iterator.hasNext()) {
                ExportItemInterface exportItem = (ExportItemInterface) iterator.next();

                String msg = Message.format(RB.getResources(), "ActExportListener.RetrievingDetails.fmt.txt", exportItem.toString());
                fireDisplayMessage(msg);
                operation.getLogger().info(msg);

                // Return codes are ORed, so a single failing item (8) makes the whole result 8
                // while the remaining items are still exported.
                rc |= exportDetails(operation, outputFactory, exportItem.getID());
            }
        }

        return rc;
    }

    /**
     * Writes the objects of the given ACT as XML text content into the package.
     * @param operation the current export operation
     * @param outputFactory the StAX mechanism for writing XML
     * @param id the id of the ACT to export
     * @return 0 on success, 8 on failure
     */
    private int exportDetails(ExportOperationInterface operation, XMLOutputFactory outputFactory, String id) {
        // Held outside the try so the finally block can close whatever writer was created.
        XMLStreamWriter streamWriter = null;
        try {
            MetadataInterface mi = PromotionUtil.getSmartObject(operation.getServer(), id, "AccessControlTemplate");
            // If the id does not resolve to an ACT, nothing is written and the method still
            // returns 0.
            if (mi instanceof AccessControlTemplateInterface) {

                AccessControlTemplateInterface act = (AccessControlTemplateInterface) mi;
                StringWriter sw = new StringWriter();
                streamWriter = outputFactory.createXMLStreamWriter(sw);

                // The whole document is built in memory first, so the package only receives
                // complete XML; a write error leaves no partial content.
                streamWriter.writeStartDocument("UTF-8", "1.0");
                streamWriter.writeStartElement("Objects");
                addObjects(operation, act, streamWriter);
                streamWriter.writeEndElement();
                streamWriter.writeEndDocument();

                StringReader sr = new StringReader(sw.toString());
                // Content is stored under the ACT id, which the import side uses to find it.
                operation.getContentHandler().addTextContent(id, null, sr);
            }
        } catch (ServiceException e) {
            operation.getLogger().error(Message.format(RB.getResources(), "ActExportListener.MetadataError.fmt.txt", e.getLocalizedMessage()));
            if (operation.getLogger().isDebugEnabled()) {
                operation.getLogger().debug("Error retrieving metadata", e);
            }
            // Every failure is logged and turned into return code 8 instead of being thrown, so
            // one bad ACT does not abort the export.
            return 8;
        } catch (XMLStreamException e) {
            operation.getLogger().error(Message.format(RB.getResources(), "ActExportListener.WritingError.fmt.txt", e.getLocalizedMessage()));
            if (operation.getLogger().isDebugEnabled()) {
                operation.getLogger().debug("Error creating xml", e);
            }
            return 8;
        } catch (IOException e) {
            operation.getLogger().error(Message.format(RB.getResources(), "ActExportListener.SaveContentsError.fmt.txt", e.getLocalizedMessage()));
            if (operation.getLogger().isDebugEnabled()) {
                operation.getLogger().debug("Error adding content", e);
            }
            return 8;
        } catch (Exception e) {
            operation.getLogger().error(Message.format(RB.getResources(), "ActExportListener.ContentError.fmt.txt", e.getLocalizedMessage()));
            if (operation.getLogger().isDebugEnabled()) {
                operation.getLogger().debug("Exception occurred", e);
            }
            return 8;
        } finally {
            // A failure while closing is only logged at debug level and does not change the return
            // code.
            try {
                if (streamWriter != null) {
                    streamWriter.close();
                }
            } catch (Exception e) {
                operation.getLogger().debug("Unable to close input/output streams.");
            }
        }

        return 0;

    }

    /**
     * Adds the objects that are part of the ACT to the stream.
     * @param operation the current export operation
     * @param act the ACT to export
     * @param streamWriter the StAX mechanism for writing XML
     * @throws ServiceException thrown if there is a problem communicating with the metadata server
     * @throws RemoteException thrown if there is a problem communicating with the metadata server
     * @throws XMLStreamException thrown if there is a problem writing the stream
     */
    private void addObjects(ExportOperationInterface operation, AccessControlTemplateInterface act, XMLStreamWriter streamWriter) throws ServiceException,
            RemoteException, XMLStreamException {
        List<MetadataInterface> objects = act.getObjects();
        // Each object becomes an empty element named after its metadata type, carrying Id and Name
        // attributes; PublicType is added only when a type descriptor exists.
        for (MetadataInterface object : objects) {
            CMetadata meta = (CMetadata) object.getRepositoryEntity();
            streamWriter.writeStartElement(meta.getCMetadataType());
            streamWriter.writeAttribute("Id", object.getIdentifier());
            streamWriter.writeAttribute("Name", object.getName());

            TypeDescriptorInterface desc = object.getTypeDescriptor();
            if (desc != null) {
                streamWriter.writeAttribute("PublicType", desc.getTypeName());
            }

            streamWriter.writeEndElement();
        }
    }


}
