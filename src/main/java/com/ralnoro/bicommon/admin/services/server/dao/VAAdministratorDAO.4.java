package com.ralnoro.bicommon.admin.services.server.dao;
import com.ralnoro.bicommon.admin.services.client.DALibrary;
import com.ralnoro.bicommon.admin.services.client.LASRConnection;
import com.ralnoro.bicommon.admin.services.client.LASRServer;
import com.ralnoro.bicommon.admin.services.client.SourceTable;
import com.ralnoro.bicommon.admin.services.client.TableColumn;
import com.ralnoro.bicommon.admin.services.client.TargetTable;
import com.ralnoro.metadata.remote.AbstractTransformation;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.Column;
import com.ralnoro.metadata.remote.CustomAssociation;
import com.ralnoro.metadata.remote.Extension;
import com.ralnoro.metadata.remote.Job;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.PhysicalTable;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.PropertySet;
import com.ralnoro.metadata.remote.RelationalSchema;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.SASClientConnection;
import com.ralnoro.metadata.remote.SASLibrary;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.metadata.remote.Transformation;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.metadata.remote.impl.ExtensionImpl;
import com.ralnoro.services.ServiceException;
import com.ralnoro.svcs.common.client.dao.omr.AbstractOmrDAO;
import com.ralnoro.svcs.common.client.dao.omr.MetadataTemplate;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.web.context.ServletContextAware;

public class VAAdministratorDAO extends AbstractOmrDAO implements ServletContextAware {

	private MdObjectStore m_store;
	private MdFactory m_factory;
	private Map<String, String> m_mapNewIDs;
	private MetadataTemplate m_metadataTemplate;
	private PropertySet m_options;
	private PropertySet m_dbmsNames;
	private CustomAssociation m_controlOrder;

	private List<CMetadata> m_deletedObjects = new ArrayList<CMetadata>();

	/**
	 * Method that returns a boolean if a table is a LASR table or not
	 * @param identifier
	 * @return true if the table belongs to a SASIOLA library, false otherwise
	 * @throws RemoteException
	 * @throws ServiceException
	 * @throws MdException
	 */
	public boolean isLasrTable(String identifier) throws RemoteException, ServiceException, MdException {
		boolean isLasr = false;

		String withType = null;
		// A bare id gets the "/PhysicalTable" type suffix because getPhysicalTable takes
		// "id/type"; an id that already holds a "/" is passed through unchanged. For example,
		// "A5X.B200001" becomes "A5X.B200001/PhysicalTable".
		if (identifier.indexOf("/") < 0) {
			withType = identifier + "/PhysicalTable";
		} else {
			withType = identifier;
		}
		
		PhysicalTable table = getPhysicalTable(withType);
		if (table != null) {
			AssociationList listOfLibs = table.getTablePackages();
			String libraryID = null;
			if (!listOfLibs.isEmpty()) {
				// Only the first associated library is checked. Any further libraries are ignored.
				CMetadata what = (CMetadata) listOfLibs.get(0);
				// Builds the "id/type" form that getSASLibrary expects from the package's own
				// metadata type.
				libraryID = what.getId() + "/" + what.getCMetadataType();
			
				SASLibrary library = getSASLibrary(libraryID);
				if (library != null) {
					// The engine match is case-sensitive. A library with no table packages, or an
					// unknown one, leaves the result false.
					if(library.getEngine().equals("SASIOLA")) {
						isLasr = true;
					} 
				}
			}
		}
		return isLasr;		
	}
	
	/**
	 * Method that returns a LASR target table object based on the identifier passed in
	 * @param identifier value
	 * @return TargetTable instance populated if a valid table exists
	 * @throws RemoteException
	 * @throws ServiceException
	 * @throws MdException
	 */
	public TargetTable getTargetTableAttributes(String identifier) throws RemoteException, ServiceException, MdException {
		
		TargetTable targetTable = null;
		String withType2 = null;
		// Same suffix rule as in isLasrTable. A bare id is treated as a PhysicalTable.
		if (identifier.indexOf("/") < 0) {
			withType2 = identifier + "/PhysicalTable";
		} else {
			withType2 = identifier;
		}
		
		PhysicalTable table = getPhysicalTable(withType2);
		// The table object is created before the lookup, so this method never returns null. An
		// unknown id yields an empty TargetTable.
		targetTable = new TargetTable();
		
		if (table != null) {
			MdObjectStore storeConn = (MdObjectStore) table.getObjectStore();
			// Refreshes the cached object and its associations from the server, so the reads below
			// see current metadata rather than a stale copy.
			storeConn.refreshObjectFromServer(table, false, true, true);
			targetTable.setName(table.getName());
			targetTable.setDescription(table.getDesc());
			targetTable.setId(table.getId());
            targetTable.setSasTableName(table.getSASTableName());
            
            List<Extension> extendedAttributes = table.getExtensions();
            targetTable.setLoadOnStartOptions(getLoadOnStartOptionsFromExtendedAttributes(extendedAttributes));
                       
            //find containing folder for the table
            AssociationList trees = table.getTrees();
            if (trees != null && trees.size() > 0) {
            	// Only the first containing tree is used as the folder.
            	Tree mdoTree = (Tree) trees.get(0);
            	targetTable.setFolderId(mdoTree.getFQID() + "/" + "Tree");
            	targetTable.setFolderPath(getFolder(targetTable.getFolderId()));
            }
            
			//read the DBMSNames and LASR Properties property sets if they exist
			AssociationList listOfPropertySets = table.getPropertySets();
			for (int i = 0, size = listOfPropertySets.size(); i < size; i++) {
				PropertySet whatSet = (PropertySet) listOfPropertySets.get(i);
				// For DBMSNames, only the presence of a "Case" or "SpecChar" property sets the
				// flag. Their values are never read, and a flag is never reset to false.
				if (whatSet.getName().equalsIgnoreCase("DBMSNames")) {
					AssociationList listOfProperties = whatSet.getProperties();
					for (int t = 0, sizeProps = listOfProperties.size(); t < sizeProps; t++) {
						Property whatProperty = (Property) listOfProperties.get(t);
						if (whatProperty.getName().equalsIgnoreCase("Case")) {
							targetTable.setCaseProperty(true);
						} else if (whatProperty.getName().equalsIgnoreCase("SpecChar")) {
							targetTable.setSpecialChars(true);
						}
					}
				} else if (whatSet.getName().equalsIgnoreCase("LASR Properties")) {
					AssociationList listOfProperties = whatSet.getProperties();
					for (int t = 0, sizeProps = listOfProperties.size(); t < sizeProps; t++) {
						Property whatProperty = (Property) listOfProperties.get(t);
						if (whatProperty.getName().equalsIgnoreCase("Compress")) {
							// Only "YES" in any case turns compression on; any other value turns
							// it off. If several Compress properties exist, the last one read
							// wins.
							if (whatProperty.getDefaultValue().equalsIgnoreCase("YES")) {
								targetTable.setIsCompress(true);;
							} else {
								targetTable.setIsCompress(false);;
							}
						}
					}
				}
			}

			//Get the library for this table
			RelationalSchema tablePackage = table.getTablePackage();
			if (tablePackage != null) {
				AssociationList usedByPackages = tablePackage.getUsedByPackages();
				if (usedByPackages != null && usedByPackages.size() > 0) {
					// The first library using the schema is taken and cast to SASLibrary, which
					// assumes that library is a SASLibrary.
					SASLibrary sasLibrary = (SASLibrary) usedByPackages.get(0);
					DALibrary lasrLibrary = populateDALibraryFromSASLibrary(sasLibrary);
					
					targetTable.setLibraryPath(lasrLibrary.getPath());
					targetTable.setLibraryID(lasrLibrary.getId());
					
					SASClientConnection connection = sasLibrary.getLibraryConnection();
					
					if (connection != null) {
						LASRConnection conn = new LASRConnection();
						conn.setName(connection.getName());
						conn.setId(connection.getId());
						lasrLibrary.setConnection(conn);
						conn.setPort(connection.getPort());
						AssociationList listOfConnProperties = connection.getProperties();

						for (int i = 0, sizeProperties = listOfConnProperties.size(); i < sizeProperties; i++) {
							Property property = (Property) listOfConnProperties.get(i);
							if (property.getPropertyName().equals("HOST") || property.getPropertyName().equals("SERVER")) {
								String hostValue = property.getDefaultValue();
								String removeQuotes;
								// Quotes are stripped only when the value starts with one.
								// Splitting on the quote and joining drops every quote, so
								// "'myhost'" gives "" and "myhost", which join to "myhost".
								if (hostValue.indexOf("'") == 0)
								{
									String[] stringsArray = hostValue.split("'");
									removeQuotes = StringUtils.join(stringsArray);
								}
								else {
									removeQuotes = hostValue;
								}
								conn.setHost(removeQuotes); 
							} else if (property.getPropertyName().equals("SIGNER")) {
								conn.setSigner(property.getDefaultValue());
							}
						}
						
				        AssociationList listOfSource = connection.getSources();
				        if (!listOfSource.isEmpty()) {
							ServerComponent serverComp = (ServerComponent) listOfSource.get(0);
							//Overlay with the information from the server component.
							List serverProperties = serverComp.getProperties();
							for (int p = 0, sizePropList = serverProperties.size(); p < sizePropList; p++) {
								Property whatIsIt = (Property) serverProperties.get(p);
								String propertyName = whatIsIt.getPropertyName();			
								String propertyValue = whatIsIt.getDefaultValue();
									
								if (propertyName.equals("INSTALL")) {
									conn.setInstallLocation(whatIsIt.getDefaultValue());
								} else if (propertyName.equals("SMPMODE")) {
									// SMPMODE counts as single-machine only for the exact value
									// "1".
									if (whatIsIt.getDefaultValue().equals("1")) {
										conn.setSingleMachineLASR(true);
									} else {
										conn.setSingleMachineLASR(false);
									}
								} else if (propertyName.equals("TABLEMEM")) {									
									// Empty memory values are skipped and leave the connection
									// default. A non-numeric value makes Integer.parseInt throw
									// NumberFormatException.
									if (!propertyValue.isEmpty()) {
										conn.setTableMem(Integer.parseInt(whatIsIt.getDefaultValue()));
									}
								} else if (propertyName.equals("EXTERNALMEM")) {									
									if (!propertyValue.isEmpty()) {
										conn.setExternalMem(Integer.parseInt(whatIsIt.getDefaultValue()));
									}
								}
							}
						}
					}
					targetTable.setLibrary(lasrLibrary);
				}
			}
			
		}
		
		return targetTable;
	}
	
	/**
	 * Method to get all the column inforamtion for a table given an object identifier
	 * @param identifier value for the table retrieve all the column information for 
	 * @return List of TableColumn objects with information pertaining to the table being examined
	 * @throws RemoteException
	 * @throws ServiceException
	 * @throws MdException
	 */
	public List getTableColumns(String identifier) throws RemoteException, ServiceException, MdException {
		List<TableColumn> columns = new ArrayList<TableColumn>();
		SourceTable sourceTable = null;
		String withType2 = null;
		// Same "/PhysicalTable" suffix rule as the other lookups.
		if (identifier.indexOf("/") < 0) {
			withType2 = identifier + "/PhysicalTable";
		} else {
			withType2 = identifier;
		}
		
		PhysicalTable table = getPhysicalTable(withType2);
		
		// An unknown table yields an empty list, not null.
		if (table != null) {
			MdObjectStore storeConn = (MdObjectStore) table.getObjectStore();
			// Refreshes before reading the columns so the list reflects the server state.
			storeConn.refreshObjectFromServer(table, false, true, true);
					
			AssociationList allColumns = table.getColumns();
			for (int i = 0, size = allColumns.size(); i < size; i++) {
				Column column = (Column) allColumns.get(i);
				TableColumn newColumn = new TableColumn();
				newColumn.setId(column.getId());
				newColumn.setName(column.getName());
				newColumn.setSasColumnName(column.getSASColumnName());
				newColumn.setLength(column.getSASColumnLength());
				newColumn.setType(column.getSASColumnType());
				newColumn.setFormat(column.getSASFormat());
				columns.add(newColumn);
			}
		}
		return columns;
	}

	/**
	 * Method that returns a source table object based on the identifier passed in
	 * @param identifier value
	 * @return SourceTable instance populated if a valid table exists
	 * @throws RemoteException
	 * @throws ServiceException
	 * @throws MdException
	 */
	public SourceTable getSourceTableAttributes(String identifier) throws RemoteException, ServiceException, MdException {
		SourceTable sourceTable = null;
		String withType2 = null;
		// Same "/PhysicalTable" suffix rule as the other lookups.
		if (identifier.indexOf("/") < 0) {
			withType2 = identifier + "/PhysicalTable";
		} else {
			withType2 = identifier;
		}
		
		PhysicalTable table = getPhysicalTable(withType2);
		
		if (table != null) {
			MdObjectStore storeConn = (MdObjectStore) table.getObjectStore();
			storeConn.refreshObjectFromServer(table, false, true, true);
			
			// Unlike getTargetTableAttributes, this returns null when the table is not found.
			sourceTable = new SourceTable();
			sourceTable.setName(table.getName());
			sourceTable.setDescription(table.getDesc());
			sourceTable.setId(table.getId());
            sourceTable.setSasTableName(table.getSASTableName());
            
            List<Extension> extendedAttributes = table.getExtensions();
            sourceTable.setLoadOnStartOptions(getLoadOnStartOptionsFromExtendedAttributes(extendedAttributes));
            
			List<TableColumn> columns = new ArrayList<TableColumn>();
			AssociationList allColumns = table.getColumns();
			for (int i = 0, size = allColumns.size(); i < size; i++) {
				Column column = (Column) allColumns.get(i);
				TableColumn newColumn = new TableColumn();
				newColumn.setId(column.getId());
				newColumn.setName(column.getName());
				newColumn.setSasColumnName(column.getSASColumnName());
				newColumn.setLength(column.getSASColumnLength());
				newColumn.setType(column.getSASColumnType());
				newColumn.setFormat(column.getSASFormat());
				columns.add(newColumn);
			}
			
			sourceTable.setAllColumns(columns);
            
			//read the DBMSNames and LASR Properties property sets if they exist
			AssociationList listOfPropertySets = table.getPropertySets();
			for (int i = 0, size = listOfPropertySets.size(); i < size; i++) {
				PropertySet whatSet = (PropertySet) listOfPropertySets.get(i);
				// Same property-set rules as in getTargetTableAttributes: presence sets the
				// DBMSNames flags, and the last Compress property wins.
				if (whatSet.getName().equalsIgnoreCase("DBMSNames")) {
					AssociationList listOfProperties = whatSet.getProperties();
					for (int t = 0, sizeProps = listOfProperties.size(); t < sizeProps; t++) {
						Property whatProperty = (Property) listOfProperties.get(t);
						if (whatProperty.getName().equalsIgnoreCase("Case")) {
							sourceTable.setCaseProperty(true);
						} else if (whatProperty.getName().equalsIgnoreCase("SpecChar")) {
							sourceTable.setSpecialChars(true);
						}
					}
				} else if (whatSet.getName().equalsIgnoreCase("LASR Properties")) {
					AssociationList listOfProperties = whatSet.getProperties();
					for (int t = 0, sizeProps = listOfProperties.size(); t < sizeProps; t++) {
						Property whatProperty = (Property) listOfProperties.get(t);
						if (whatProperty.getName().equalsIgnoreCase("Compress")) {
							if (whatProperty.getDefaultValue().equalsIgnoreCase("YES")) {
								sourceTable.setIsCompress(true);;
							} else {
								sourceTable.setIsCompress(false);;
							}
						}
					}
				}
			}

			//Get the library for this table
			AssociationList listOfLibs = table.getTablePackages();
			String libraryID = null;
			if (!listOfLibs.isEmpty()) {
				// Only the first table package is used. Its type comes from the metadata so the
				// lookup id is well formed.
				CMetadata what = (CMetadata) listOfLibs.get(0);
				libraryID = what.getId();
				String withType = libraryID + "/" + what.getCMetadataType();
				// The library found here is used without a null check below.
				SASLibrary library = getSASLibrary(withType);
				
				DALibrary lib = populateDALibraryFromSASLibrary(library);
				sourceTable.setLibraryID(lib.getId());
				sourceTable.setEngine(lib.getEngine());
				sourceTable.setLibraryPath(lib.getPath());
				
				SASClientConnection connection = library.getLibraryConnection();
				
				if (connection != null) {
					LASRConnection conn = new LASRConnection();
					// The connection is attached before it is filled in. The same object is
					// populated afterwards.
					lib.setConnection(conn);
					conn.setPort(connection.getPort());
					conn.setName(connection.getName());
					conn.setId(connection.getId());
					AssociationList listOfConnProperties = connection.getProperties();
					int sizeProperties = listOfConnProperties.size();
					for (int i = 0; i < sizeProperties; i++) {
						Property property = (Property) listOfConnProperties.get(i);
						if (property.getPropertyName().equals("HOST") || property.getPropertyName().equals("SERVER")) {
							String hostValue = property.getDefaultValue();
							String removeQuotes;
							// Strips every quote only when the value starts with one, as in
							// getTargetTableAttributes.
							if (hostValue.indexOf("'") == 0)
							{
								String[] stringsArray = hostValue.split("'");
								removeQuotes = StringUtils.join(stringsArray);
							}
							else {
								removeQuotes = hostValue;
							}
							conn.setHost(removeQuotes); 
						} else if (property.getPropertyName().equals("SIGNER")) {
							conn.setSigner(property.getDefaultValue());
						}
					}
					
			        AssociationList listOfSource = connection.getSources();
			        if (!listOfSource.isEmpty()) {
						ServerComponent serverComp = (ServerComponent) listOfSource.get(0);
						//Overlay with the information from the server component.
						List serverProperties = serverComp.getProperties();
						for (int p = 0, sizePropList = serverProperties.size(); p < sizePropList; p++) {
							Property whatIsIt = (Property) serverProperties.get(p);
							String propertyName = whatIsIt.getPropertyName();			
							String propertyValue = whatIsIt.getDefaultValue();
								
							if (propertyName.equals("INSTALL")) {
								conn.setInstallLocation(whatIsIt.getDefaultValue());
							}  else if (propertyName.equals("TMSSERVER")) {
								conn.setTmsServer(whatIsIt.getDefaultValue());
							} else if (propertyName.equals("SMPMODE")) {
								if (whatIsIt.getDefaultValue().equals("1")) {
									conn.setSingleMachineLASR(true);
								} else {
									conn.setSingleMachineLASR(false);
								}
							} else if (propertyName.equals("TABLEMEM")) {									
								// Empty values keep the default. Non-numeric values throw
								// NumberFormatException.
								if (!propertyValue.isEmpty()) {
									conn.setTableMem(Integer.parseInt(whatIsIt.getDefaultValue()));
								}
							} else if (propertyName.equals("EXTERNALMEM")) {									
								if (!propertyValue.isEmpty()) {
									conn.setExternalMem(Integer.parseInt(whatIsIt.getDefaultValue()));
								}
							}
						}
					}
				}
				sourceTable.setLibrary(lib);
				// The path is looked up by the table's own id with the PhysicalTable suffix.
				sourceTable.setPath(getFolder(sourceTable.getId() + "/PhysicalTable"));
			}
		}
		return sourceTable;
	}

	/**
	 * Method to get a library object from a given identifier
	 * @param identifier value for a library
	 * @return DALibrary object correlated to an identifier
	 * @throws RemoteException
	 * @throws ServiceException
	 * @throws MdException
	 */
	public DALibrary getLibraryAttributes(String identifier) throws RemoteException, ServiceException, MdException {
		String withType = null;
		// A bare id gets the "/SASLibrary" type suffix; an id with a "/" is used as is.
		if (identifier.indexOf("/") < 0) {
			withType = identifier + "/SASLibrary";
		} else {
			withType = identifier;
		}
		
		SASLibrary library = getSASLibrary(withType);
		
		// Stays null when the library is not found.
		DALibrary lib = null;
				
		if (library != null) {
			MdObjectStore storeConn = (MdObjectStore) library.getObjectStore();
			// Refreshes the library before converting it so its associations are current.
			storeConn.refreshObjectFromServer(library, false, true, true);
			lib = populateDALibraryFromSASLibrary(library);
		
			//Take the connection from the LASR server of the library connection
			SASClientConnection connection = library.getLibraryConnection();
			if (connection != null) {
				ServerComponent serverComp = (ServerComponent) connection.getSource();
				if (serverComp != null) {
					//Get the LASR Server information
					LASRServer lServer = new LASRServer();
					populateLASRServerFromServerComponent(lServer, serverComp);
					// Only the first connection built from the server component is attached. This
					// assumes populateLASRServerFromServerComponent adds at least one.
					lib.setConnection((LASRConnection) lServer.getConnections().get(0));
				}
			}	
		}
		return lib;
	}
	
	/**
	 * Method to populate a DALibrary with attributes from a given SASLibrary object
	 * @param library object for which to retrieve data from
	 * @return DALibrary with populated attributes from the SASLibrary object examined
	 * @throws RemoteException
	 * @throws MdException
	 * @throws ServiceException
	 */
	public DALibrary populateDALibraryFromSASLibrary (SASLibrary library) throws RemoteException, MdException, ServiceException {
		DALibrary lib = new DALibrary();
		
		// get schema information for library
		AssociationList listOfSchemas = library.getUsingPackages();
		// Only the first using package gives the schema name. With none, the schema name stays
		// unset.
		if (!listOfSchemas.isEmpty()) {
			CMetadata schema = (CMetadata) listOfSchemas.get(0);
			lib.setSchemaName(schema.getName());
		}
		
		AssociationList extensions = library.getExtensions(true);
		Map tempMap = new HashMap();
		for (int i = 0; i < extensions.size(); i++) {
			ExtensionImpl extension = (ExtensionImpl) extensions.get(i);
			String extensionValue = extension.getValue();
			String extensionName = extension.getName();
			// With duplicate extension names, the later value replaces the earlier one in this
			// map.
			tempMap.put(extensionName, extensionValue);
		}
		
		// set the ExtendedAttributes of the SASLibrary. 
		lib.setExtendedAttributes(tempMap);
		
		//Get the auto-start, table full copies and encryption values
		int size = extensions.size();			
		for (int i = 0; i <size; i++) {
			ExtensionImpl extension = (ExtensionImpl) extensions.get(i);
			String extensionName = extension.getName();
			if (extensionName.equalsIgnoreCase("VA.AutoLoad.AutoStart")) {
				String extensionValue = extension.getValue();
				lib.setAutoStart(extensionValue);
			} else if (extensionName.equalsIgnoreCase("VA.TableFullCopies")) {
				String extensionValue = extension.getValue();
				// A null value leaves the default copy count untouched.
				if (extensionValue != null) {
					lib.setTableFullCopies(extensionValue);
				}
			} else if (extensionName.equalsIgnoreCase("VA.Encryption.Enabled")) {
				// Encryption defaults to off. Only "YES", or "Inherited" with a server value of
				// "YES", turns it on.
				boolean encryptionEnabled = false;
				String extensionValue = extension.getValue();
				if (extensionValue != null) {
					if (extensionValue.equalsIgnoreCase("YES")) {
						encryptionEnabled = true;
					}
					else if (extensionValue.equalsIgnoreCase("Inherited")) { 
						// take the setting from the server component
						String serverValue = getServerComponentPropertyValueByPropertyName(library, "EncryptionEnabled");
						if (serverValue != null) {
							if (serverValue.equalsIgnoreCase("YES")) {
								encryptionEnabled = true;
							}
						}
					}
				}
				lib.setHdfsEncrypted(encryptionEnabled);
			}
		}
		
		// Get the data provider library on which this library is dependent
		// iterate through the target transformations to locate the dataprovider role assignment
		AbstractTransformation dataProviderTransformation = null;
		List<AbstractTransformation> tgtTrans = library.getTargetTransformations();
		// Only the first plain Transformation with the DataProviderLibrary role is used.
		for(AbstractTransformation trans : tgtTrans) {
			if(trans instanceof Transformation && trans.getTransformRole().equalsIgnoreCase("DataProviderLibrary")) {
			    dataProviderTransformation = trans;
			    break;
			}
		}
	 
		// examine the source metadata for the dataprovider role assignment
		if (dataProviderTransformation != null) {
			List<Root> transSources = dataProviderTransformation.getTransformationSources();
			for (Root source : transSources) {
				if (source instanceof SASLibrary) {
					// Convert the source library to a DALibrary
					DALibrary dataProviderLibrary = populateDALibraryFromSASLibrary((SASLibrary)source);
					lib.setDataProviderLibrary(dataProviderLibrary);
				}
			}
		}
		
		lib.setLoadOnStartOptions(getLoadOnStartOptionsFromExtendedAttributes(extensions));
			
		// The full repository id is formed by prefixing the library's repository id before the
		// name lookup.
		String entireID = "A0000001." + library.getRepositoryID();
		lib.setRepository(m_metadataTemplate.getServer().getRepositoryName(entireID));
		
		//Get the folder containing the library
		lib.setPath(getSASLibraryPath(library.getId() + "/SASLibrary"));
		
		lib.setId(library.getId());
		lib.setName(library.getName());
		lib.setDescription(library.getDesc());
		lib.setEngine(library.getEngine());
		lib.setLibref(library.getLibref());
		// These flags are copied only when they equal 1. Otherwise the DALibrary keeps its own
		// default.
		if (library.getIsDBMSLibname() == 1) {
			lib.setIsDBMSLibname(1);
		}
		
		if (library.getIsPreassigned() == 1) {
			lib.setIsPreassigned(1);
		}
		
		AssociationList listOfProperties = library.getProperties();
		int sizeProperties = listOfProperties.size();			
		for (int i = 0; i < sizeProperties; i++) {
			Property property = (Property) listOfProperties.get(i);
			// Property names are matched case-sensitively. If repeated, the last TAG or PATH wins.
			if (property.getPropertyName().equals("TAG")) {
				lib.setTag(property.getDefaultValue());
			} else if (property.getPropertyName().equals("PATH")) {
				lib.setPhysicalPath(property.getDefaultValue());
			}
		}
		return lib;
	}

	/**
	 * Method that returns the path of a SASLibrary object based on the identifier passed in
	 * @param id value to return the path for
	 * @return The full parent path of the SASLibrary object
	 * @throws RemoteException
	 * @throws MdException
	 * @throws IllegalStateException
	 * @throws ServiceException
	 */
	public String getSASLibraryPath(String id) throws RemoteException, MdException, IllegalStateException, ServiceException {
		
		// The method returns an empty string when the library is unknown or sits in no folder.
		String path = "";
	
		SASLibrary library = getSASLibrary(id);
	
		if (library != null ) {
			AssociationList trees = library.getTrees();
			
			if (!trees.isEmpty()) {
			
				Tree owningTree = (Tree) trees.get(0);
				String objid = owningTree.getFQID() + "/" + "Tree";
				path = this.getFolder(objid);
				// The library name is appended to the folder path, for example "/Shared Data"
				// gives "/Shared Data/MyLib".
				path = path + "/" + library.getName();
			}
		}
		
		return path;
	}
	
	/**
	 * method to delete an existing job
	 * @param identifier - the ID of the job to delete
	 */
	public void deleteJob(String identifier) throws RemoteException, MdException {
		
		// Sets up m_factory and m_store before the lookup, because the delete below needs the
		// factory.
		setOMRFactoryAndStore();
		
		Job mdoJob = this.getJob(identifier);

		// If either the factory or the job is missing, nothing is deleted and no error is raised.
		if ((m_factory != null) && (mdoJob != null)) {
			m_factory.deleteMetadataObject(mdoJob);
		}
	
	}

	/**
	 * method to delete an existing physical table
	 * @param table - the sourceTable object to delete
	 * @param deleteJob - delete the job & its instance info? true - yes, false - no
	 */
	public void deleteTable(SourceTable table, boolean deleteJob) throws RemoteException, MdException, ServiceException {
		
		// Sets up m_factory and m_store before any lookup or delete.
		setOMRFactoryAndStore();
		
		String identifier = table.getId();
	
		PhysicalTable mdoTable = this.getPhysicalTable(identifier);
		// The id comes from the found object, so jobs are only looked up for a table that exists.
		String tableId = (mdoTable != null) ? mdoTable.getId() : null;
				
		if ((deleteJob) && (tableId != null)) {
			// Jobs are handled while the table metadata still exists, before the table itself is
			// deleted.
			deleteJobForTable(tableId);
		}

		if ((m_factory != null) && (mdoTable != null)) {
			m_factory.deleteMetadataObject(mdoTable);
		}
		
		if (m_store != null) {
			// Disposes the store and clears the per-operation state, so the next call starts with
			// a fresh factory and store.
			m_store.dispose();
		}
		
		m_store = null;
		m_options = null;
		m_dbmsNames = null;
		m_controlOrder = null;
		if (m_mapNewIDs != null) {
			m_mapNewIDs.clear();
		}
		if (m_deletedObjects != null) {
			m_deletedObjects.clear();
		}
		
	}
	
}
