package com.ralnoro.bicommon.admin.services.server.dao;
import com.ralnoro.bicommon.admin.services.client.DAJob;
import com.ralnoro.bicommon.admin.services.client.DALoadJob;
import com.ralnoro.bicommon.admin.services.client.DAPrepJob;
import com.ralnoro.bicommon.admin.services.client.LASRConnectInfo;
import com.ralnoro.bicommon.admin.services.client.LASRTableStatus;
import com.ralnoro.bicommon.admin.services.client.SourceTable;
import com.ralnoro.bicommon.admin.services.client.TargetTable;
import com.ralnoro.bicommon.admin.services.client.VDBCode;
import com.ralnoro.bicommon.admin.services.server.codegen.BaseCode;
import com.ralnoro.lasr.LASRClient;
import com.ralnoro.lasr.LASRException;
import com.ralnoro.lasr.messages.LASRTableInfo;
import com.ralnoro.lasr.mgmt.client.dto.LasrTableDetailedDto;
import com.ralnoro.lasr.mgmt.client.serviceproxy.ILasrMgmtServiceProxy;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.ClassifierMap;
import com.ralnoro.metadata.remote.DatabaseSchema;
import com.ralnoro.metadata.remote.Job;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.PhysicalTable;
import com.ralnoro.metadata.remote.SASLibrary;
import com.ralnoro.metadata.remote.TextStore;
import com.ralnoro.metadata.remote.TransformationActivity;
import com.ralnoro.metadata.remote.TransformationStep;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.UserFolderType;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.svcs.common.client.dao.omr.AbstractOmrDAO;
import com.ralnoro.svcs.common.client.dao.omr.MetadataTemplate;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.rmi.RemoteException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.JAXBException;
import org.apache.log4j.Logger;
import org.springframework.web.context.ServletContextAware;

public class VAAdministratorDAO extends AbstractOmrDAO implements ServletContextAware {
	private final Logger m_log = Logger.getLogger(DAPrepJob.class);
	private MdObjectStore m_store;
	private MetadataTemplate m_metadataTemplate;
	private ILasrMgmtServiceProxy lasrMgmtServiceProxy;
	
	private boolean compareCodeChecksum( TransformationStep step, String compareChecksum ) throws RemoteException, MdException, NoSuchAlgorithmException, UnsupportedEncodingException {
		// if null checksum, then automatically not same
		if( compareChecksum == null ) {
			return false;
		}
		
		String code = "";
		
		// get step code .source.storedtext
		if( step.getTransformations().size() > 0 ) {
			ClassifierMap mdoCM = (ClassifierMap) step.getTransformations().get( 0 );
			TextStore mdoTS = (TextStore) mdoCM.getSourceCode();
			if( mdoTS != null ) {
				code = mdoTS.getStoredText();
				// compare and return result
				String sChksum = getSHA1CheckSum( code );
				// The comparison ignores case, so an upper-case digest from getHex matches a
				// lower-case stored checksum.
				if( ! compareChecksum.equalsIgnoreCase( sChksum ) ) {
					// differ
					return false;
				}
			}
		}
		
		// default to same
		return true;
	}
	
	private String getSHA1CheckSum( String code ) throws NoSuchAlgorithmException, UnsupportedEncodingException {
		String checksum = "";
		MessageDigest digest = MessageDigest.getInstance("SHA1");
		// The text is hashed as UTF-8 bytes so the digest does not depend on the platform's
		// default encoding.
		digest.update( code.getBytes( "UTF-8" ));
		checksum = getHex( digest.digest() );
		return checksum;
	}
	
	private String HEXES = "0123456789ABCDEF";

    private String getHex( byte[] raw ) {
        if (raw == null) {
          return null;
        }
        // Capacity is two characters per byte.
        final StringBuilder hex = new StringBuilder( 2 * raw.length );
        for ( final byte b : raw ) {
          // Masking with 0xF0 and 0x0F treats the byte as unsigned. For example, byte 0xA3 (-93)
          // gives 'A' then '3'. Each byte yields exactly two upper-case characters, so SHA1's 20
          // bytes give 40 characters.
          hex.append( HEXES.charAt( (b & 0xF0) >> 4) ).append(HEXES.charAt((b & 0x0F)));
        }
        return hex.toString();
      }

    // Get table name based on table ID
    public String getTableName( String tableId ) throws RemoteException {
        String tableName = "";
        if( tableId != null ) {
            String template = "<PhysicalTable></PhysicalTable>";    // template for PhysicalTable minimal result
            // get PhysicalTable Metadata interface
            MetadataInterface mi = m_metadataTemplate.searchMetadataObjectById( tableId, template );
            tableName = mi.getName();
        }
        return tableName;
    }

    public DALoadJob getJobByTable( String tableId ) throws RemoteException, ServiceException, MdException, JAXBException,  NoSuchAlgorithmException, UnsupportedEncodingException {
    	DALoadJob newJob = null;
    	if( tableId != null ) {
    		String type = "";
    		String idWithType = "";
    		String template = "<PhysicalTable><TargetClassifierMaps><Steps/><Activities/><Jobs/></TargetClassifierMaps></PhysicalTable>";    // template for PhysicalTable minimal result

    		// if doesn't have a type, sets it to PhysicalTable - so can do the search
    		if( tableId.length() > 17) {
    			// Ids longer than 17 characters carry their type after a slash at index 17, so the
    			// type starts at index 18. For example, a 17-character id followed by "/Job"
    			// yields "Job". An id of exactly 18 characters yields an empty type.
    			type = tableId.substring( 18 );
    		}
    		// An id with no type is searched as a PhysicalTable by adding "/PhysicalTable". A
    		// typed id is passed through unchanged.
    		if( type.isEmpty() ) {    		
    			type = "PhysicalTable";
    			idWithType = tableId + "/" + type;
    		} else {
        		idWithType = tableId;
    		}
    		
    		// if SAS9 Table, Id will have a $ in it - no job info avail
    		if( idWithType.contains( "$" )) {
    			return newJob;
    		}
    		
			// get PhysicalTable Metadata interface
    		MetadataInterface mi = m_metadataTemplate.searchMetadataObjectById( idWithType, template );
            if( mi != null ) {
            	
            	// convert to PhysicalTable MDO
            	PhysicalTable table = (PhysicalTable) mi.getRepositoryEntity();
            	
				// clear cache
				MdObjectStore storeConn = (MdObjectStore) table.getObjectStore();
				// The store may hold a stale copy of the table, so reload it from the server
				// before reading its associations. Otherwise newly attached jobs would not be
				// seen.
				storeConn.refreshObjectFromServer( table, false, true, true );

				// get list of TargetClassifierMaps
				AssociationList listOfCM = table.getTargetClassifierMaps();
				if( !listOfCM.isEmpty() ) {
					int sizeCM = listOfCM.size();
					
					// add TargetClassifierMaps first - the ones with Jobs
					for( int i = 0; ( i < sizeCM ) && ( newJob == null ); i++ ) {
						ClassifierMap map = (ClassifierMap) listOfCM.get( i );
						AssociationList steps = map.getSteps();
						if( !steps.isEmpty() ) {
							TransformationStep	step = (TransformationStep) steps.get( 0 );
							AssociationList activities = step.getActivities();
							if( !activities.isEmpty() ) {
								TransformationActivity activity = (TransformationActivity) activities.get( 0 );
								AssociationList jobs = activity.getJobs();
								if( !jobs.isEmpty() ) {
									Job job = (Job) jobs.get( 0 );

									DAJob tempJob = getFullJobById( job.getId() + "/" + "Job" );
									if( tempJob != null ) {
										// is a load job?
										if( tempJob.getJobType() == 1 ) {											
											newJob = (DALoadJob) tempJob;
											
											// get DataSource
											AssociationList sources = map.getClassifierSources();
											// Only the first classifier source is used as the data
											// source. With no sources, the source-table options
											// are left unset.
											if( !sources.isEmpty() ) {
												PhysicalTable dataSource = (PhysicalTable) sources.get( 0 );
												String dataSourceId = dataSource.getId();
												SourceTable sourceTable = getSourceTableAttributes( dataSourceId );
												newJob.getOptions().setSourceTable( sourceTable );
												newJob.getOptions().setDataSourceID( sourceTable.getId() );
												newJob.getOptions().setDataSourceLibraryID( sourceTable.getLibraryID() );
											}
											
											// fill out target table
											TargetTable targetTable = getTargetTableAttributes( tableId + "/" + "PhysicalTable" );
											newJob.getOptions().setTargetTable( targetTable );
											newJob.getOptions().setLibrary( newJob.getOptions().getTargetTable().getLibrary() );
										}
									}
								}
							}
						}
					}
				} else {
					// couldn't find job in PhysicalTable.TargetTransformationStep.Activity.Job
					// is this table defined as a target of a job? create a temp job
					try {
						String queryId = findQueryId( tableId );
						if( queryId != "" ) {
							// get target table info
							TargetTable targetTable = getTargetTableAttributes( tableId + "/" + "PhysicalTable" );
							
							// create new and put the target data in
							newJob = new DALoadJob();
							// Type 0 marks this job as temporary so it is not saved. The target
							// table also serves as the source.
							newJob.setJobType( 0 ); // TEMP mark the job not to be saved
							newJob.getOptions().setSourceTable( targetTable );
							newJob.getOptions().setTargetTable( targetTable );
							
							// get query string
							VDBCode vdbCode = getVdbCode( queryId );
							newJob.setCode( vdbCode.codeToString() );
						}
					} catch (ClassNotFoundException e) {
						m_log.error(e.getLocalizedMessage());
					} catch (SQLException e) {
						m_log.error(e.getLocalizedMessage());
					}
				}
    		}
    	}
    	
    	return newJob;
    }
    
    private Job getJob( String identifier ) throws RemoteException {
    	Job mdoJob = null;
    	String sTemplate = m_JobTemplate;
    	MetadataInterface mi = m_metadataTemplate.searchMetadataObjectById( identifier, sTemplate );
    	if( mi != null ) {
    		mdoJob = (Job) mi.getRepositoryEntity();
    	}
    	return mdoJob;
    }
    
	public String getFolder( String identifier ) throws IllegalStateException, ServiceException, RemoteException {
		String path = "";
		MetadataInterface mi = getFolderMetadata( identifier );
		if( mi != null ) {
			// found folder
			PathUrl url = mi.getPathUrl();
			if( url != null ) {
				// get display path
				path = url.getDisplayPath();
			}
		}
		return path;
	}
	
	public String getFolderIdByPath(String path) throws RemoteException, ServiceException {
		String folderId = null;
		// The "(Folder)" suffix restricts the path lookup to folder objects.
		MetadataInterface folder = m_metadataTemplate.getMetadataObjectByPath(path + "(Folder)");
		folderId = folder.getIdentifier();
		return folderId;
	}
	
	private MetadataInterface getFolderMetadata( String identifier ) {
    	// if doesn't have a type, sets it to Tree - so can do the search
		if( identifier.indexOf( "/" ) < 0 ) {
			identifier = identifier + "/" + "Tree";
		}
		MetadataInterface mi = m_metadataTemplate.searchMetadataObjectById( identifier );
		return mi;
	}
	
	public boolean isNameUniqueInFolder(String sName, String sFolderIdentifier,	String sType) throws ServiceException, RemoteException {
		boolean retVal = false;
		MetadataInterface mi = getFolderMetadata( sFolderIdentifier );
		// Returns false when the identifier does not resolve to a folder, so an unknown folder
		// never reports a name as unique.
		if( mi instanceof FolderInterface ) {
			retVal = !((FolderInterface)mi).hasDuplicate( sName, sType );
		}		
		return retVal;
	}
	
	// get current user's Home folder
	public List<String> getCurrentUserHomeFolder() throws ServiceException, RemoteException
	{
		FolderInterface home = m_metadataTemplate.getServer().getHomeFolder( null, UserFolderType.MYFOLDER, null, true );
		
		String fullpath = home.getPath();
		// Ensures the returned full path starts with a slash.
		if( !fullpath.startsWith( "/" )) {
			fullpath = '/' + fullpath;
		}
		// The list order is fixed: my-folder path, folder id, then full path.
		List<String> homeFolder = new ArrayList<String>();
		homeFolder.add( m_metadataTemplate.getMyFolderPath() );

		// parse out just the folder id
		String entityKey = home.getEntityKey();
		int where = entityKey.indexOf( "id=" );
		// The folder id is the text after "id=" in the entity key, skipping those three
		// characters.
		homeFolder.add( entityKey.substring( where+3 ) );
		
		// add full path
		homeFolder.add( fullpath );
		
		return homeFolder;
	}

	public SASLibrary getSASLibrary( String identifier ) throws RemoteException, MdException {
		SASLibrary library = null;
		String idWithType = identifier;
		
		String type = "";
		if( identifier.length() > 17) {
			type = identifier.substring( 18 );
		}
		// if doesn't have a type, sets it to SASLibrary - so can do the search
		if( type.isEmpty() ) {
			type = "SASLibrary";
			idWithType = idWithType + "/" + type;
		}

		// A DatabaseSchema id resolves to the first SASLibrary that uses that schema.
		if( type.equalsIgnoreCase( "DatabaseSchema" ) ) {
			DatabaseSchema db = getDatabaseSchema( identifier );
			if( db != null ) {
				// get the SASLibrary that's using it
				library = (SASLibrary) db.getUsedByPackages().get(0);
			}
		} else {
			String template = "<SASLibrary><DeployedComponents/><UsingPackages/><UsedByPackages/><LibraryConnection/><Extensions/><Properties/><Aliases/><PropertySets/></SASLibrary>";
			MetadataInterface mi = m_metadataTemplate.searchMetadataObjectById( idWithType, template );
			if( mi != null ) {
				library = (SASLibrary) mi.getRepositoryEntity();
			}
		}
		return library;
	}
	
	// Get DatabaseSchema object based on metadata ID
	public DatabaseSchema getDatabaseSchema( String identifier ) throws RemoteException {
		String dbTemplate = "<DatabaseSchema><UsedByPackages><SASLibrary><DeployedComponents/><UsingPackages/><UsedByPackages/><LibraryConnection/><Extensions/><Properties/><Aliases/><PropertySets/></SASLibrary></UsedByPackages></DatabaseSchema>";    // template for Schema with its using SASLibrary
		MetadataInterface mi = m_metadataTemplate.searchMetadataObjectById( identifier, dbTemplate );		
		DatabaseSchema db = (DatabaseSchema) mi.getRepositoryEntity();
		return db;
	}
	
	// Get Physical Table
	public PhysicalTable getPhysicalTable( String identifier ) throws RemoteException, ServiceException, MdException {
		PhysicalTable table = null;
		// cache first
		if( m_store != null ) {
			// The object store is consulted first only when one is set. A miss falls through to
			// the metadata server.
			table = (PhysicalTable) acquireOMRObject( BaseCode.getFQID( identifier ), "", "PhysicalTable" );
		}
		
		if( table == null ) {	
			// cache miss - get from metadata server
			String template = "<PhysicalTable><Columns/><Properties/><PropertySets/><TablePackage/><Indexes/><ForeignKeys/><UniqueKeys/></PhysicalTable>";		
			MetadataInterface mi = m_metadataTemplate.searchMetadataObjectById( identifier, template );
			if( mi != null ) {
				table = (PhysicalTable) mi.getRepositoryEntity();
			}
		}
		return table;
	}
	
	public boolean isLASRTableLoaded( String host, int port, String serverTag, String sasTableName ) {
	 	try {
			LASRClient client = new LASRClient();
			client.setHost( host );
			client.setPort( port );
			
			// Contacting the server before listing tables means a failed connection lands in the
			// outer catch and returns false.
			client.getServerInfo();
			
			LASRTableInfo[] tableInfo = null;
			String query = serverTag + "." + sasTableName;
			try {
				tableInfo = client.getTableInfo();
				
				if( tableInfo.length > 0 ) {
					System.out.println("Searching for table "+query);
					System.out.println("DATA: " + tableInfo.length + " tables");
				}
				for( int i = 0; i < tableInfo.length; i++ ) {
					System.out.println("      "+ tableInfo[i].getName());
					// Table names are matched case-insensitively as serverTag.tableName.
					if( query.equalsIgnoreCase(tableInfo[i].getName())) {
						return true;
					}
				}
				return false;
			} catch (LASRException e) {
				System.out.println("TABLES CONNECT PROB: " + host + ":" + port + " for " + query );
				System.out.println( e.getLocalizedMessage() );;
				return false;
			} catch (IOException e) {
				System.out.println("TABLES CONNECT FAIL: " + host + ":" + port + " for " + query );
				System.out.println( e.getLocalizedMessage() );;
				return false;
			} 
		} catch (LASRException e) {
			return false;
		} catch (IOException e) {
			return false;
		}  
	}

	// host   = LASR server name or IPaddress  
	// port   = port of LASR 
	// serverTag = SERVERNAME
	// sasTableName = SAS table NAME
	public  LASRTableStatus getLASRTableStatusString( String host, int port, String serverTag, String sasTableName, String id, String metadataPath ) {
	 	LASRTableStatus tableStatus = new LASRTableStatus();
	 	tableStatus.setSasTableName( sasTableName );
	 	// Status 0 means not loaded and 1 means loaded. Any connection failure leaves it at 0.
	 	tableStatus.setStatus( 0 );

		try {
			LASRClient client = new LASRClient();
			client.setHost( host );
			client.setPort( port );
			
			client.getServerInfo();
			
			LASRTableInfo[] tableInfo = null;
			String query = serverTag + "." + sasTableName;
			try {
				tableInfo = client.getTableInfo();
				
				if( tableInfo.length > 0 ) {
					System.out.println("Searching for table "+query);
					System.out.println("DATA: " + tableInfo.length + " tables");
				}
				for( int i = 0; i < tableInfo.length; i++ ) {
					System.out.println("      "+ tableInfo[i].getName());
					if( query.equalsIgnoreCase(tableInfo[i].getName())) {
						tableStatus.setStatus( 1 );
						tableStatus.setLasrTableName( tableInfo[i].getName() );
						tableStatus.setCreationTime( tableInfo[i].getCreationTime());
						tableStatus.setModificationTime( tableInfo[i].getModificationTime());
						tableStatus.setNvars( tableInfo[i].getNvars());
						tableStatus.setNrecs( tableInfo[i].getNrecs());
						tableStatus.setOwner( tableInfo[i].getOwner());
						
						//get table ID if not supplied
						if( ( id != null ) && ( id.isEmpty() || id.equals( "$" ) ) ) {
							PhysicalTable table = null;
							metadataPath = metadataPath + "(Table)";
				            MetadataInterface mi = m_metadataTemplate.getMetadataObjectByPath( metadataPath );
				            if( mi != null ) {
				            	table = (PhysicalTable) mi.getRepositoryEntity();
				            	if( table != null ) {
				            		id = table.getId();
				            	}
				            }
						}
						
						// LASR Table Management
						if( ( id != null ) && ( ( !id.isEmpty() ) && ( !id.equals( "$" ) ) ) ) { 
							// Only the first dot becomes an underscore. For example, "A.B.C"
							// becomes "A_B.C".
							String idWithUnderscores = id.replaceFirst("\\.", "_");
							LasrTableDetailedDto tableDetails = lasrMgmtServiceProxy.getTableDetails( idWithUnderscores );
							Long sizeCompressed = tableDetails.getSizeCompressed();
							// Each size is copied only when present, so missing values keep the
							// status object's defaults.
							if ( sizeCompressed != null) {
								tableStatus.setCompressValue(sizeCompressed);
							}
							Long size = tableDetails.getSizeUncompressed();
							if ( size != null ) {
								tableStatus.setSize(size);
							}
							Long sizeMappedMemory = tableDetails.getSizeMappedMemory();	
							if ( sizeMappedMemory != null ) {
								tableStatus.setSizeMappedMemory(sizeMappedMemory);
							}
							Long sizeUnmappedMemory = tableDetails.getSizeUnmappedMemory();	
							if ( sizeUnmappedMemory != null ) {
								tableStatus.setSizeUnmappedMemory(sizeUnmappedMemory);
							}
							Long tableAllocatedMemory = tableDetails.getSizeTableAllocatedMemory();	
							if ( tableAllocatedMemory != null ) {
								tableStatus.setTableAllocatedMemory(tableAllocatedMemory);
							}
							Long childSMPTableMemory = tableDetails.getSizeChildSMPTableMemory();
							if ( childSMPTableMemory != null ) {
								tableStatus.setSizeChildSMPTableMemory(childSMPTableMemory);
							}
							tableStatus.setChildSMPTableCount(tableDetails.getChildSMPTableCount());
						}
						return tableStatus;
					}
				}
				return tableStatus;
			} catch (LASRException e) {
				System.out.println("TABLES CONNECT PROB: " + host + ":" + port + " for " + query );
				System.out.println( e.getLocalizedMessage() );;
				return tableStatus;
			} catch (IOException e) {
				System.out.println("TABLES CONNECT FAIL: " + host + ":" + port + " for " + query );
				System.out.println( e.getLocalizedMessage() );;
				return tableStatus;
			} 
		} catch (LASRException e) {
			return tableStatus;
		} catch (IOException e) {
			return tableStatus;
		}  
	}
	
	// get status for a list of table names
	// host   = LASR server name or IPaddress  
	// port   = port of LASR 
	// serverTag = SERVERNAME
	// tablesToCheck = SAS table NAMEs
	public  List<LASRTableStatus> getLASRTableStatusList( String host, int port, String serverTag, List<String> tablesToCheck ) {
		List<LASRTableStatus> statuses = new ArrayList<LASRTableStatus>( );
		LASRClient client;
		LASRTableInfo[] tableInfo = null;

		// With no server tag, table names are matched under WORK.
		if( serverTag == null ) {
			serverTag = "WORK";
		}

		try {
			client = new LASRClient();
			client.setHost( host );
			client.setPort( port );
			
			client.getServerInfo();
			
			try {
				tableInfo = client.getTableInfo();
				
				// Returns null, not an empty list, when the server has no tables or cannot be
				// reached. Callers must check for null.
				if( tableInfo.length == 0 ) {
					return null;
				}
			} catch (LASRException e) {
				System.out.println("TABLES CONNECT PROB: " + host + ":" + port );
				System.out.println( e.getLocalizedMessage() );;
				return null;
			} catch (IOException e) {
				System.out.println("TABLES CONNECT FAIL: " + host + ":" + port );
				System.out.println( e.getLocalizedMessage() );;
				return null;
			} 
		} catch (LASRException e) {
			return null;
		} catch (IOException e) {
			return null;
		}  

		String query = null;
		LASRTableStatus thisStatus = null;
		// for each table to check
		for( String thisTableName : tablesToCheck ) {
			thisStatus = new LASRTableStatus();
			thisStatus.setSasTableName( thisTableName );
			thisStatus.setStatus( 0 );
			query = serverTag + "." + thisStatus.getSasTableName();
			// try to find it in list of loaded tables
			System.out.println("Searching for table "+query+" in list of "+tableInfo.length+" tables");
			for( LASRTableInfo thisTable : tableInfo ) {
				System.out.println("      "+ thisTable.getName());
				if( query.equalsIgnoreCase(thisTable.getName())) {
					thisStatus.setStatus( 1 );
					thisStatus.setLasrTableName( thisTable.getName() );
					thisStatus.setCreationTime( thisTable.getCreationTime());
					thisStatus.setModificationTime( thisTable.getModificationTime());
					thisStatus.setNvars( thisTable.getNvars());
					thisStatus.setNrecs( thisTable.getNrecs());
					thisStatus.setOwner( thisTable.getOwner());
					// Stops at the first case-insensitive match.
					break;
				}
			}
			statuses.add( thisStatus );
		}
		
		return statuses;
	}

	public LASRTableStatus getLASRTableStatus( String metaPath ) throws RemoteException, MdException {
		PhysicalTable table = null;
		String metaPathwithType = metaPath + "(Table)";		
		MetadataInterface mi = m_metadataTemplate.getMetadataObjectByPath( metaPathwithType );
		// Returns null when the path does not resolve to a table or the table's LASR connection
		// info fails validation.
		if(mi == null) {
			return null;
		} else {
			table = (PhysicalTable) mi.getRepositoryEntity();
			if( table == null ) {
				return null;
			}
		}

		LASRConnectInfo connectInfo = new LASRConnectInfo( table );
		if( !connectInfo.validate() ) {
			return null;
		}
		// The table's own id is passed, so getLASRTableStatusString does not need to look it up by
		// path.
		LASRTableStatus lts = getLASRTableStatusString( connectInfo.getHost(), connectInfo.getPort(), connectInfo.getServerTag(), connectInfo.getTable().getSASTableName(), table.getId(), metaPath );
		return lts;
	}

	public List<Object> getLASRTableStatus2( List<Object> tableList ) throws RemoteException, MdException
	{
		LASRTableStatus lts;
		String id ;
		// Element 1 of tableList must be a list of TargetTable. Those entries are updated in
		// place, and the same tableList is returned.
		List<Object> myList = (List<Object>) tableList.get(1);
		
		// for each table in the list
		for( int i = 0; i < myList.size(); i++) {
			//get metadataid and/or path
			TargetTable tt = (TargetTable) myList.get(i);
			// The metadata path is the folder path joined to the table name by a slash.
			String metaPath = tt.getFolderPath() + "/" + tt.getName();
			// If no LASR status can be found, the table is reported as "unloaded".
			String status = "unloaded";
			lts = getLASRTableStatus( metaPath );
			if( lts != null ) {
				if( lts.getStatus() == 1) { 
					status = "loaded";		
				}
				tt.setStatus( status );
				tt.setCreateTime( lts.getCreationTime());
				tt.setModTime( lts.getModificationTime());
				tt.setNrecs( lts.getNrecs());
				tt.setNvars( lts.getNvars());
// used Getcreate time for strings
				tt.setStringCreateTime( String.valueOf(lts.getCreationTime()) );
				tt.setStringModTime( String.valueOf(lts.getModificationTime()) );

// LASR Table Management				
				id = tt.getId().replaceFirst("\\.", "_");
				LasrTableDetailedDto lt = lasrMgmtServiceProxy.getTableDetails(id);
				tt.setCompressValue( lt.getSizeCompressed());
				tt.setSizeMappedMemory( lt.getSizeMappedMemory());
				tt.setSizeUnmappedMemory( lt.getSizeUnmappedMemory());
				tt.setTableAllocatedMemory( lt.getSizeTableAllocatedMemory());
				tt.setSizeMappedMemory( lt.getSizeMappedMemory());
				tt.setSizeChildSMPTableMemory( lt.getSizeChildSMPTableMemory());
				tt.setChildSMPTableCount( lt.getChildSMPTableCount());
				// The uncompressed size is set only when present. The other sizes are copied as
				// they are.
				Long size = lt.getSizeUncompressed();
				if ( size != null) {
					tt.setSize( size );
				}
// end LASR Table Management				
			}
			tt.setStatus( status );
		}
		return tableList;
	}

}
