package com.ralnoro.metadata.logical.scheduler.flow;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.ObjectFactoryInterface;
import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.promotion.ExportListener;
import com.ralnoro.metadata.promotion.ImportListener;
import com.ralnoro.scheduler.api.oma.DeployedFlowSmartObject;
import com.ralnoro.scheduler.api.oma.MetaUtilities;
import com.ralnoro.scheduler.visuals.swing.IconUtil;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;
import com.ralnoro.workspace.WsAbstractVersionedObjectManager;

import java.util.ResourceBundle;

import javax.swing.Icon;

/**
 * Defines the characteristics and behaviors of a
 * {@link DeployedFlowLogicalObject}
 */
public class DeployedFlowType implements TransportableTypeInterface
{
    /** Resource bundle for localized strings */
    private static final ResourceBundle m_bundle = MetaUtilities.
        getMyResourceBundle(DeployedFlowType.class);

    /** Required attributes */
    private static String[] s_saRequiredAttributes = {"TransformRole"};

    /** A static reference to one of these things */
    private static TypeInterface s_type;

    private ObjectFactoryInterface m_factory;

    private ExportListener m_exportListener;

    private ImportListener m_importListener;

    /**
     * Constructs a type.
     *
     * @param factory The object factory that is returned from
     * {@link #getObjectFactory()}.
     */
    private DeployedFlowType(DeployedFlowLogicalObjectFactory factory)
    {
        // Every constructor registers the DeployedFlow version range with the versioned object
        // manager.
        this.m_factory = factory;
        WsAbstractVersionedObjectManager.getInstance().registerVersion(
            "DeployedFlow",
            DeployedFlowSmartObject.OLDEST_VERSION,
            DeployedFlowSmartObject.CURRENT_VERSION);
    }

    /**
     * Constructs a type.
     *
     * @param factory The factory used to create the object factory that is
     * returned from {@link #getObjectFactory()}.
     */
    private DeployedFlowType(Factory factory)
    {
        // This constructor creates its own object factory that is bound to this type, so
        // getObjectFactory returns a factory whose getType is this instance.
        this.m_factory = new DeployedFlowLogicalObjectFactory(factory, this);

        WsAbstractVersionedObjectManager.getInstance().registerVersion(
            "DeployedFlow",
            DeployedFlowSmartObject.OLDEST_VERSION,
            DeployedFlowSmartObject.CURRENT_VERSION);
    }

    /**
     * Returns a singleton instance of this type.
     *
     * @return Type.
     */
    public static TypeInterface getInstance(
        DeployedFlowLogicalObjectFactory factory)
    {
        // The singleton is created by whichever overload is called first. Later calls ignore their
        // argument, so getObjectFactory may return a factory tied to a different Factory. The
        // unsynchronized check can create two instances when called concurrently.
        if (s_type == null)
            s_type = new DeployedFlowType(factory);

        return s_type;
    }

    /**
     * Returns a singleton instance of this type.
     *
     * @return Type
     */
    public static TypeInterface getInstance(Factory  factory,
                                            TypeDescriptorInterface typeDescriptorInterface)
    {
        // typeDescriptorInterface is not used.
        if (s_type == null)
            s_type = new DeployedFlowType(factory);

        return s_type;
    }

    /**
     * Gets the broad logical type into which this type is grouped.
     * @return The broad logical type.
     */
    public String getLogicalType()
    {
        return getPublicType();
    }

    /**
     * Gets the type.
     * @return "DeployedFlow"
     */
    @Override
    public String getPublicType()
    {
        return "DeployedFlow";
    }

    /**
     * Gets the type name used in the metadata layer.
     * @return "JFJob"
     */
    @Override
    public String getMetadataType()
    {
        return "JFJob";
    }

    /**
     * Gets an array of attribute names that correspond to attributes that are
     * cached from the metadata layer and included in the attributes of a
     * record.
     * @return The names of the attributes that are required for this type.
     */
    public String[] getRequiredAttributes()
    {
        // The shared static array is returned directly, so a change made by a caller affects every
        // use.
        return s_saRequiredAttributes;
    }

    /**
     * Gets the object factory to use to create {@link DeployedFlowLogicalObject}
     * from Foundation Services metadata objects for the
     * {@link Factory} used
     * during construction.
     * @return The object factory.
     */
    @Override
    public ObjectFactoryInterface getObjectFactory()
    {
        return m_factory;
    }

    /** Deployed Flow base type */
    private static final String DISPLAY_TYPE =
        m_bundle.getString("DeployedFlowType.DeployedFlow.txt");

    /** Deployed Flow collection type */
    private static final String DISPLAY_TYPES =
        m_bundle.getString("DeployedFlowType.DeployedFlows.txt");

    /**
     * Gets the icon to display to identify the type.  The same icon is
     * returned for every state.
     *
     * @param state The state of the object for which the returned icon will be
     * displayed.
     *
     * @return The icon.
     *
     * @see com.ralnoro.metadata.logical.LogicalObjectInterface
     */
    @Override
    public Icon getIcon(int state)
    {
        return IconUtil.getIcon(IconUtil.NODE_Flow);
    }

    /**
     * Gets the type name.
     * @return {@link #DISPLAY_TYPE}
     */
    public String getDisplayType()
    {
        return DISPLAY_TYPE;
    }

    /**
     * Gets the plural type name.
     * @return {@link #DISPLAY_TYPES}
     */
    public String getDisplayTypePlural()
    {
        return DISPLAY_TYPES;
    }

    /**
     * Gets the export template for this type.
     *
     * @return <code>null</code>; no template is available.
     */
    public String getExtractTemplate()
    {
        return null;
    }

    /**
     * Gets the export listener for this type.
     *
     * @return the listener
     */
    public Object getExportListener()
    {
        // Listeners are created lazily, once per type instance; there is no synchronization.
        if (m_exportListener == null)
        {
            m_exportListener = new DeployedFlowExportListener(this);
        }
        return m_exportListener;
    }

    /**
     * Gets the import listener for this type.
     *
     * @return the listener
     */
    public Object getImportListener()
    {
        if (m_importListener == null)
        {
            m_importListener = new DeployedFlowImportListener(this);
        }
        return m_importListener;
    }
}
