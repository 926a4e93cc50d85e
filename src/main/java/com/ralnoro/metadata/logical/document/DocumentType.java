package com.ralnoro.metadata.logical.document;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.ObjectFactoryInterface;
import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.logical.Type;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.promotion.ExportListener;
import com.ralnoro.metadata.promotion.ImportListener;
import com.ralnoro.metadata.remote.Document;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;
import com.ralnoro.workspace.WsAbstractVersionedObjectManager;

import java.rmi.RemoteException;
import java.util.Map;

/**
 * DocumentType is the TypeInterface for the Document object type in the metadata server.
 * DocumentType is responsible for creating the ObjectFactoryInterface instances to be
 * used for obtaining DocumentObject objects.
 *
 */
public class DocumentType extends Type implements  TransportableTypeInterface {

	/**
	 * Singleton instance of DocumentType.
	 */
	private static DocumentType s_type;

	/**
	 * Import listener for Document objects.
	 */
	private ImportListener m_lsnrImport;

	/**
	 * Export listener for Document objects.
	 */
	private ExportListener m_lsnrExport;


	/**
	 * Get the DocumentType singleton, creating it from the type dictionary if needed.
	 * @param factory Factory that provides context information (typically the
	 *          DefaultFactory singleton).
	 * @return TypeInterface object that represents an infrastructure for the
	 *          Document object type.
	 * @exception RemoteException if there was an error communicating with the server.
	 * @exception LogicalTypeException if a logical-object related error occurred.
	 */
	public static synchronized TypeInterface getInstance(Factory factory) throws RemoteException, LogicalTypeException {
		// A first call resolves the descriptor through the type dictionary; later calls return the
		// cached instance without refreshing it.
		if (s_type == null) {
			TypeDescriptorInterface typedesc = factory.getTypeDescriptorFromTypeDictionary("Document");
			return getInstance(factory, typedesc);
		}
		return s_type;
	}

	/**
	 * Get the DocumentType singleton, given a TypeDescriptorInterface object that represents the Document object type.
	 * @param factory Factory that provides context information (typically the DefaultFactory singleton).
	 * @param typeDescriptorInterface TypeDescriptorInterface object that defines the type information.
	 * @return TypeInterface object that represents an infrastructure for the Document object type.
	 * @exception RemoteException if there was an error communicating with the server.
	 * @exception LogicalTypeException if a logical-object related error occurred.
	 */
	public static synchronized TypeInterface getInstance(Factory factory, TypeDescriptorInterface typeDescriptorInterface) throws RemoteException, LogicalTypeException {
	  	// A null factory is rejected before the singleton check, so even a call that would only
	  	// refresh the instance fails.
	  	if (factory == null) {
  			throw new IllegalArgumentException("Logic error: factory should not be null.");
	  	}
		if (s_type == null) {
			s_type = new DocumentType(factory, typeDescriptorInterface);
		} else {
	  		// The singleton is tied to the factory it was created with; a different factory is
	  		// rejected instead of silently sharing state.
	  		if (factory != s_type._factory) {
	  			throw new IllegalArgumentException("Only one factory instance is supported.");
	  		}
			// Calling again with the same factory updates the existing instance from the new
			// descriptor and does not replace it.
			s_type.refresh(typeDescriptorInterface);
		} 
		return s_type;
	}


	/**
	 * Constructor; callers should normally use the getInstance(...) methods instead.
	 * The construction proceeds by calling the superclass constructor, which loads the
	 * type information from the type information record.
	 * Finally, we register the Document proxy version so that it will be handled.
	 * @param factory parent Factory object
	 * @param typeDescriptorInterface TypeDescriptorInterface object to be used for determining the characteristics of the type.
	 * @exception RemoteException if there was an error communicating with the server.
	 * @exception LogicalTypeException if a logical-object related error occurred.
	 */
	public DocumentType(Factory factory, TypeDescriptorInterface typeDescriptorInterface) throws RemoteException, LogicalTypeException {
		super(factory, typeDescriptorInterface);
		// The Document proxy version is registered with CURRENT_VERSION as both bounds, matching
		// the version DocumentObject declares.
		WsAbstractVersionedObjectManager.getInstance().registerVersion("Document", DocumentObject.CURRENT_VERSION, DocumentObject.CURRENT_VERSION);
	}

  	/**
  	 * Create and return the ObjectFactoryInterface instance corresponding to
  	 * this object.
 	 * @return  a new DocumentObjectFactory object for instance.
  	 */
	protected ObjectFactoryInterface createObjectFactory() {
		// The object factory shares this type's factory, the same one getInstance checks against.
		return new DocumentObjectFactory(this, this._factory);
	}

  	/**
  	 * Is this Root object relevant to this TypeInterface instance?
  	 * @param mdo Root object to check for relevance.
  	 * @return true if the object is relevant to this type, or false otherwise.
  	 */
  	public boolean isMetadataObjectOfInterest(Root mdo) {
  		// Any Document subclass instance also counts as relevant.
  		return (mdo instanceof Document);
  	}

	/**
	 * Is this IRM Metadata object relevant to this TypeInterface instance?
	 * @param mdoIRMData Map object to check for relevance.
	 * @return true if the object is relevant to this type, or false otherwise.
	 */
	public boolean isMetadataObjectOfInterest(Map mdoIRMData) {
		if (mdoIRMData == null) {
			return false;
		}
		// Assumes the map has a "MetadataObjectType" entry; a map without one makes get return
		// null and the equals call fails.
		return (mdoIRMData.get("MetadataObjectType").equals("Document"));
	}


  	/**
  	 * Returns an object that can be used for exporting instances of this type.
  	 * @return ExportListener object.
  	 */
  	public Object getExportListener() {
  		// The export listener is created lazily and then reused; creation is not synchronized.
  		if (this.m_lsnrExport == null) {
  			this.m_lsnrExport = new DocumentExportListener(this);
  		}
  		return this.m_lsnrExport;
  	}

	/**
	 * Returns an object that can be used for importing instances of this type.
	 * @return ImportListener object.
	 */
	public Object getImportListener() {
		// The import listener is created lazily and then reused, like the export listener.
		if (this.m_lsnrImport == null) {
			this.m_lsnrImport = new DocumentImportListener(this);
		}
		return this.m_lsnrImport;
	}
}
