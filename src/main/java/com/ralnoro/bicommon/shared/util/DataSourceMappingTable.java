package com.ralnoro.bicommon.shared.util;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.metadata.OMRTextStore;

import java.io.IOException;
import java.io.StringReader;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * <p>The DataSourceMappingTable provides an easy way to look up an SBIP
 * path to a server based upon the server name.
 * </p>
 * <p>This class is used to find what SBIP path is configured in a given system</p>
 */
public class DataSourceMappingTable {
	
	/** The name of the target note. One will be chosen in the case of conflict. */
	private final String TEXTSTORE_NAME = "MIGRATE52TO61 Note";
	
	/**
	 * Every search for the text store is made against this repository.
	 */
	private RepositoryInterface _repository;
	private Properties _mappingProperties;
	/**
	 * Keys and values here are trimmed copies of the loaded properties, and the map is replaced as
	 * a whole on each refresh.
	 */
	private Map<String, String> _mappingTable;
	
	/**
	 * Constructor. We must have access to the SAS metadata repository to be able to access the note that stores the data.
	 * @param repository A connection to the repository that stores the data in the note.
	 * @throws RemoteException              In case of failure to access the repository.
	 * @throws ServiceException             In case the textstore isn't found or loaded.
	 * @throws IOException                  For IO issues.
	 */
	public DataSourceMappingTable(RepositoryInterface repository) 
			throws RemoteException, ServiceException, IOException  {
		_repository = repository;
		// Loading happens at construction, so a missing text store makes the constructor throw.
		refresh();
	}
	
	/**
	 * Get the server path for a given data source.
	 * @param dataSource The name of the data source for which to search.
	 * @return The SBIP associated with the dataSource.
	 */
	public String getSBIPForDataSource(String dataSource) {
		// Returns null for any data source not present in the note.
		return _mappingTable.get(dataSource);
	}
	
	/** Trigger a refresh of the data in the table. */
	public void refresh() throws RemoteException, ServiceException, IOException {
		OMRTextStore textStore = getTextStore();
		// A missing note is reported as a ServiceException rather than leaving an empty table.
		if (textStore == null) {
			throw new ServiceException("couldn't find the text store with name " + TEXTSTORE_NAME);
		}
		String propStr = textStore.getText();
		StringReader reader = new StringReader(propStr);
		_mappingProperties = new Properties();
		// Property syntax applies, so "a = b" is stored as key "a" with value "b", and a later
		// duplicate key overwrites an earlier one.
		_mappingProperties.load(reader);
		_mappingTable = new HashMap<String, String>();
		for (Object keyObj : _mappingProperties.keySet()) {
			// Trimming catches whitespace that Properties parsing leaves, such as trailing spaces
			// on a value.
			_mappingTable.put(((String) keyObj).trim(), 
					((String) _mappingProperties.get(keyObj)).trim());
		}
	}
	
	/**
	 * Return the text store that contains the data source mappings.
	 * @return the text store, or null if none can be found
	 */
	private OMRTextStore getTextStore() throws RemoteException, ServiceException {
		OMRTextStore retval = null;
		Filter componentFilter =  new Filter("Name", 0, TEXTSTORE_NAME);
		componentFilter.setType("TextStore");
		componentFilter.addProtocol("omi");
		List results = _repository.search(componentFilter);
		// When several text stores share the name, the first search result is taken.
		if (results.size() > 0) {
			retval = (OMRTextStore) results.get(0);
		}
		return retval;
	}

}
