package com.ralnoro.svcs.content.lifecycle.dao.jcr;

import com.ralnoro.svcs.authorization.acl.client.AccessControlList;
import com.ralnoro.svcs.authorization.acl.client.AclService;
import com.ralnoro.svcs.authorization.client.AuthorizationService;
import com.ralnoro.svcs.common.client.dao.jcr.JcrContentUtils;
import com.ralnoro.svcs.commons.ObjectIdentity;
import com.ralnoro.svcs.content.commons.springextensions.jcr.JcrTemplate;
import com.ralnoro.svcs.content.framework.client.ContentComponent;
import com.ralnoro.svcs.content.framework.client.ContentException;
import com.ralnoro.svcs.content.framework.client.ContentNode;
import com.ralnoro.svcs.content.framework.client.ContentObject;
import com.ralnoro.svcs.content.framework.client.ObjectModifiedException;
import com.ralnoro.svcs.content.framework.client.ObjectNotFoundException;
import com.ralnoro.svcs.content.lifecycle.client.ContentConnectionPoint;
import com.ralnoro.svcs.content.lifecycle.client.ExportNode;
import com.ralnoro.svcs.content.lifecycle.client.ExportOperation;
import com.ralnoro.svcs.content.lifecycle.client.TransportOperation;
import com.ralnoro.svcs.content.lifecycle.dao.ExportDAO;
import com.ralnoro.svcs.content.lifecycle.spi.ExportResult;
import com.ralnoro.svcs.content.navigation.client.NavigationNode;
import com.ralnoro.svcs.content.streaming.client.InputStreamContents;
import com.ralnoro.svcs.content.transport.client.ContentItem;
import com.ralnoro.svcs.content.transport.client.ExportPackage;
import com.ralnoro.svcs.content.transport.client.ExportTypeSubpackage;
import com.ralnoro.text.Message;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.exolab.castor.mapping.Mapping;
import org.exolab.castor.mapping.MappingException;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.ValidationException;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Abstract base class for JCR based ExportDAO implementations; this class provides the bulk
 * of the marshalling that writes out the transport XML file for export subpackages.
 *
 */
public abstract class BaseJcrExportDAO extends AbstractJcrPromotionDAO implements ExportDAO {
	/**
	 * setTemplate and getTemplate are overridden, so the injected template is stored only in this
	 * field. Code must reach it through getTemplate().
	 */
	private JcrTemplate template;
	private JcrContentUtils jcrUtils = new JcrContentUtils();	
	private AclService aclService;
	private AuthorizationService authorizationService;
	

	@Autowired
	public void setAuthorizationService(AuthorizationService authorizationService) {
		this.authorizationService = authorizationService;
	}


	@Autowired
	public void setAclService(AclService aclService) {
		this.aclService = aclService;
	}

	@Override
	@Autowired
	public void setTemplate(JcrTemplate template){
		this.template = template;
	}

	@Override
	protected JcrTemplate getTemplate(){
		return this.template;
		
	}
	@Override
	protected JcrContentUtils getJcrContentUtils(){
		return jcrUtils;
	}

	@Override 
	public void validateContents(List<ExportNode> nodes, ExportOperation operation) throws ContentException {
		// Every node is checked before anything is written. The first node without read permission
		// aborts with ContentException, and an empty list passes.
		for (ExportNode nextNode: nodes) {
			ObjectIdentity objectIdentity = new ObjectIdentity(nextNode.getContentObject());
			boolean userHasPermission = authorizationService.hasPermission(objectIdentity, "read");		
			if (userHasPermission == false) {
				throw new ContentException("User does not have read permission on object " + nextNode.getId());
			}
		}
	}
	
	/**
	 * Returns the object for which package XML markup will be generated.
	 * 
	 * @param identity
	 *            the identity of the object to return.
	 * @return the found object instance matching the specified identity.
	 */

	protected abstract ContentObject getContentObject(ObjectIdentity identity);


	/**
	 * Sets the attributes of the lightweight subpackage instance that the specified list of selected export nodes are being
	 * exported to.
	 * 
	 * @param subpackage
	 *            the lightweight subpackage to which the attributes are being set.
	 * @param nodes
	 *            a list of selected export nodes for the targeted content item export type.
	 */
	protected abstract void setAttributes(ExportTypeSubpackage subpackage, List<ExportNode> nodes);

	/**
	 * @see com.ralnoro.svcs.content.lifecycle.dao.ExportDAO#exportObjects(java.util.List, com.ralnoro.svcs.content.lifecycle.client.ExportOperation)
	 */
	public ExportResult exportObjects(List<ExportNode> nodes, ExportOperation operation) throws ContentException {	      
		String packageid = operation.getPackageId();

		ExportTypeSubpackage subpackage = new ExportTypeSubpackage();	
		subpackage.setTypeName(packageType);

		// Export order: log, set subpackage attributes, marshal all nodes into one XML string,
		// update the package with placeholders, then stream the XML and node contents.
		String displayType = getDisplayType(packageType);

		logHeadingMessage(operation, Message.format(RB.getStringResource("BaseJcrExportDAO.beginexport.fmt.txt", operation.getLocale()), displayType));
		logMessage(operation, 400, Message.format(RB.getStringResource("BaseJcrExportDAO.exportCount.fmt.txt", operation.getLocale()), new Integer(nodes.size()), displayType));
		setAttributes(subpackage, nodes);

		ExportPackage exportPackage = exportPackageService.getPackageById(new ObjectIdentity(159L, packageid));
		ExportResult result = new ExportResult();
		StringWriter writer;
		try {
			writer = new StringWriter();

			Marshaller marshaller = new Marshaller(writer);
			// Castor must not write its own document header per node. A single declaration and
			// root element are written by hand, so all nodes sit under one root.
			marshaller.setMarshalAsDocument(false);

			Mapping mapping = new Mapping();
			mapping.setEntityResolver(customResolver);

			URL mappingURL = BaseJcrExportDAO.class.getResource(mappingFile);
			mapping.loadMapping(mappingURL);
			marshaller.setMapping(mapping);

			// Hook order is beforeAnyOutput, XML declaration, beforeFirstElement, root open, then
			// beforeNode/marshal/afterNode per node, root close, afterEverything.
			beforeAnyOutput(writer, marshaller);
			writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
			beforeFirstElement(writer, marshaller);
			writer.write("<" + rootElement + ">\n");

			Map<String, NodeContent> nodeContentMap = new HashMap<String, NodeContent>();
			List<String> messageList = new ArrayList<String>();
			for (ExportNode nextNode : nodes) {
				// The list is reused and cleared each pass, so each log call carries only the
				// current node's identifier line.
				messageList.clear();
				ContentComponent co = nextNode.getContentObject();

				String identifier = Message.format(RB.getStringResource("BaseJcrExportDAO.identlogline.fmt.txt", operation.getLocale()),
						co.getId(),
						nextNode.getName());
				// For ContentNode instances, the path form replaces the id/name form of the
				// identifier.
				if (co instanceof ContentNode) {
					identifier = Message.format(RB.getStringResource("BaseJcrExportDAO.pathlogline.fmt.txt", operation.getLocale()),					
							((ContentNode)co).getPath());
				}
				messageList.add(identifier);

				logEnumerationMessages(operation, 400, messageList);
				ObjectIdentity identity = new ObjectIdentity(nextNode.getContentObject().getObjectType(),nextNode.getContentObject().getId());
				// The object marshalled is the one the subclass returns for this type and id, not
				// the selected node itself.
				ContentObject node = getContentObject(identity); 

				if (node instanceof ContentNode) {
					String path = ((ContentNode) node).getPath();
					
					if (path != null) {  
						// The parent path is everything before the last "/": "/a/b/c" gives
						// "/a/b". Source and target of the connection point both describe that
						// same parent.
						int index = path.lastIndexOf("/");
						path = path.substring(0, index);

						NavigationNode parentNode = navigationService.getObjectByPath(path, 79L);
						ContentConnectionPoint parentConnection = new ContentConnectionPoint();
						parentConnection.setActive(true);
						parentConnection.setSourceId(parentNode.getContentObject().getId());
						parentConnection.setTargetId(parentNode.getContentObject().getId());
						parentConnection.setName(parentNode.getContentObject().getName());
						parentConnection.setSourcePath(parentNode.getNavigationPath());
						parentConnection.setTargetPath(parentNode.getNavigationPath());
						parentConnection.setObjectType(parentNode.getContentObject().getObjectType());
						parentConnection.setObjectTypeName(parentNode.getContentObject().getObjectTypeName());
						nextNode.addConnectionPoint(parentConnection);
					}
				}
				result.addExportNode(nextNode);

				beforeNode(writer, marshaller, nextNode);
				marshaller.marshal(node);
				afterNode(writer, marshaller, nextNode);
				
				//create a content item if necessary and add it to the subpackage
				ContentItem contentItem = makeContentItem(node);
				if (contentItem != null) {
					subpackage.addContentItem(contentItem);
					// This map is keyed by content item name, and a later item with the same name
					// replaces the earlier entry. After the update it tells which repository
					// object's stream to copy into each item.
					nodeContentMap.put(contentItem.getName(), new NodeContent(node.getId(),node.getObjectType(),contentItem.getName()));
				}
				
				
				// Failures inside makeACLItem surface as RuntimeException. The outer catches below
				// handle only checked exceptions, so such a failure leaves exportObjects unwrapped
				// and unlogged.
				ContentItem aclItem = makeACLItem(node);
				if (aclItem != null) {
					subpackage.addContentItem(aclItem);
				}
			}

			writer.write("</" + rootElement + ">");
			afterEverything(writer, marshaller);
			String dataString = writer.toString();


			// Closing a StringWriter has no effect, and dataString has already been captured.
			writer.close();
						
			// create a meta-data item to place the transport xml
			ContentItem transportItem = new ContentItem();
			transportItem.setContent(dataString.getBytes("UTF-8"));
			transportItem.setContentName(TRANSPORT_FILE_NAME);
			transportItem.setName(TRANSPORT_ITEM_NAME);
			
			//Ensure we only have the attributes needed for this in the item we store.
			ContentItem placeholder = new ContentItem();
			// The placeholder carries only attributes, name and content name, not the XML bytes.
			// The XML is streamed after the update from dataString.
			placeholder.setAttributes(transportItem.getAttributes());
			placeholder.setName(transportItem.getName());
			placeholder.setContentName(transportItem.getContentName());
			subpackage.addContentItem(placeholder);
			
			addSubpackage(exportPackage, subpackage);


			try {
				
				// The stream calls need the item ids from the package returned by update, so the
				// subpackage is looked up again by packageType.
				subpackage = null;
				exportPackage = exportPackageService.update(exportPackage);				
				subpackage = getSubpackage(exportPackage, packageType);
				
				// If the updated package has no subpackage for this type, no streams are written,
				// but the export still logs completion.
				if (subpackage != null) {
					List<ContentItem> contentItemList = subpackage.getContentItems();
					
					//now set data for the content items if there are any.
					for (ContentItem nextContentItem : contentItemList) {	
						//For transport meta-data, store the actual transport xml now.
						if (nextContentItem.getName().equals(TRANSPORT_ITEM_NAME)) {							
							ByteArrayInputStream bis = new ByteArrayInputStream(dataString.getBytes("UTF-8"));
							streamService.setStreamContents(new ObjectIdentity(160L,nextContentItem.getId()),
									"application/octet-stream",bis);
							bis.close();
						} else {
							
							//get any other content items from repository and store them in the content manager.
							NodeContent nodeContent = nodeContentMap.get(nextContentItem.getName());
							// Items with no map entry, such as the ACL items, get no stream copied
							// here.
							if (nodeContent != null) {
								
								InputStreamContents isc = null;
								// The source stream is released in finally, even when
								// setStreamContents throws.
								try {
									isc = streamService.getInputStreamContents(
											new ObjectIdentity(nodeContent.getObjectType(),nodeContent.getId()));
										
										streamService.setStreamContents(new ObjectIdentity(160L,nextContentItem.getId()), 
												"application/octet-stream", 
												isc.getInputStream());
								} finally{
									if(isc != null)
										isc.releaseInputStream();
								}
								
							}
						}
					}
				}
				
			}
			catch (ObjectModifiedException ex){
				logMessage(operation, 200, RB.getStringResource("BaseJcrExportDAO.exportobjectexception.ex.txt", operation.getLocale()), ex);
				throw new ContentException(ex.getMessage(),ex);
			}
			catch (ObjectNotFoundException ex){
				logMessage(operation, 200, RB.getStringResource("BaseJcrExportDAO.exportobjectexception.ex.txt", operation.getLocale()), ex);
				throw new ContentException(ex.getMessage(),ex);	
			}
			catch (Throwable t){
				logMessage(operation, 200, RB.getStringResource("BaseJcrExportDAO.exportobjectexception.ex.txt", operation.getLocale()), t);
				throw new ContentException(t.getMessage(),t);	
			}

			logMessage(operation, 400, RB.getStringResource("BaseJcrExportDAO.exportcomplete.txt", operation.getLocale()));

			return result;
		} catch (MappingException ex) {
			logMessage(operation, 200, RB.getStringResource("BaseJcrExportDAO.exportobjectexception.ex.txt", operation.getLocale()), ex);
			throw new ContentException(ex.getMessage(), ex);
		} catch (MarshalException ex) { 
			logMessage(operation, 200, RB.getStringResource("BaseJcrExportDAO.exportobjectexception.ex.txt", operation.getLocale()), ex);
			throw new ContentException(ex.getMessage(), ex);
		} catch (ValidationException ex) {
			logMessage(operation, 200, RB.getStringResource("BaseJcrExportDAO.exportobjectexception.ex.txt", operation.getLocale()), ex);
			throw new ContentException(ex.getMessage(), ex);
		} catch (IOException ex) {
			logMessage(operation, 200, RB.getStringResource("BaseJcrExportDAO.exportobjectexception.ex.txt", operation.getLocale()), ex);
			throw new ContentException(ex.getMessage(), ex);
		}
	}

	/**
	 * @param node
	 * @return an optionally created data item.
	 */
	protected ContentItem makeContentItem(ContentObject node) {
		// The default null means no content item and no entry in the stream map.
		return null;
	}

	/**
	 * @param node
	 * @return the data for the specified node
	 */
	protected byte[] getContent(ContentObject node) {
		return null;
	}

	/**
	 * @param node
	 * @return the export-specific access control list for the specified node.
	 */
	protected ExportAccessControlList getNodeAcls(ContentObject node) {		
		ExportAccessControlList result = null;
		// No ACL gives null, and makeACLItem then adds no item.
		AccessControlList acl = aclService.getAcl(new ObjectIdentity(node));
		if (acl != null) {
			result = new ExportAccessControlList(acl);
		}
		return result;
	}

	
	/**
	 * Creates a lightweight, optional content item for storing ACL information for imported contents, if any are 
	 * available to be transported.
	 * 
	 * @param node A content object instance to make the content item from.
	 * @return The optionally created content item.
	 */
	protected ContentItem makeACLItem(ContentObject node) {		
		ExportAccessControlList aclList = getNodeAcls(node);
		
		if (aclList == null){
			return null;
		}
		
		ContentItem result = new ContentItem();
		// Name and content name are both "<id>-AccessControl", so id "abc" gives
		// "abc-AccessControl".
		result.setName(node.getId() + "-AccessControl");
		result.setContentName(node.getId() + "-AccessControl");
		result.setObjectType(160L);

		try {
			StringWriter writer = new StringWriter();
			
			Marshaller marshaller = new Marshaller(writer);
			marshaller.setMarshalAsDocument(false);
			Mapping mapping = new Mapping();
			mapping.setEntityResolver(customResolver);

			URL mappingURL = BaseJcrExportDAO.class.getResource("/com/ralnoro/svcs/content/lifecycle/dao/jcr/ExportAccessControlMapping.xml");
			mapping.loadMapping(mappingURL);
			marshaller.setMapping(mapping);
			
			// Each ACL item is a standalone document with its own declaration and an
			// AccessControls root.
			writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
			writer.write("<AccessControls>");
			marshaller.marshal(aclList);
			writer.write("</AccessControls>");
			
			result.setContent(writer.toString().getBytes("UTF-8"));
		} catch (MarshalException ex) {
			throw new RuntimeException(ex.getMessage(), ex);
		} catch (ValidationException ex) {
			throw new RuntimeException(ex.getMessage(), ex);
		} catch (MappingException ex) {
			throw new RuntimeException(ex.getMessage(), ex);
		} catch (IOException ex) {
			throw new RuntimeException(ex.getMessage(), ex);
		}
		
		return result;
	}

	/**
	 * Writes to {@code writer} something that needs to go after all export nodes have
	 * been marshalled.
	 * 
	 * @param writer the {@code StringWriter} being used for marshalling exported nodes.
	 * @param marshaller the {@code Marshaller} being used for the exported nodes.
	 */
	protected void afterEverything(StringWriter writer , Marshaller marshaller) {
	}

	/**
	 * Writes to {@code writer} something that needs to go after marshalling of each export node
	 * takes place.
	 * 
	 * @param writer the {@code StringWriter} being used for marshalling exported nodes.
	 * @param marshaller the {@code Marshaller} being used for the exported nodes.
	 * @param nextNode the export node that was just written to {@code writer}.
	 */
	protected void afterNode(StringWriter writer , Marshaller marshaller, ExportNode nextNode) {
	}

	/**
	 * Writes to {@code writer} something that needs to go before marshalling of each export node
	 * takes place.
	 * 
	 * @param writer the {@code StringWriter} being used for marshalling exported nodes.
	 * @param marshaller the {@code Marshaller} being used for the exported nodes.
	 * @param nextNode the export node that is about to be written to {@code writer}.
	 */
	protected void beforeNode(StringWriter writer , Marshaller marshaller, ExportNode nextNode) {
	}

	/**
	 * Writes to {@code writer} something that needs to go before marshalling of the first export node
	 * takes place.
	 * 
	 * @param writer the {@code StringWriter} being used for marshalling exported nodes.
	 * @param marshaller the {@code Marshaller} being used for the exported nodes.
	 */
	protected void beforeFirstElement(StringWriter writer , Marshaller marshaller) {
	}

	/**
	 * Writes to {@code writer} something that needs to go before anything else is written,
	 * including the XML file header; this is different from beforeFirstElement(), which is
	 * called after the header has been written.
	 * 
	 * @param writer the {@code StringWriter} being used for marshalling exported nodes.
	 * @param marshaller the {@code Marshaller} being used for the exported nodes.
	 */
	protected void beforeAnyOutput(StringWriter writer , Marshaller marshaller) {
	}

	/**
	 * Holds the repository id and type needed to read a node's content stream after the package
	 * update.
	 */
	private class NodeContent {
		String id;
		long objectType;
		String name;
		
		public NodeContent(String id, long objectType, String name) {
			this.id = id;
			this.name = name;
			this.objectType = objectType;
		}
		
		public String getId() { return id; }
		public long getObjectType() { return objectType; }
		public String getName() { return name; }
	}
}
