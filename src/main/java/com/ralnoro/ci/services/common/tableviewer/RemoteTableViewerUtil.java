/*
 * Looks up SAS libraries, their tables and a table's columns from metadata for the current user,
 * and checks whether a SAS format name is a date, time or datetime format. Each public lookup puts
 * the user's name from ServiceContext in front of the requested name and reads one of four caches.
 * On a miss, the cache loader strips that prefix and calls a retrieve method, which throws rather
 * than return null. A column lookup goes through the library cache, reads and filters that
 * library's tables, then matches the table by name. Any lookup needs a user context on the calling
 * thread.
 */
package com.ralnoro.ci.services.common.tableviewer;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.ralnoro.ci.services.common.ServiceContext;
import com.ralnoro.ci.services.common.util.CollectionUtil;
import com.ralnoro.ci.services.common.util.MetadataUtil;
import com.ralnoro.ci.services.common.util.StringUtil;
import com.ralnoro.framework.commons.holders.LocaleHolder;
import com.ralnoro.metadata.remote.DataTable;
import com.ralnoro.metadata.remote.DatabaseSchema;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.prompts.valueprovider.dynamic.DataProvider;
import com.ralnoro.prompts.valueprovider.dynamic.DataProviderUtil;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.metadata.ColumnInterface;
import com.ralnoro.services.information.metadata.DataTableInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PhysicalTableInterface;
import com.ralnoro.services.information.metadata.SASLibraryInterface;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.text.SASFormat;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

public class RemoteTableViewerUtil
{
    private static final Logger logger = Logger.getLogger(RemoteTableViewerUtil.class);

    /**
     * Joins a table's metadata ID and type into the key fetched from the repository server.
     * findTable also uses it to find and strip the path part of a table name.
     */
    public static final String FWD_SLASH = "/";
    /**
     * Separates the user name from the looked-up name in cache keys, and the libname from the
     * table name in column keys.
     */
    public static final String KEY_SEP = ";";
    
    /**
     * Marks where data set options start in a table name; findTable drops everything from it
     * onward.
     */
    private static final String OPEN_PAREN = "(";

	/**
	 * Metadata lookups are cached for 60 seconds after loading, so metadata changes can take up to
	 * a minute to show. They are loaded under the current user's context, so each is cached under
	 * the user's name (see userKey).
	 */
	private static LoadingCache<String, SASLibraryInterface> librariesCache = CacheBuilder
			.newBuilder().expireAfterWrite(60, TimeUnit.SECONDS)
			.build(new CacheLoader<String, SASLibraryInterface>() {
				@Override
				public SASLibraryInterface load(String key) throws Exception {
					// Guava caches do not accept null from a loader, so each loader depends on its
					// retrieve method throwing when nothing is found.
					return retrieveLibraryForLibname(lookupName(key));
				}
			});
	
	/**
	 * Keyed by user and table URL; a load finds the library of the physical table that the URL
	 * resolves to.
	 */
	private static LoadingCache<String, SASLibraryInterface> librariesForTableCache = CacheBuilder
			.newBuilder().expireAfterWrite(60, TimeUnit.SECONDS)
			.build(new CacheLoader<String, SASLibraryInterface>() {
				@Override
				public SASLibraryInterface load(String key) throws Exception {
					return retrieveLibraryForTableUrl(lookupName(key));
				}
			});


	/**
	 * Keyed by user and libname; the loader reads the library through librariesCache, so a library
	 * already cached is reused.
	 */
	private static LoadingCache<String, List<DataTableInterface>> tablesCache = CacheBuilder
			.newBuilder().expireAfterWrite(60, TimeUnit.SECONDS)
			.build(new CacheLoader<String, List<DataTableInterface>>() {
				@Override
				public List<DataTableInterface> load(String key) throws Exception {
					return retrieveTablesForLibname(lookupName(key));
				}
			});

	/**
	 * Keyed by user and a libname;table pair; a load resolves the library, reads its tables and
	 * matches the table before reading columns.
	 */
	private static LoadingCache<String, List<ColumnInterface>> columnsCache = CacheBuilder
			.newBuilder().expireAfterWrite(60, TimeUnit.SECONDS)
			.build(new CacheLoader<String, List<ColumnInterface>>() {
				@Override
				public List<ColumnInterface> load(String key) throws Exception {
					return retrieveColumnsForLibnameAndTable(lookupName(key));
				}
			});


	/**
	 * The cache key of a name looked up for the current user: the user's name, KEY_SEP, the name.
	 */
	private static String userKey(String name) throws Exception
	{
		// For user u1 and name LIB;CARS the key is u1;LIB;CARS.
		return ServiceContext.get().getUserContext().getName() + KEY_SEP + name;
	}

	private static String lookupName(String userKey)
	{
		// Cuts at the first separator only, so u1;LIB;CARS gives back LIB;CARS and keeps the table
		// part for the columns loader.
		return userKey.substring(userKey.indexOf(KEY_SEP) + 1);
	}


	private static SASLibraryInterface retrieveLibraryForLibname(String libName) throws Exception
	{
		SASLibraryInterface lib = getSASLibrary(libName);
		// A missing library is reported as MissingResourceException, which reaches callers wrapped
		// by the cache.
		if (lib == null)
        {
			throw new MissingResourceException("Library for libname was not found: " + libName,
					SASLibraryInterface.class.getName(), libName);
		}
		return lib;
	}

	
	private static SASLibraryInterface retrieveLibraryForTableUrl(String tableUrl) throws Exception
	{
		SASLibraryInterface lib = getLibrary(tableUrl, LocaleHolder.get());
		if (lib == null)
        {
			throw new MissingResourceException("Library for table was not found: " + tableUrl,
					SASLibraryInterface.class.getName(), tableUrl);
		}
		return lib;
	}

	
	private static List<DataTableInterface> retrieveTablesForLibname(String libName) throws Exception
	{
		SASLibraryInterface lib = RemoteTableViewerUtil.getLibraryForLibname(libName);
		return RemoteTableViewerUtil.getTables(lib);
	}
	

	private static List<ColumnInterface> retrieveColumnsForLibnameAndTable(String key) throws Exception
	{
		if (StringUtil.isEmpty(key))
        {
			throw new IllegalArgumentException("Libname and table key is missing: " + key);
		}

		// The key must split into exactly two parts: LIB;CARS gives libname LIB and table CARS,
		// while CARS alone or A;B;C is rejected.
		String[] keyArr = key.split(KEY_SEP);
        if (keyArr.length != 2)
        {
			throw new IllegalArgumentException("Libname and table key is not valid: " + key);
		}

		SASLibraryInterface lib = RemoteTableViewerUtil.getLibraryForLibname(keyArr[0]);
		List<DataTableInterface> tables = RemoteTableViewerUtil.getTables(lib);
		// findTable returns null when no table matches, and getColumns passes that null on, so an
		// unknown table ends in the MissingResourceException below.
		DataTableInterface table = RemoteTableViewerUtil.findTable(keyArr[1], tables);
		List<ColumnInterface> columns = RemoteTableViewerUtil.getColumns(table);
        if (columns == null)
        {
			throw new MissingResourceException("Columns were not found: " + key,
					ColumnInterface.class.getName(), key);
		}

		return columns;
	}


	public static SASLibraryInterface getLibraryForLibname(String libName) throws Exception
	{
		// Unlike the table and column getters, this getter passes failures on to the caller,
		// wrapped by the cache.
		return librariesCache.get(userKey(libName));
	}
	

	public static SASLibraryInterface getLibraryForTableUrl(String tableUrl) throws Exception
	{
		return librariesForTableCache.get(userKey(tableUrl));
	}

	
	public static List<DataTableInterface> getTablesForLibrary(String libName) throws Exception
	{
        try {
        	// Any failure, such as a missing library, a load error or no user context, yields an
        	// empty list. Guava does not cache failed loads, so the next call tries the load
        	// again.
        	return tablesCache.get(userKey(libName));
        } catch (Exception e) {
        	return new ArrayList<DataTableInterface>();
        }
	}
	

	public static List<ColumnInterface> getColumnsForLibraryAndTable(String key) throws Exception
	{
      try {
    	  // Keys that the loader rejects as malformed also come back as an empty list.
    	  return columnsCache.get(userKey(key));
      } catch (Exception e) {
    	  // A table that cannot be found or has no columns yields an empty list
    	  return new ArrayList<ColumnInterface>();
      }
	}

	
    private static SASLibraryInterface getLibrary(String tableUrl, Locale locale) throws Exception
    {
         UserContextInterface uci = ServiceContext.get().getUserContext();

		// Create a data provider to get the table from the SAS datatable-url
		DataProvider dataprovider = new DataProvider(uci);
		// Resolves the URL to a physical table through a DataProvider bound to the user's context,
		// then asks DataProviderUtil for that table's library in the given locale.
		PhysicalTableInterface physicalTable = dataprovider.getPhysicalTable(tableUrl);
		return DataProviderUtil.getLibrary(physicalTable, locale);
    }


	@SuppressWarnings("rawtypes")
    private static List<DataTableInterface> getTables(SASLibraryInterface lib)
            throws ServiceException, MdException, RemoteException
    {
        List<DataTableInterface> sastbls = new ArrayList<DataTableInterface>();

        // Refreshes the library before reading, so the list reflects the metadata at load time.
        lib.refresh();
        List tables = lib.getTables();

        if (CollectionUtil.hasEntries(tables))
        {
            // See if library has tables we can use
            Iterator iter = tables.iterator();
            while (iter.hasNext()) {
                Object obj = iter.next();
                // Entries of any other type in the library's table list are skipped.
                if (obj instanceof DataTableInterface) {
                	sastbls.add((DataTableInterface) obj);
                }
            }

        }
        else
        {
			// Used only when the library lists no tables: falls back to the first package that
			// uses the library, and only if that package's repository entity is a DatabaseSchema.
			List usingPackages = lib.getUsingPackages();
            if (CollectionUtil.hasEntries(usingPackages))
            {
                MetadataInterface mi = (MetadataInterface) usingPackages.get(0);
            	if (mi != null && mi.getRepository() != null)
                {
                    RepositoryInterface ri = mi.getRepository();
                	if (mi.getRepositoryEntity() instanceof DatabaseSchema)
                    {
                        DatabaseSchema ds = (DatabaseSchema) mi.getRepositoryEntity();
                        List tableList = ds.getTables();
                        if (CollectionUtil.hasEntries(tableList))
                        {
                        	Iterator tableIt = tableList.iterator();
                            while (tableIt.hasNext())
                            {
                                DataTable dt = (DataTable) tableIt.next();
                                // Fetches each schema table from the repository's server by its
                                // ID, a slash and its metadata type. A null result is skipped
                                // silently, and a result that is not a DataTableInterface is
                                // logged and skipped.
                                String key = dt.getFQID() + FWD_SLASH + dt.getCMetadataType();
                                ServerInterface si = ri.getServer();
                                MetadataInterface sdt = si.fetch(key);
                                if (sdt != null)
                                {
                                    if (sdt instanceof DataTableInterface)
                                    {
                                    	sastbls.add((DataTableInterface) sdt);

                                    }
                                    else
                                    {
                                        logger.warn("Table is not a DataTable - ignoring: " + sdt.getName());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return sastbls;
    }


    public static DataTableInterface findTable(String tableName, List<DataTableInterface> tables)
            throws RemoteException
    {
        if (CollectionUtil.isEmpty(tables))
        {
            return null;
        }

        DataTableInterface tableIf = null;

        // Might be one of the following:
        //   ds/[tag/][label/]workdir.cars
        //   workdir.cars
        //
        int idx = tableName.lastIndexOf(FWD_SLASH);
        // Example: ds/tag/workdir.cars(drop= make:) becomes workdir.cars(drop= make:) here, and
        // workdir.cars after the cut at the paren below.
        if (idx > -1)
        {
            tableName = tableName.substring(idx+1);
        }
        // ....Might be one of these:
        //   workdir.cars(drop= make: model:)
        // or
        //   cars(drop= make: model:)
        //
        idx = tableName.indexOf(OPEN_PAREN);
        if (idx > -1)
        {
            tableName = tableName.substring(0, idx);
        }

        Iterator<DataTableInterface> iter = tables.iterator();
        while (iter.hasNext())
        {
            DataTableInterface libTable = iter.next();
            // Compares names ignoring case and passes over null entries; the first match wins, and
            // null is returned if none match.
            if (libTable != null && StringUtil.equalsIgnoreCase(libTable.getName(), tableName))
            {
                tableIf = libTable;
                break;
            }
        }

        return tableIf;
    }


    @SuppressWarnings({ "rawtypes", "unchecked" })
    private static List<ColumnInterface> getColumns(DataTableInterface table)
            throws ServiceException, RemoteException
    {
        // A null table yields null so the columns loader can report it as missing. Otherwise the
        // table is refreshed before its columns are read, and entries that are not columns are
        // dropped.
        if (table == null)
        {
            return null;
        }

        table.refresh();
        List cols = table.getColumns();

        List<ColumnInterface> sascols = new ArrayList<ColumnInterface>();

        Iterator iter = cols.iterator();
        while (iter.hasNext())
        {
            Object obj = iter.next();
            if (obj instanceof ColumnInterface)
            {
                sascols.add((ColumnInterface) obj);
            }
        }

        return sascols;
    }
        

	private static SASLibraryInterface getSASLibrary(String name) throws Exception
	{
		// This returns a library based on the name metadata property.
		// There could be more than one library with the same name
		SASLibraryInterface library = MetadataUtil.getLibraryForLibName(name);
		if (library == null)
		{
			// If couldn't find the library based on the given name, try to find
			// a library based on the given libref.  Only a single matching library
			// definition is used.  Otherwise treat it as a missing name.
		    List<SASLibraryInterface> libraries = MetadataUtil.getLibrariesForLibref(name);
            // With zero or several libref matches, library stays null, which
            // retrieveLibraryForLibname turns into an exception.
            if( libraries.size() == 1)
            {
            	library = libraries.get(0);
            }
		}
		return library;
	}
	
	
	public static boolean isDateFormat(String format)
	{
		boolean isDate = false;
		
    	if( !StringUtil.isEmpty(format) )
    	{
			// An empty or unrecognized format yields false; the time and datetime checks below
			// follow the same pattern with their own SASFormat test.
			SASFormat sasFormat = SASFormat.getInstance( format );
			
            if ( sasFormat != null )
            {
            	isDate = sasFormat.isDateFormat();
            }
    	}
		return isDate;
	}
	

	
	
    public static boolean isTimeFormat( String format )
    {

		boolean isTime = false;
		
    	if( !StringUtil.isEmpty(format) )
    	{
			SASFormat sasFormat = SASFormat.getInstance( format );
			
            if ( sasFormat != null )
            {
            	isTime = sasFormat.isTimeFormat();
            }
    	}
		return isTime;
    }

    
    public static boolean isDatetimeFormat( String format )
    {

		boolean isDatetime = false;
		
    	if( !StringUtil.isEmpty(format) )
    	{
			SASFormat sasFormat = SASFormat.getInstance( format );
			
            if ( sasFormat != null )
            {
            	isDatetime = sasFormat.isDateTimeFormat();
            }
    	}
		return isDatetime;
    }
   
    
}
