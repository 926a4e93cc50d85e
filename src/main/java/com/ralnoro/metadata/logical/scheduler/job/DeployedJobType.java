package com.ralnoro.metadata.logical.scheduler.job;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.ObjectFactoryInterface;
import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.promotion.ExportListener;
import com.ralnoro.metadata.promotion.ImportListener;
import com.ralnoro.scheduler.api.oma.DeployedJobSmartObject;
import com.ralnoro.scheduler.api.oma.MetaUtilities;
import com.ralnoro.scheduler.visuals.swing.IconUtil;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;
import com.ralnoro.workspace.WsAbstractVersionedObjectManager;

import java.util.ResourceBundle;

import javax.swing.Icon;

/**
 * TransportableTypeInterface implementation for a Deployed Job Metadata
 * representation for the Type Logical Layer.
 */
public class DeployedJobType implements TransportableTypeInterface {

	/**
	 * Must be initialised before DISPLAY_TYPE and DISPLAY_TYPES, which read it during static
	 * initialisation.
	 */
	private static final ResourceBundle m_bundle = MetaUtilities.getMyResourceBundle (DeployedJobType.class);

	/**
	 * Every object of this type must carry TransformRole.
	 */
	private static String s_saRequiredAttributes[] = new String[1];
	static {
		s_saRequiredAttributes[0] = "TransformRole";
	}

	/**
	 * One type instance per JVM, shared by every factory. Creation is unsynchronised.
	 */
	private static TypeInterface s_type;
	
	private DeployedJobLogicalObjectFactory m_factory;
	private ExportListener m_exportListener;
	private ImportListener m_importListener;

	/**
	 * private constructor
	 */
	private DeployedJobType (DeployedJobLogicalObjectFactory factory) {
		// Versions are registered once per instance, and so only once while the singleton holds.
		m_factory = factory;
		
		// register the versioning information with the SAS Workspace Infrastructure library ...
		WsAbstractVersionedObjectManager.getInstance ().registerVersion (getPublicType (),
																		DeployedJobSmartObject.OLDEST_VERSION, 
																		DeployedJobSmartObject.CURRENT_VERSION);
	}
	
	/**
	 * private constructor
	 */
	private DeployedJobType (Factory factory) {
		// Builds its own factory, passing itself in so that the factory does not call getInstance
		// again and recurse.
		m_factory = new DeployedJobLogicalObjectFactory (factory, this);
		
		// register the versioning information with the SAS Workspace Infrastructure library ...
		WsAbstractVersionedObjectManager.getInstance ().registerVersion (getPublicType (),
																		DeployedJobSmartObject.OLDEST_VERSION, 
																		DeployedJobSmartObject.CURRENT_VERSION);
	}
	
	/**
	 * returns the singleton instance for this TypeInterface
	 */
	public static TypeInterface getInstance (DeployedJobLogicalObjectFactory factory) {
		// Whichever overload runs first decides the singleton and its factory, and later factory
		// arguments are ignored.
		if (s_type == null) {
			s_type = new DeployedJobType (factory);
		}
		return s_type;
	}

	/**
	 * returns the singleton instance for this TypeInterface
	 */
	public static TypeInterface getInstance (Factory factory, TypeDescriptorInterface typeDescriptorInterface) {
		// The descriptor is unused, and the factory matters only on the first call.
		if (s_type == null) {
			s_type = new DeployedJobType (factory);
		}
		return s_type;
	}
		
	public String getLogicalType () {
		return getPublicType();
	}

	@Override
	public String getPublicType() {
		// Also used as the versioning key and in the PublicType query filter, so changing it
		// breaks matching with stored objects.
		return "DeployedJob";
	}
	
	/**
	 * Returns the associated metadata type (JFJob).
	 */
	@Override
	public  String getMetadataType () {
		return "JFJob";
	}
	
	/**
	 * Return a list of all the requires attribute names for objects of this type
	 */
	public String[] getRequiredAttributes() {
		// The shared array itself is returned, so callers that change it change it for every
		// caller.
		return s_saRequiredAttributes;
	}
	
    @Override
    public ObjectFactoryInterface getObjectFactory() {
        return m_factory;
    }

	private static final String DISPLAY_TYPE = 
			m_bundle.getString ("DeployedJobType.DeployedJob.txt"); 						// NLS-MANAGED
	private static final String DISPLAY_TYPES = 
			m_bundle.getString ("DeployedJobType.DeployedJobs.txt");						// NLS-MANAGED

	@Override
	public  Icon getIcon (int eType) {
		// Every icon kind gets the same job icon.
		return IconUtil.getIcon (IconUtil.NODE_Job);
	}

	public String getDisplayType () { return DISPLAY_TYPE; }

	public String getDisplayTypePlural () { return DISPLAY_TYPES; }	

	public String getExtractTemplate () { return null; }

	/**
	 * Return the Object to be used as a ExportListener
	 * 
	 * @return the Object to be used as a ExportListener
	 */
	public Object getExportListener () {
		// Created lazily and then cached for this type instance.
		if (m_exportListener == null) {
			m_exportListener = new DeployedJobExportListener(this);
		}
		return m_exportListener;
	}

	/**
	 * Return the Object to be used as a ImportListener
	 * 
	 * @return the Object to be used as a ImportListener
	 */
	public Object getImportListener () {
		if (m_importListener == null) {
			m_importListener = new DeployedJobImportListener (this);
		}
		return m_importListener;
	}
}
