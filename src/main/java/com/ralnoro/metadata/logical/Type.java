package com.ralnoro.metadata.logical;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.publicobject.TypeDescriptorInterface;

import java.rmi.RemoteException;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.apache.log4j.Logger;

/**
 * Base of the logical types: it holds the type's descriptor from the type dictionary and the
 * factory it belongs to, registers itself with that factory and creates its object factory
 * on first use.
 */
public abstract class Type implements TypeInterface
{
    private static final Logger LOGGER = Logger.getLogger(Type.class);

    /**
     * The factory this type belongs to.
     */
    protected Factory _factory;

    /**
     * The descriptor of this type from the type dictionary.
     */
    protected TypeDescriptorInterface m_typeDescriptor;

    private String m_metadataType;
    private String m_publicType;
    private String m_displayType;
    private ObjectFactoryInterface m_objectFactory;

    /**
     * Create the type and register it with its factory.
     * @param factory the factory this type belongs to.
     * @param typeDescriptor the descriptor of the type from the type dictionary.
     * @throws RemoteException if the descriptor can not be read.
     * @throws LogicalTypeException if the descriptor does not describe a type.
     */
    public Type(Factory factory, TypeDescriptorInterface typeDescriptor) throws RemoteException, LogicalTypeException
    {
        // Kept even when null; registration below is then skipped, and no factory knows this type.
        _factory = factory;
        // With a null descriptor all names stay null, so getPublicType, getDisplayType and
        // toString also give null.
        if (typeDescriptor != null)
        {
            m_typeDescriptor = typeDescriptor;
            // Service and metadata failures are rethrown as RemoteException, so the constructor
            // declares only the remote and logical type failures.
            try
            {
                readNames(typeDescriptor);
            }
            catch (ServiceException e)
            {
                throw new RemoteException("Can not read the type descriptor", e);
            }
            catch (MdException e)
            {
                throw new RemoteException("Can not read the type descriptor", e);
            }
        }
        // A failed read throws before this line, so a factory only ever holds types whose
        // descriptor was read without error.
        if (factory != null)
            factory.registerType(this);
    }

    /**
     * Take the names of this type from a (new) descriptor.
     * @param typeDescriptor the descriptor; null leaves the names unchanged.
     */
    public void refresh(TypeDescriptorInterface typeDescriptor)
    {
        if (typeDescriptor == null)
            return;
        // The descriptor is replaced before the read. If the read fails, the new descriptor stays
        // while the names may be only partly taken from it.
        m_typeDescriptor = typeDescriptor;
        // Failures are only logged, so refresh never throws.
        try
        {
            readNames(typeDescriptor);
        }
        catch (RemoteException e)
        {
            LOGGER.error("Can not read the type descriptor", e);
        }
        catch (ServiceException e)
        {
            LOGGER.error("Can not read the type descriptor", e);
        }
        catch (MdException e)
        {
            LOGGER.error("Can not read the type descriptor", e);
        }
    }

    private void readNames(TypeDescriptorInterface typeDescriptor) throws RemoteException, ServiceException, MdException
    {
        m_metadataType = typeDescriptor.getMetadataType();
        m_publicType = typeDescriptor.getPublicType();
        m_displayType = typeDescriptor.getDisplayType();
    }

    /**
     * Create the object factory of this type. Nested types, whose objects are made by the
     * factory of the type that holds them, have none.
     * @return the object factory, or null.
     */
    protected ObjectFactoryInterface createObjectFactory()
    {
        return null;
    }

    /**
     * Get the factory this type belongs to.
     * @return the factory.
     */
    public Factory getFactory()
    {
        return _factory;
    }

    /**
     * Synchronized so concurrent callers share one object factory. A null result is not cached, so
     * for types without one createObjectFactory runs again on every call.
     */
    public synchronized ObjectFactoryInterface getObjectFactory()
    {
        if (m_objectFactory == null)
            m_objectFactory = createObjectFactory();
        return m_objectFactory;
    }

    public String getMetadataType()
    {
        return m_metadataType;
    }

    public String getPublicType()
    {
        // The public type also names the icon file, so a type without one looks for its icon under
        // the metadata type.
        return m_publicType != null ? m_publicType : m_metadataType;
    }

    public String getDisplayType()
    {
        // The fallback runs display type, then public type, then metadata type.
        return m_displayType != null ? m_displayType : getPublicType();
    }

    /**
     * Get the icon of this type from the images shipped beside the class,
     * <code>res/&lt;public type&gt;&lt;size&gt;.gif</code>.
     * @param iSize the icon size, 16 or 32.
     * @return the icon, or null if none ships.
     */
    public Icon getIcon(int iSize)
    {
        // The path is relative to the package of the runtime class, so the images must sit in res
        // beside the subclass. Example: public type Folder and size 16 load res/Folder16.gif.
        java.net.URL url = getClass().getResource("res/" + getPublicType() + iSize + ".gif");
        return url == null ? null : new ImageIcon(url);
    }

    @Override
    public String toString()
    {
        return getDisplayType();
    }
}
