package com.ralnoro.bidata.packager;

import com.ralnoro.bidata.dataprovider.DataProviderManagerInterface;
import com.ralnoro.bidata.datasource.DataSourceInterface;
import com.ralnoro.bidata.datasource.LasrDataSource;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.BaseQueryRunner;
import com.ralnoro.bidata.servercontext.ServerContext;
import com.ralnoro.bidata.servercontext.ServerContextInterface;
import com.ralnoro.bireport.models.data.live.DataDefinition;
import com.ralnoro.bireport.models.names.BeanElementDictionary;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;
import com.ralnoro.bireport.models.rom.data.live.RomDataSource;

import java.util.List;

/**
 * This class serves as an abstract base class for classes which implement the PackageQueryRunnerInterface
 * interface.  This class helps create common methods that can be used for more than one implementation
 * of the PackageQueryRunnerInterface interface.
 */
public abstract class AbstractPackageQueryRunner extends BaseQueryRunner implements PackageQueryRunnerInterface {

    /**
     * The list of data result items which can be used to determine the components
     * of data available and hierarchical information about the data items.
     */
    protected List<PackageResultDataItem> _packageResultDataItemList = null;

    /**
     * The set of properties used to control the behavior of the data query of this class.
     */
    protected PackageQueryPropertiesInterface _packageQueryProperties = null;

    /* (non-Javadoc)
     * @see com.ralnoro.bidata.packager.PackageQueryRunnerInterface#getNextData()
     */
    public abstract PackageData getNextData();

    /**
     * Create the _packageResultDataItemList object which represents the hierarchical structure of the
     * results represented by this object by parsing the given RomDataDefinition object.
     * @param romDataDefinition The RomDataDefinition object containing ROM object of the query being processed.
     * @param packageQueryProperties The properties used to build this query.
     * @return The list of columns and the hierarchy of data being processed. 
     */
    public abstract List<PackageResultDataItem> buildPackageResultDataItemList(RomDataDefinition romDataDefinition,
            PackageQueryPropertiesInterface packageQueryProperties);

    /* (non-Javadoc)
     * @see com.ralnoro.bidata.packager.PackageQueryRunnerInterface#getDataItemCount()
     */
    public int getDataItemCount() {
        int result = 0;

        // An unbuilt list counts as zero items.
        if (_packageResultDataItemList != null) {
            result = _packageResultDataItemList.size();
        }

        return result;
    }

    /* (non-Javadoc)
     * @see com.ralnoro.bidata.packager.PackageQueryRunnerInterface#getDataItem(int)
     */
    public PackageResultDataItem getDataItem(int index) {
        PackageResultDataItem result = null;

        // A negative index is not guarded here and reaches List.get.
        if ((_packageResultDataItemList != null) && (index < _packageResultDataItemList.size())) {
            result = _packageResultDataItemList.get(index);
        }

        return result;
    }

    /**
     * Common initialization method that can be called by subclasses.  This will initialize 
     * common data items such as the query properties and the data source.
     * @param dataDefinition The data definition of the query.
     * @param serverContext The server context of the query.
     * @param packageQueryProperties Properties controlling the behavior of the query.
     * @param socketTimeout The socket timeout.
     */
    protected void initialize(DataDefinition dataDefinition, ServerContextInterface serverContext,
            PackageQueryPropertiesInterface packageQueryProperties, int socketTimeout) {
        // The dictionary and ROM definition are created even when dataDefinition is null, so the
        // provider lookup below always receives a non-null, possibly empty, definition.
        BeanElementDictionary dictionary = new BeanElementDictionary();
        RomDataDefinition romDataDefinition = new RomDataDefinition();

        // Swap out the DataDefinition JAXB object into the ROM equivalent.
        if (dataDefinition != null) {
            dataDefinition.fillRomBean(romDataDefinition, dictionary);
        }

        // Initialize the data provider for this object.
        initializeProviderAndDataSource(romDataDefinition, serverContext, socketTimeout);

        // Set the query properties so that they are saved.
        this._packageQueryProperties = packageQueryProperties;
    }

    /**
     * Initialize the data source which will be used for this query.
     * @param romDataDefinition The data definition object that is to be used.
     * @param serverContext The server context object that can be used search for the data source.
     * @param socketTimeout The socket timeout.
     */
    protected void initializeProviderAndDataSource(RomDataDefinition romDataDefinition,
            ServerContextInterface serverContext, int socketTimeout) {
        // Check for a null server context and report an error if one is found.
        if (serverContext == null) {
            // Reporting the error does not return early; execution continues, and a null context
            // simply fails the instanceof test below, leaving _dataProvider unchanged.
            error(ErrorLevel.Severe, ErrorType.invalidInternalState, new java.lang.Exception(
                    "Null server context"));
        }

        // Pull out the data provider manager from the server context and attempt to get the data source from it.
        if (serverContext instanceof ServerContext) {
            DataProviderManagerInterface dataProviderManager = ((ServerContext) serverContext).getDataProviderManager();

            // Set the data provider (which could be null if one could not be found).
            _dataProvider = getDataProvider(dataProviderManager, romDataDefinition, socketTimeout);
        }

        // Get the data source items if there is a data source discovered.
        if (_dataProvider != null) {
            // Component lists are fetched only for LASR sources; for other providers
            // _dataSourceItems keeps whatever value it already had.
            if (_dataProvider instanceof LasrDataSource) {
                LasrDataSource lasrDataProvider = (LasrDataSource) _dataProvider;

                // Distinct counts are skipped here, and the socket timeout is passed through to
                // the server call.
                _dataSourceItems = lasrDataProvider.getDataSourceComponentsWithoutDistinctCounts(_dataErrorHandler,
                        socketTimeout);
            }
        }

        // Stored even when no provider was found, so initializePackageResultDataItemList can still
        // build from it.
        _romDataDefinition = romDataDefinition;
    }

    /**
     * Get the data source for this package runner.
     * @param dataProviderManager The data provider manager.
     * @param romDataDefinition The data definition object used for retrieving the data.
     * @param socketTimeout The socket timeout.
     * @return The discovered data source.
     */
    private DataSourceInterface getDataProvider(DataProviderManagerInterface dataProviderManager,
            RomDataDefinition romDataDefinition, int socketTimeout) {
        DataSourceInterface result = null;

        // Either argument missing yields a null result and therefore the severe error below.
        if ((dataProviderManager != null) && (romDataDefinition != null)) {
            RomDataSource romDataSource = romDataDefinition.getDataSource();

            // Only in-memory resources are looked up by name; a data source without one is treated
            // as not found.
            if ((romDataSource != null) && (romDataSource.getInMemoryResource() != null)) {
                String dataSourceName = romDataSource.getInMemoryResource().getResourceName();

                // Get the data source
                result = dataProviderManager.getDataSource(dataSourceName, _dataErrorHandler, null, socketTimeout);
            }
        }

        // If a data provider could not be found, report a severe error.
        if (result == null) {
            // Every lookup failure, whatever its cause, is reported as one severe
            // dataSourceNotFound error; callers detect it through severeErrorExists.
            error(ErrorLevel.Severe, ErrorType.dataSourceNotFound, new java.lang.Exception("No valid data source."));

        }

        return result;
    }

    /**
     * Initialize the list of data result items from the ROM data definition and the
     * package query properties.
     */
    public void initializePackageResultDataItemList() {
        // Call after initialize; before it, both arguments may still be null and are passed to the
        // subclass as they are.
        _packageResultDataItemList = buildPackageResultDataItemList(_romDataDefinition, _packageQueryProperties);
    }

    /**
     * Get the package query properties being used by this object.
     * @return _packageQueryProperties The package query properties being used by this object.
     */
    public PackageQueryPropertiesInterface getPackageQueryProperties() {
        return _packageQueryProperties;
    }

    /* (non-Javadoc)
     * @see com.ralnoro.bidata.error.DataErrorHandlerInterface#getErrors()
     */
    public List<DataError> getErrors() {
        // Unlike the methods below, this one has no null check on the handler.
        return _dataErrorHandler.getErrors();
    }

    /* (non-Javadoc)
     * @see com.ralnoro.bidata.error.DataErrorHandlerInterface#severeErrorExists()
     */
    public boolean severeErrorExists() {
        boolean result = false;

        // A missing handler reads as "no severe error" rather than failing.
        if (_dataErrorHandler != null) {
            result = _dataErrorHandler.severeErrorExists();
        }

        return result;
    }

    /* (non-Javadoc)
     * @see com.ralnoro.bidata.error.DataErrorHandlerInterface#getFirstSevereError()
     */
    public DataError getFirstSevereError() {
        DataError result = null;

        if (_dataErrorHandler != null) {
            result = _dataErrorHandler.getFirstSevereError();
        }

        return result;
    }

    /* (non-Javadoc)
     * @see com.ralnoro.bidata.error.DataErrorHandlerInterface#doesAuthorizationFailureExist()
     */
    public boolean doesAuthorizationFailureExist() {
        boolean result = false;

        if (_dataErrorHandler != null) {
            result = _dataErrorHandler.doesAuthorizationFailureExist();
        }

        return result;
    }

    /* (non-Javadoc)
     * @see com.ralnoro.bidata.error.DataErrorHandlerInterface#doesAuthenticationFailureExist()
     */
    public boolean doesAuthenticationFailureExist() {
        boolean result = false;

        if (_dataErrorHandler != null) {
            result = _dataErrorHandler.doesAuthenticationFailureExist();
        }

        return result;
    }
}
