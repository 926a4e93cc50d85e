package com.ralnoro.wadmin.app;

import java.rmi.RemoteException;

import org.apache.log4j.Logger;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.PrimaryType;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.workspace.models.SimpleObject;

/**
 * Converts between the metadata objects of the metadata client and the simple objects of the object selectors:
 * a simple object made here keeps the name, id and type of the metadata object it stands for, so that the
 * metadata object can be read again into a store.
 */
public class ObjectConverter
{
  private static final Logger m_log = Logger.getLogger(ObjectConverter.class);
  private static final ObjectConverter s_instance = new ObjectConverter();

  /**
   * A simple object that stands for a metadata object.
   */
  public static class MetadataSimpleObject implements SimpleObject
  {
    private final String m_name;
    private final String m_id;
    private final String m_type;

    public MetadataSimpleObject(String name, String id, String type)
    {
      m_name = name;
      m_id = id;
      m_type = type;
    }

    public String getName()
    {
      return m_name;
    }

    /** The id (FQID) of the metadata object. */
    public String getId()
    {
      return m_id;
    }

    /** The metadata type of the object. */
    public String getType()
    {
      return m_type;
    }

    @Override
    public String toString()
    {
      return m_name;
    }
  }

  protected ObjectConverter()
  {
  }

  public static ObjectConverter getInstance()
  {
    return s_instance;
  }

  /**
   * Makes the simple object that stands for a metadata object, or null when the object can't be read.
   */
  public SimpleObject convertToSimpleObject(PrimaryType object)
  {
    if (object == null)
      return null;
    try
    {
      return new MetadataSimpleObject(object.getName(), object.getFQID(), object.getCMetadataType());
    }
    catch (RemoteException e)
    {
      m_log.error("Unable to read the metadata object", e);
      return null;
    }
  }

  /**
   * Reads the metadata object that a simple object stands for into a store.
   *
   * @return the metadata object, or null when the simple object does not stand for a metadata object.
   */
  public Root convertToJOMAObject(MdObjectStore store, SimpleObject object) throws MdException
  {
    if (!(object instanceof MetadataSimpleObject))
      return null;
    try
    {
      return store.getObject(((MetadataSimpleObject) object).getId());
    }
    catch (RemoteException e)
    {
      throw new MdException(e.getMessage());
    }
  }
}
