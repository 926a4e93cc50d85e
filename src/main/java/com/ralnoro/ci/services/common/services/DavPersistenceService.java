package com.ralnoro.ci.services.common.services;

import com.ralnoro.ci.services.common.persistence.Errors;
import com.ralnoro.ci.services.common.persistence.PersistenceException;
import com.ralnoro.ci.services.common.persistence.Transfer;
import com.ralnoro.ci.services.common.persistence.UidGenerator;
import com.ralnoro.ci.services.common.persistence.ValueContainer;
import com.ralnoro.ci.services.common.persistence.repository.FolderUtil;
import com.ralnoro.ci.services.common.util.ReflectionUtil;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class DavPersistenceService<T extends Serializable> implements PersistenceService<T>
{
	private static final UidGenerator uidGenerator = new UidGenerator();
	private Class<?> entityType;
	private static Logger logger = Logger.getLogger(DavPersistenceService.class);

	/**
	 * The folder path used when loading, saving and deleting entities for this service.
	 */
	private String defaultFolder;

	/**
	 * The primary key field name. This field must support string-based serialization for folder names.
	 */
	private Field nameField;

	public DavPersistenceService(Class<?> persistentType, String nameFld, String folderPath)
	{
		// The delegate constructor resolves the name field and throws when it is absent; the given
		// folder then replaces the app folder default.
		this(persistentType, nameFld);
		this.entityType = persistentType;
		this.defaultFolder = folderPath;
	}

	/**
	 * Resolves the name field of the persistent type and uses the application folder as default folder.
	 * 
	 * @param persistentType
	 */
	public DavPersistenceService(Class<?> persistentType, String nameFld)
	{
		this.entityType = persistentType;
		this.nameField = ReflectionUtil.getField(entityType, nameFld);
		if (nameField == null)
		{
			PersistenceException.logAndThrow(Errors.noSuchField(entityType, nameFld));
		}
		this.defaultFolder = FolderUtil.getAppFolderName();
	}

	@Override
	public Class<?> getEntityType()
	{
		return entityType;
	}

	@Override
	public void setEntityType(Class<?> persistentTypeClass)
	{
		this.entityType = persistentTypeClass;
	}

	@Override
	public T create(Map<String, Object> properties)
	{
		T entity = null;
		try
		{
			// A failure here is logged and thrown as a create error, so create does not return null.
			entity = (T) entityType.newInstance();
			if (entity instanceof ValueContainer)
			{
				ValueContainer vc = (ValueContainer) entity;
				for (Map.Entry<String, Object> me : properties.entrySet())
				{
					vc.setProperty(me.getKey(), me.getValue());
				}
				// A caller-supplied uid is kept; otherwise a fresh one is generated for the type.
				if (vc.getProperty("uid") == null) // set a new uid if none was provided already
				{
					vc.setProperty("uid", uidGenerator.createId(entityType));
				}
			}
			else
			{
				// Non-container entities are filled through Transfer, which needs the map to be
				// serializable.
				new Transfer((Serializable) properties).to(entity);
			}
		}
		catch (Exception e)
		{
			PersistenceException.throwNew(Errors.createFailed(entityType), e);
		}
		return entity;
	}

	@Override
	public T load(String name)
	{
		return (T) FolderUtil.loadFromFolder(defaultFolder, name, false);
	}

	@Override
	public T load(String name, Boolean readOnly)
	{
		// The readOnly flag is ignored.
		return load(name);
	}

	@Override
	public List<T> loadAll()
	{
		logger.error(Errors.notImplemented(getClass() + ".loadAll()"));
		return Collections.emptyList();
	}

	@Override
	public T merge(T entity)
	{
		try
		{
			// The name field's value serves as the entry name in the folder.
			String name = (String) nameField.get(entity);
			FolderUtil.saveToFolder(defaultFolder, entity, name, false);
		}
		catch (Exception e)
		{
			PersistenceException.logAndThrow(Errors.saveFailed(entity));
		}
		return entity;
	}

	@Override
	public void delete(String name)
	{
		FolderUtil.deleteFromFolder(defaultFolder, name, false);
	}

}
