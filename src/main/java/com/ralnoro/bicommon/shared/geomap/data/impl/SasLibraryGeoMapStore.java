/*
 * Reads country lists, centroids and info rows for map subdivisions from two lookup tables in a
 * configured SAS library, with each supported subdivision name mapped to a query provider in the
 * constructor. readCentroids and getInfoTable choose providers from the key and check once that
 * both tables exist. Every read then switches the session to pooled workspace connections through
 * WSSAttrAdjuster, opens a workspace and SQL connection per query, fills the library tokens with
 * buildQuery and normalises ids to trimmed upper case. Workspace objects are closed and session
 * attributes restored in finally blocks, and service, remote and SQL failures are rethrown as
 * CommonGeoMapException. The only state kept between calls is the tablesFound flag.
 */
package com.ralnoro.bicommon.shared.geomap.data.impl;

import com.ralnoro.bicommon.shared.geomap.CommonGeoMapException;
import com.ralnoro.bicommon.shared.geomap.Country;
import com.ralnoro.bicommon.shared.geomap.GeoMapInfo;
import com.ralnoro.bicommon.shared.geomap.GeoMapKey;
import com.ralnoro.bicommon.shared.geomap.GeoMapLocation;
import com.ralnoro.bicommon.shared.geomap.GeoMapRegion;
import com.ralnoro.bicommon.shared.geomap.data.IGeoMapStore;
import com.ralnoro.bicommon.shared.geomap.impl.UserContextProvider;
import com.ralnoro.bicommon.shared.geomap.impl.workspace.SasLibraryConfiguration;
import com.ralnoro.bicommon.shared.geomap.impl.workspace.WorkspaceObjects;
import com.ralnoro.bicommon.shared.geomap.impl.workspace.WorkspaceServicesFacade;
import com.ralnoro.bicommon.shared.geomap.workspace.GeoMapWorkspaceErrorCode;
import com.ralnoro.bicommon.shared.geomap.workspace.GeoMapWorkspaceException;
import com.ralnoro.bicommon.shared.metadata.MetadataUtil;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.connection.ConnectionInterface;
import com.ralnoro.services.information.metadata.SASLibraryInterface;
import com.ralnoro.services.user.UserContextInterface;

import java.rmi.RemoteException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Implement GeoMapping data functions for a SAS Library 
 */
@Component
public class SasLibraryGeoMapStore implements IGeoMapStore {
	/**
	 * These two names serve three purposes: buildQuery uses them as the token names, it also uses
	 * them as the replacement values, and buildTableExistQuery upper-cases them for the existence
	 * check.
	 */
	private static final String CENTROID_TABLE_NAME = "centlookup";
	
	private static final String ATTR_TABLE_NAME = "attrlookup";
	
	private static Logger log = Logger.getLogger(SasLibraryGeoMapStore.class);
	
	@Autowired
	WorkspaceServicesFacade workspaceServicesFacade;
	
	@Autowired
	SasLibraryConfiguration sasLibraryConfiguration;
	
	@Autowired
	UserContextProvider userContextProvider;
	
	/**
	 * Set to true after the first successful verifyTablesExist and never reset, so later reads
	 * skip the existence check for the life of this bean.
	 */
	private boolean tablesFound = false;
	
	/**
	 * A LinkedHashMap keeps insertion order, so readAllSubdivisionNames returns the keys in the
	 * order the constructor adds them; a key missing here makes the read methods build regional
	 * providers per region instead.
	 */
	private Map<String, IGeoSqlQueryProvider> mSubdivisionQueryProviders = new LinkedHashMap<String, IGeoSqlQueryProvider>();
	
	/**
	 * Constructor.  Add queries for all of our geographies of interest.
	 */
	public SasLibraryGeoMapStore() {
		mSubdivisionQueryProviders.put("country.names", new CountrySqlQueryProvider());
		mSubdivisionQueryProviders.put("us.primary.names", new RegionalSqlQueryProvider("US", "United States"));
		mSubdivisionQueryProviders.put("us.state.postal.abbrev", new RegionalSqlQueryProvider("US", "United States"));
		mSubdivisionQueryProviders.put("us.zipcodes", new ZipCodeSqlQueryProvider());
		mSubdivisionQueryProviders.put("iso.3166-1.alpha", new CountrySqlQueryProvider());
		mSubdivisionQueryProviders.put("iso.3166-1.num", new CountrySqlQueryProvider());
		mSubdivisionQueryProviders.put("sasid.country", new CountrySqlQueryProvider());
		// This key is built with empty country arguments, unlike the two US keys above.
		mSubdivisionQueryProviders.put("sasid.region", new RegionalSqlQueryProvider("", ""));
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.bicommon.shared.geomap.data.IGeoMapStore#readAllSubdivisionNames()
	 */
	@Override
	public List<String> readAllSubdivisionNames() {
		// A copy is wrapped as unmodifiable, so callers cannot add or remove providers through the
		// returned list.
		return Collections.unmodifiableList(new ArrayList<String>(mSubdivisionQueryProviders.keySet()));
		
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.bicommon.shared.geomap.data.IGeoMapStore#readAllCountries()
	 */
	@Override
	public List<Country> readAllCountries() {
		IGeoSqlQueryProvider qp = mSubdivisionQueryProviders.get("country.names");
		
		if (! qp.hasCentroidData()) {
		}
		
		// Unlike the other reads, this method skips verifyTablesExist and always uses the current
		// user's context.
		List<Country> result = null;
		UserContextInterface userContext = userContextProvider.getUserContext();
		WSSAttrAdjuster attrAdjuster = new WSSAttrAdjuster(userContext);				
		WorkspaceObjects wso = new WorkspaceObjects();
		try {
			// Pooling is forced before the connection is requested, so the connection is obtained
			// under server pooling; the finally block puts the original attributes back.
			attrAdjuster.forceUsePooledWSS();
			SASLibraryInterface library = getLibrary();
			ConnectionInterface sasConnection = workspaceServicesFacade.getWorkspaceConnectionForServerContext(userContext, library);
			
			wso.openWorkspace(sasConnection, library);
			wso.openSqlConnection(true, true);
			// The join keeps ids present in both tables whose length is 2 and sorts by idname;
			// after buildQuery with a libref GEO, the FROM clause reads "from GEO.centlookup,
			// GEO.attrlookup".
			String queryString = buildQuery(library, "select @@@attrlookup@@@.id, @@@attrlookup@@@.idlabel "
					+ "from @@@libname@@@.@@@centlookup@@@, @@@libname@@@.@@@attrlookup@@@ "
					+ "where @@@centlookup@@@.id = @@@attrlookup@@@.id "
					+ "and length(@@@centlookup@@@.id) = 2 "
					+ "order by @@@attrlookup@@@.idname;");
			wso.executeQuery("getCountryList", queryString);
			ResultSet resultSet = wso.getResultSet();
			result = new ArrayList<Country>();

			String key, name;
			// The id ends up uppercased with no spaces on either side, so " us  " becomes "US",
			// which matches the keys produced by readCentroids.
			while (resultSet.next()) {
				// Strip any trailing spaces; trim any leading spaces.
				key = StringUtils.stripEnd(resultSet.getString(1), null);
				//Force upper case for id.
				key = key.toUpperCase().trim();
				name = resultSet.getString(2);
				name = name.trim(); // Remove surrounding spaces from the name.
				result.add(new Country(key,name));
			}
		} catch (SQLException e) {
			log.error(e);
			// The SQL exception is only logged; the thrown exception carries a message but no
			// cause.
			throw new CommonGeoMapException("Query error reading countries: country.names");
		} catch (ServiceException e) {
			throw new CommonGeoMapException("Cannot read countries: country.names", e);
		} catch (RemoteException e) {
			throw new CommonGeoMapException("Cannot read countries: country.names", e);		
		}finally {
			// closeAll runs before the attributes are restored, and both run whether the query
			// succeeded or failed.
			wso.closeAll();	
			try {
				attrAdjuster.restoreWSSAttrs();
			} catch (RemoteException e) {
				throw new CommonGeoMapException("Cannot restore WSS attributes", e);
			}
		}		
		return result;
	}


	/* (non-Javadoc)
	 * @see com.ralnoro.bicommon.shared.geomap.data.IGeoMapStore#readCentroids(GeoMapKey, UserContextInterface)
	 */
	@Override
	public Map<String, GeoMapLocation> readCentroids(GeoMapKey gmKey, UserContextInterface iContext) {
		
		// A known subdivision name yields exactly one provider; otherwise one regional provider is
		// built per region in key order, and an empty region list means no query runs and an empty
		// map is returned.
		List<IGeoSqlQueryProvider> listQp = new ArrayList<IGeoSqlQueryProvider>();
		if (mSubdivisionQueryProviders.containsKey(gmKey.getSubdivisionName())) {
			listQp.add(mSubdivisionQueryProviders.get(gmKey.getSubdivisionName()));
		}
		else {
			for (int i=0; i<gmKey.getRegions().size(); i++) {
				IGeoSqlQueryProvider qp = new RegionalSqlQueryProvider(gmKey.getRegions().get(i).getId(), "", "");
				listQp.add(qp);
			}
		}
		

		// This runs before any session change or query, and on the first call it fails if either
		// lookup table is missing.
		verifyTablesExist(iContext);
		
		// Read the centroids
		Map<String, GeoMapLocation> result = new HashMap<String, GeoMapLocation>();
		// A null context falls back to the current user's context.
		UserContextInterface userContext = (iContext == null) ? userContextProvider.getUserContext() : iContext;
		WSSAttrAdjuster attrAdjuster = new WSSAttrAdjuster(userContext);
		try {
			attrAdjuster.forceUsePooledWSS();
			SASLibraryInterface library = getLibrary();
			for (int j=0; j<listQp.size(); j++) {
				IGeoSqlQueryProvider qp = listQp.get(j);
				// Each provider gets its own workspace, which is closed in the inner finally
				// before the next provider's query runs.
				WorkspaceObjects wso = new WorkspaceObjects();
				try {
					ConnectionInterface sasConnection = workspaceServicesFacade.getWorkspaceConnectionForServerContext(userContext, library);
					wso.openWorkspace(sasConnection, library);
					wso.openSqlConnection(true, true);
					String queryString = buildQuery(library, qp.getCentroidQuery());
					wso.executeQuery("readCentroids", queryString);
					ResultSet resultSet = wso.getResultSet();
	
					String key;
					double latitude, longitude;
					while (resultSet.next()) {
						// Columns are id, latitude, longitude; because put replaces existing
						// entries, an id returned by a later provider overwrites the earlier one.
						key = StringUtils.stripEnd(resultSet.getString(1), null);
						key = key.toUpperCase().trim();
						latitude = resultSet.getDouble(2);
						longitude = resultSet.getDouble(3);
						result.put(key, new GeoMapLocation(latitude, longitude));
					}
				} catch (SQLException e) {
					log.error(e);
					throw new CommonGeoMapException("Query error reading centroids: " + gmKey.getSubdivisionName());
				} catch (ServiceException e) {
					throw new CommonGeoMapException("Cannot read centroids: " + gmKey.getSubdivisionName(), e);
				} catch (RemoteException e) {
					throw new CommonGeoMapException("Cannot read centroids: " + gmKey.getSubdivisionName(), e);		
				} finally {
					wso.closeAll();
				} 
			}
		} catch (RemoteException e) {
			// Inside the loop, RemoteExceptions are caught per query, so one reaching here comes
			// from forceUsePooledWSS.
			throw new CommonGeoMapException("Cannot set WSS attributes", e);			
		}finally {
			try {
				attrAdjuster.restoreWSSAttrs();
			} catch (RemoteException e) {
				throw new CommonGeoMapException("Cannot restore WSS attributes", e);
			}

		}
		return result;
	}	
	
	/**********************************************************************************************
	 * getInfoTable
	 **********************************************************************************************/
	@Override
	public List<GeoMapInfo> getInfoTable(GeoMapKey gmKey, UserContextInterface iContext){
		// Providers are chosen the same way as in readCentroids.
		ArrayList<IGeoSqlQueryProvider> listQp = new ArrayList<IGeoSqlQueryProvider>();
		if (mSubdivisionQueryProviders.containsKey(gmKey.getSubdivisionName())) {
			listQp.add(mSubdivisionQueryProviders.get(gmKey.getSubdivisionName()));
		}
		else {
			for (int i=0; i<gmKey.getRegions().size(); i++) {
				IGeoSqlQueryProvider qp = new RegionalSqlQueryProvider(gmKey.getRegions().get(i).getId(), "", "");
				listQp.add(qp);
			}
		}
		
		verifyTablesExist(iContext);
		
		List<GeoMapInfo> result = new ArrayList<GeoMapInfo>();

		UserContextInterface userContext = (iContext == null) ? userContextProvider.getUserContext() : iContext;
		WSSAttrAdjuster attrAdjuster = new WSSAttrAdjuster(userContext);
		// The library is looked up before the session attributes change and outside the try, so a
		// lookup failure throws without running the restore step.
		SASLibraryInterface library = getLibrary();
		
		try {
			attrAdjuster.forceUsePooledWSS();
			for (IGeoSqlQueryProvider qp : listQp) {
				WorkspaceObjects wso = new WorkspaceObjects();
				try {
					ConnectionInterface sasConnection = workspaceServicesFacade.getWorkspaceConnectionForServerContext(userContext, library);
					wso.openWorkspace(sasConnection, library);
					wso.openSqlConnection(true, true);
					String queryString = buildQuery(library, qp.getInfoQuery());
					wso.executeQuery("getInfoTable", queryString);
					ResultSet resultSet = wso.getResultSet();

					String key;
					while (resultSet.next()) {
						// Columns 1 to 6 are id, UI name, ISO code, latitude, longitude and
						// choropleth name; the name and ISO code are trimmed, the choropleth name
						// is not.
						GeoMapInfo geoMapInfo = new GeoMapInfo();
						key = StringUtils.stripEnd(resultSet.getString(1), null);
						geoMapInfo.setId(key.toUpperCase().trim());
						geoMapInfo.setUIName(resultSet.getString(2).trim());
						geoMapInfo.setIsoCode(resultSet.getString(3).trim());
						geoMapInfo.setLocation(resultSet.getDouble(4), resultSet.getDouble(5));
						geoMapInfo.setChoroplethName(resultSet.getString(6));
						// Column 7 is read only for us.primary.names, us.state.postal.abbrev, or
						// sas.admin.lvl.1 whose first region is US; get(0) is reached only for
						// sas.admin.lvl.1, so that case needs at least one region.
						if (gmKey.getSubdivisionName().equals("us.primary.names") ||
								(gmKey.getSubdivisionName().equals("sas.admin.lvl.1") && gmKey.getRegions().get(0).getId().equals("US")) ||
								(gmKey.getSubdivisionName().equals("us.state.postal.abbrev"))) { //only for US data we have abbreviation
							geoMapInfo.setAbbrev(resultSet.getString(7));

						}
						result.add(geoMapInfo);

					}
				} catch (SQLException e) {
					log.error(e);
					throw new CommonGeoMapException("Query error reading countries: country.names");
				} catch (ServiceException e) {
					throw new CommonGeoMapException("Cannot read countries: country.names", e);
				} catch (RemoteException e) {
					throw new CommonGeoMapException("Cannot read countries: country.names", e);		
				}finally {
					wso.closeAll();	
				}		

			}
		} catch (RemoteException e) {
			throw new CommonGeoMapException("Cannot set WSS attributes", e);			
		}finally {
			try {
				attrAdjuster.restoreWSSAttrs();
			} catch (RemoteException e) {
				throw new CommonGeoMapException("Cannot restore WSS attributes", e);
			}

		}

		return result;
	}

	/***********************************************************************************
	 * verifyTablesExist ()
	 * Verify whether both geomapping tables exist in the configured library. If at least one is
	 * missing, throw an exception.
	 * @param iContext user context to run on; the current user's context if null.
	 ***********************************************************************************/
	private void verifyTablesExist(UserContextInterface iContext) {

	    // Once tablesFound is true the whole check, including the session attribute change, is
	    // skipped.
	    if (!tablesFound){
	        UserContextInterface userContext = iContext == null ? userContextProvider.getUserContext() : iContext;
	        WSSAttrAdjuster attrAdjuster = new WSSAttrAdjuster(userContext);
	        
	        try {
	            attrAdjuster.forceUsePooledWSS();
	            SASLibraryInterface library = getLibrary();
	            // tableExists closes its workspace objects when it finishes, and a fresh
	            // connection is requested before the second check.
	            ConnectionInterface workspaceConnection = workspaceServicesFacade.getWorkspaceConnectionForServerContext(userContext, library);                      
	            boolean centTableExists = tableExists(userContext, workspaceConnection, library, CENTROID_TABLE_NAME);
	            workspaceConnection = workspaceServicesFacade.getWorkspaceConnectionForServerContext(userContext, library);
	            boolean attrTableExists = tableExists(userContext, workspaceConnection, library, ATTR_TABLE_NAME);
	            // If either table is missing, tablesFound stays false, so the next call checks
	            // again.
	            if (!centTableExists || !attrTableExists) {
	                throw new GeoMapWorkspaceException("Geomapping dataset(s) not found",GeoMapWorkspaceErrorCode.GEOMAP_DATA_NOT_FOUND);                
                }
	            else { // tables exist
                   tablesFound = true;
                }
	        } catch (SQLException e) {
	            log.error(e);
	            throw new CommonGeoMapException("Query error while checking for existence of centroid data");
	        } catch (ServiceException e) {
	            throw new CommonGeoMapException("Error while checking for existence of centroid data", e);
	        } catch (RemoteException e) {
	            throw new CommonGeoMapException("Error while checking for existence of centroid data", e);
	        }
	        finally {
	            try {
	                attrAdjuster.restoreWSSAttrs();
	            } catch (RemoteException e) {
	                throw new CommonGeoMapException("Cannot restore WSS attributes", e);
	            }
	        }
	    }

	}
	
	/**
	 * Replaces the library and table tokens in a query with the library's libref and table names.
	 */
	private String buildQuery(SASLibraryInterface metadataLibrary, 
			String query) throws ServiceException, RemoteException {

	
		String sasSql;

		// Use the "@@@libname@@@" notation to utilize the configured library.
		String libname = metadataLibrary.getLibref();
		
		// do the tokenized replacement
		sasSql = query.replaceAll("@@@libname@@@", libname);
		// Table tokens only lose their @@@ markers, so "@@@centlookup@@@.id" becomes
		// "centlookup.id" while "@@@libname@@@" becomes the libref.
		sasSql = sasSql.replaceAll("@@@"+CENTROID_TABLE_NAME+"@@@", CENTROID_TABLE_NAME);
		sasSql = sasSql.replaceAll("@@@"+ATTR_TABLE_NAME+"@@@", ATTR_TABLE_NAME);
		
		return sasSql;
	}		
	
	/**
	 * The library is looked up by name with the trusted user context on every call, not cached,
	 * and a missing entry or a lookup failure becomes a CONFIGURATION_ERROR.
	 */
	private SASLibraryInterface getLibrary() {
		SASLibraryInterface library = null;
		
		String sasLibraryName = sasLibraryConfiguration.getLibraryName();
		
		try {
			log.debug("Retrieving metadata for application library "+sasLibraryName);
			UserContextInterface trustedUserContext = userContextProvider.getTrustedUserContext();
			library = (SASLibraryInterface) MetadataUtil.findMetadata(trustedUserContext, "SASLibrary", "Name", 
					sasLibraryName, false, true);
			if (library == null) {
				throw new GeoMapWorkspaceException("Could not get the SAS Library from OMR for name "+ sasLibraryName, 
						GeoMapWorkspaceErrorCode.CONFIGURATION_ERROR);
			}
			return library;
		}
		catch (RemoteException re) {
			throw new GeoMapWorkspaceException("Could not get the SAS Library from OMR for name "+ sasLibraryName, re,
					GeoMapWorkspaceErrorCode.CONFIGURATION_ERROR);
		} catch (ServiceException se) {
			throw new GeoMapWorkspaceException("Could not get the SAS Library from OMR for name "+ sasLibraryName, se,
					GeoMapWorkspaceErrorCode.CONFIGURATION_ERROR);
		}
		
	}

	/**
	 * Returns whether the given table exists in the library.
	 */
	private boolean tableExists(UserContextInterface userContext, 
			ConnectionInterface sasConnection,
			SASLibraryInterface library,
			String tableName) throws SQLException, ServiceException, RemoteException {
		int count;

		WorkspaceObjects wso = new WorkspaceObjects();
        try {                     
            wso.openWorkspace(sasConnection, library);
            wso.openSqlConnection(true, true);
                     
            String query = buildTableExistQuery(tableName, library);
            ResultSet rs = wso.executeQuery("tableExist", query);
            // -1 marks no row or a null count; only a count of 1 or more makes tableExists true.
            count = -1;
            if (rs.next()) {
                Object o = rs.getObject(1); // Guard against a null count
                if (o != null) {
                    count = rs.getInt(1);
                }
            }
        } finally {
            wso.closeAll();
        }
	
		boolean tableExists = (count > 0);
		
		return tableExists;
	}
		
	/**
	 * Builds a query counting the tables of the given name in the library.
	 */
	private String buildTableExistQuery(String tableName,
			SASLibraryInterface library) throws ServiceException, RemoteException {

		// Both names are upper-cased before being compared with VTABLE's columns, so "centlookup"
		// in a library with libref geo gives memname='CENTLOOKUP' and libname='GEO'.
		String query = "SELECT COUNT(memname) FROM SASHELP.VTABLE"
				+ " WHERE memname='" + tableName.toUpperCase() 
				+ "' and libname='" + library.getLibref().toUpperCase() + "'";
		return query;
	}

	@Override
	public String getTopLevelMapName(String iSubdivisionName) {
		IGeoSqlQueryProvider qp = null;
		if (mSubdivisionQueryProviders.containsKey(iSubdivisionName)) {
			qp = mSubdivisionQueryProviders.get(iSubdivisionName);
		}
		else {
			// An unknown subdivision name is passed as the second constructor argument of a
			// regional provider, which then supplies the top-level map name.
			qp = new RegionalSqlQueryProvider("", iSubdivisionName, "");
		}
		return qp.getTopLevelMapName();
	}


}
