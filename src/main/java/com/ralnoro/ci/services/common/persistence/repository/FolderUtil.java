package com.ralnoro.ci.services.common.persistence.repository;

import com.ralnoro.ci.services.common.datasource.DataSourceFactory;
import com.ralnoro.ci.services.common.datasource.dao.Dao;
import com.ralnoro.ci.services.common.datasource.dao.DaoImpl;
import com.ralnoro.ci.services.common.datasource.dao.bytestream.ByteStreamMapper;
import com.ralnoro.ci.services.common.datasource.dao.bytestream.ByteStreamRecord;
import com.ralnoro.ci.services.common.util.PathUtil;

import java.io.Serializable;

import org.apache.log4j.Logger;

/**
 * Keeps serialized objects of the services in folders of the application's object store (the
 * ci_serial_objects table of the services' DataSource). An object is filed by its uid, or by its
 * name in a folder of the application folder.
 */
public class FolderUtil {

	private static Logger logger = Logger.getLogger(FolderUtil.class);

	/** The folder under which the services file their objects. */
	private static final String APP_FOLDER_NAME = "/System/Services";

	/**
	 * Volatile so that a thread skipping the lock in getDao sees a fully built DAO.
	 */
	private static volatile Dao<ByteStreamRecord> dao;

	private FolderUtil() {
	}

	/**
	 * @return the path of the application folder
	 */
	public static String getAppFolderName() {
		return APP_FOLDER_NAME;
	}

	/**
	 * @return the name of the last folder of the path, for display
	 */
	public static String simpleFolder(String path) {
		String[] elements = PathUtil.split(path);
		// When the split yields no elements, the path is returned as given.
		return elements.length == 0 ? path : elements[elements.length - 1];
	}

	/**
	 * @return the object filed under the uid, or null
	 */
	public static Object loadFromFolder(String uid) throws Exception {
		ByteStreamRecord record = getDao().loadById(uid);
		return record == null ? null : record.getContent();
	}

	/**
	 * Files the object under the uid, replacing what was filed there.
	 */
	public static void saveToFolder(Serializable content, String uid) throws Exception {
		ByteStreamRecord record = new ByteStreamRecord(uid, content);
		// The existence check decides between insert and update. It is a separate call from the
		// write.
		if (getDao().loadById(uid) == null) {
			getDao().create(record);
		} else {
			getDao().update(record);
		}
	}

	public static void deleteFromFolder(String uid) throws Exception {
		getDao().deleteById(uid);
	}

	/**
	 * @param lenient true to log a failure and return null, false to throw it
	 * @return the object of that name in the folder, or null
	 */
	public static Object loadFromFolder(String folder, String name, boolean lenient) {
		try {
			// Uses the same key form as save and delete, so a name saved through one folder string
			// is found through the other methods.
			return loadFromFolder(key(folder, name));
		} catch (Exception e) {
			return fail("Cannot load " + name + " from " + folder, e, lenient);
		}
	}

	/**
	 * Files the object under its name in the folder.
	 */
	public static <T> void saveToFolder(String folder, T content, String name, boolean lenient) {
		try {
			// Content that is not Serializable fails this cast inside the try, so it is handled by
			// lenient like any other failure.
			saveToFolder((Serializable) content, key(folder, name));
		} catch (Exception e) {
			fail("Cannot save " + name + " to " + folder, e, lenient);
		}
	}

	public static void deleteFromFolder(String folder, String name, boolean lenient) {
		try {
			deleteFromFolder(key(folder, name));
		} catch (Exception e) {
			fail("Cannot delete " + name + " from " + folder, e, lenient);
		}
	}

	private static String key(String folder, String name) {
		// Folder and name are joined with '/' and then put in PathUtil's standard form.
		return PathUtil.toStandardFormat(folder + "/" + name);
	}

	private static Object fail(String message, Exception e, boolean lenient) {
		// When not lenient, the failure is thrown unchecked with the cause kept. When lenient, it
		// is logged and null is returned.
		if (!lenient) {
			throw new IllegalStateException(message, e);
		}
		logger.warn(message, e);
		return null;
	}

	private static Dao<ByteStreamRecord> getDao() {
		if (dao == null) {
			synchronized (FolderUtil.class) {
				if (dao == null) {
					dao = new DaoImpl<ByteStreamRecord>(DataSourceFactory.getDataSource(), new ByteStreamMapper());
				}
			}
		}
		return dao;
	}
}
