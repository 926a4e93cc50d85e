/*
 * Presents a LASR temporary table as a data source by pairing the temp table's name with an
 * original LasrDataSource. The LASR client, metadata, locale, charset, label and update times all
 * come from the original source. The name, row count and column components refer to the temp
 * table. Column components are built on the first getDataSourceComponent call from the server's
 * column info, refined by GeneratedExtendedColumnInfo, and cached. The same extended info drives
 * column name translation. Several inherited operations are unsupported and return null, some
 * after adding a severe unsupportedOperation error.
 */
package com.ralnoro.bidata.datasource;

import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.model.TableMetadataHandlerInterface;
import com.ralnoro.bidata.model.lasr.LasrColumnInfoImpl;
import com.ralnoro.bidata.query.lasr.LasrActionRunner;
import com.ralnoro.bidata.query.limit.QueryLimits;
import com.ralnoro.bidata.servercontext.ServerContextInterface;
import com.ralnoro.bidata.util.LasrUtil;
import com.ralnoro.bireport.models.rom.data.live.RomDataSource;
import com.ralnoro.lasr.LASRActionOptions;
import com.ralnoro.lasr.LASRException;
import com.ralnoro.lasr.messages.LASRColInfo;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LasrTempTableDataSource implements LasrDataSourceInterface {

    private LasrDataSource _originalLasrDataSource = null;

    private String _tempTableName = null;
    /**
     * Used only by getNumberOfRowsInTable: 60 * 1000 = 60000, passed as the socket timeout to
     * getLasrClient.
     */
    private int _defaultFastSocketTimeout = 60 * 1000;

    /**
     * Handed out by reference from getIdColumnUniqueMap; this class never puts entries, so any
     * contents come from callers holding that reference.
     */
    private Map<String, Long> _idColumnUniqueMap = new HashMap<String, Long>();

    /**
     * Cache of temp-table components keyed by server column name, kept in server column order;
     * null until getGeneratedDataSourceComponents loads it successfully.
     */
    private Map<String, DataSourceComponentInterface> _generatedDataSourceComponents;

    /**
     * Receives errors raised while loading the component cache, separate from the handlers passed
     * to individual calls.
     */
    private DataErrorHandlerInterface _dataErrorHandler;

    private GeneratedExtendedColumnInfo _generatedExtendedColumnInfo;
    private boolean _isScoredTableForDynamic = false;
    
    public LasrTempTableDataSource(String tempTableName, LasrDataSource originalLasrDataSource, DataErrorHandlerInterface dataErrorHandler, GeneratedExtendedColumnInfo generatedExtendedColumnInfo) {
        _tempTableName = tempTableName;
        _originalLasrDataSource = originalLasrDataSource;
        _dataErrorHandler = dataErrorHandler;
        _generatedExtendedColumnInfo = generatedExtendedColumnInfo;
    }


    public void setIsScoredTableForDynamic(boolean value) {
        _isScoredTableForDynamic = value;
    }
    
    public boolean getIsScoredTableForDynamic() {
        return _isScoredTableForDynamic;
    }


    public boolean hasDataBeenAggregated() {
        return true;
    }

    /**
     * Every LASR call in this class goes through here, so the temp table is always queried with
     * the original source's client.
     */
    public LasrActionRunner getLasrClient(int socketTimeout) {
        return _originalLasrDataSource.getLasrClient(socketTimeout);
    }

    public String getTableName() {
        return _tempTableName;
    }

    /**
     * The handler is installed on the original source; nothing is kept on this object.
     */
    public void setTableMetadataHandler(TableMetadataHandlerInterface tableMetadataHandler) {
        _originalLasrDataSource.setTableMetadataHandler(tableMetadataHandler);
    }
    
    /**
     * Both overloads return the original table's components, not the temp table's; temp columns
     * come from getDataSourceComponent.
     */
    public List<DataSourceComponentInterface> getBiDataSourceComponentsWithoutDistinctCounts(DataErrorHandlerInterface dataErrorHandler, int socketTimeout) {
        return _originalLasrDataSource.getBiDataSourceComponentsWithoutDistinctCounts(dataErrorHandler, socketTimeout);
    }

    
	public List<DataSourceComponentInterface> getBiDataSourceComponentsWithoutDistinctCounts(
			DataErrorHandlerInterface dataErrorHandler, int socketTimeout,
			boolean bypassCache) {
		return _originalLasrDataSource.getBiDataSourceComponentsWithoutDistinctCounts(dataErrorHandler, socketTimeout, bypassCache);
	}

    /**
     * Returns null without reporting anything, unlike the other deprecated methods, which add an
     * error first.
     */
    @Deprecated
    public List<DataSourceComponentInterface> getDataSourceComponents(DataErrorHandlerInterface dataErrorHandler, int socketTimeout) {
        return null;
    }

    @Deprecated
	public List<DataSourceComponentInterface> getDataSourceComponents(RomDataSource romDataSource, ServerContextInterface serverContext, Locale locale, QueryLimits queryLimits, DataErrorHandlerInterface dataErrorHandler) {
        // deprecated - shouldn't use
        dataErrorHandler.addError(new DataError(ErrorLevel.Severe, ErrorType.unsupportedOperation, new Exception("")));
        return null;
    }

    @Deprecated
    public List<DataSourceComponentInterface> getDataSourceComponentsForcedRefresh(DataErrorHandlerInterface dataErrorHandler, int socketTimeout) {
        // this is deprecated - shouldn't use
        dataErrorHandler.addError(new DataError(ErrorLevel.Severe, ErrorType.unsupportedOperation, new Exception("")));
        return null;
    }

    /**
     * Model prediction aliases collapse onto one stored column: _PREDLIN_, _PREDLOG_ and _PREDGLM_
     * all read "_PRED_", and _ILINKLOG_ and _ILINKGLM_ read "_ILINK_"; any other identifier is
     * looked up as given. The result is null if the cache could not be loaded or the name is
     * absent. The dataErrorHandler argument is not used, because load errors go to the
     * constructor's handler.
     */
    public DataSourceComponentInterface getDataSourceComponent(String columnIdentifier, DataErrorHandlerInterface dataErrorHandler, int socketTimeout) {
        
        DataSourceComponentInterface retval = null;

        Map<String, DataSourceComponentInterface> generatedDataSourceComponents = getGeneratedDataSourceComponents(socketTimeout);

        if (generatedDataSourceComponents != null) {
            // deal with special cases of columns for embedded model data columns
            if ("_PREDLIN_".equals(columnIdentifier) || "_PREDLOG_".equals(columnIdentifier) || "_PREDGLM_".equals(columnIdentifier)) {
                retval = generatedDataSourceComponents.get("_PRED_");
            }
            else if ("_ILINKLOG_".equals(columnIdentifier) || "_ILINKGLM_".equals(columnIdentifier)) {
                retval = generatedDataSourceComponents.get("_ILINK_");
            }
            else {
                retval = generatedDataSourceComponents.get(columnIdentifier);
            }
        }
        return retval;
    }

    public String getLabel() {
        return _originalLasrDataSource.getLabel();
    }

    /**
     * Like getTableName this returns the temp table name, whereas getLabel returns the original
     * source's label.
     */
    public String getName() {
        return _tempTableName;
    }
    
    /**
     * Every call adds a severe unsupportedOperation error to the given handler and returns null.
     */
    public HashMap<String, String> getDistinctCounts(DataErrorHandlerInterface dataErrorHandler, int socketTimeout) {

        dataErrorHandler.addError(new DataError(ErrorLevel.Severe, ErrorType.unsupportedOperation, new Exception("")));
        return null;
    }

    /**
     * Asks the server for the temp table's row count with default options and the fixed 60000
     * timeout. If getNumRows throws LASRException or IOException, the method returns 0 and reports
     * nothing, so 0 can mean an empty table or a failed call.
     */
    public long getNumberOfRowsInTable() {

        long numberOfRows = 0;

        LasrActionRunner lasrClient = getLasrClient(_defaultFastSocketTimeout);
        LASRActionOptions numRowsActionOption = new LASRActionOptions();

        try {
            numberOfRows = lasrClient.getNumRows(_originalLasrDataSource, _tempTableName, numRowsActionOption);
        } catch (LASRException e) {
        } catch (IOException e) {
        }
        return numberOfRows;
    }

    public Date getLastKnownUpdate() {
        return _originalLasrDataSource.getLastKnownUpdate();
    }

    public Date getLastKnownUpdate(int socketTimeout) {
        return _originalLasrDataSource.getLastKnownUpdate(socketTimeout);
    }

    public Date getLastUpdateOfTableOrMetadata(int socketTimeout) {
        return _originalLasrDataSource.getLastUpdateOfTableOrMetadata(socketTimeout);
    }

    public long getLastMetadataUpdateTime() {
        return _originalLasrDataSource.getLastMetadataUpdateTime();
    }

    public Locale getDataSourceLocale() {
        return _originalLasrDataSource.getDataSourceLocale();
    }

    public String getOmrTableId() {
        return _originalLasrDataSource.getOmrTableId();
    }

    public Map<String, String> getMetadataExtendedAttributeMap() {
        return _originalLasrDataSource.getMetadataExtendedAttributeMap();
    }

    public Charset getCharset() {
        return _originalLasrDataSource.getCharset();
    }

    public void close() {
    }

    public Map<String, Long> getIdColumnUniqueMap() {
        return _idColumnUniqueMap;
    }

    /**
     * Loads the cache once, so only the socketTimeout of the call that loads it matters. The map
     * is created only after getColumnInfo returns. If that call throws, the cache stays null, a
     * severe dataSourceNotFound error is added, and the next call tries again.
     */
    private Map<String, DataSourceComponentInterface> getGeneratedDataSourceComponents(int socketTimeout) {

        if (_generatedDataSourceComponents == null) {
            LasrActionRunner lasrClient = getLasrClient(socketTimeout);

            try {
                LASRColInfo[] lasrColInfos = lasrClient.getColumnInfo(_originalLasrDataSource, _tempTableName);
                _generatedDataSourceComponents = new LinkedHashMap<String, DataSourceComponentInterface>();

                for (LASRColInfo lasrColInfo : lasrColInfos) {
                    LasrColumnInfoImpl lasrColumn = new LasrColumnInfoImpl(lasrColInfo);
                    LasrDataSourceComponent lasrDataSourceComponent = LasrDataSourceComponent
                            .createComponentFromColumnInformation(lasrColumn, lasrColumn);

                    String columnName = lasrDataSourceComponent.getName();
                    // Extended data is keyed by server column name. When present it replaces the
                    // label and format; when absent the component keeps those from the server
                    // column info.
                    ExtendedDataItemInfo extendedData = _generatedExtendedColumnInfo.getExtendedData(columnName);
                    if (extendedData != null) {
                        String label = extendedData.getLabel();
                        lasrDataSourceComponent.setLabel(label);
                        String format = extendedData.getPortableFormatName();
                        lasrDataSourceComponent.setFormat(format);

                    }
                    // If two columns share a name, the later component replaces the earlier one
                    // but keeps the first one's position in the LinkedHashMap.
                    _generatedDataSourceComponents.put(columnName, lasrDataSourceComponent);
                }
            } catch (LASRException e) {
                DataError dataError = LasrUtil.createSevereErrorFromException(e, ErrorType.dataSourceNotFound);
                _dataErrorHandler.addError(dataError);
            } catch (IOException e) {
                DataError dataError = LasrUtil.createSevereErrorFromException(e, ErrorType.dataSourceNotFound);
                _dataErrorHandler.addError(dataError);                
            }
        }

        return _generatedDataSourceComponents;
    }

    /**
     * Translates through the extended info and falls back to the input, so a name the info does
     * not know, such as "X", comes back as "X". A found name is looked up twice.
     */
    public String getServerColumnNameForClientColumnName(String clientColumnName) {
        if (_generatedExtendedColumnInfo.getServerColumnNameForClientColumnName(clientColumnName) != null) {
            return _generatedExtendedColumnInfo.getServerColumnNameForClientColumnName(clientColumnName);
        }

        // not found in the generated extended column info; fall back to the client name
        return clientColumnName;
    }

    /**
     * These two lookups pass the extended info's answer straight through, with no fallback to the
     * input.
     */
    public String getExternalColumnNameForServerColumnName(String serverColumnName) {
        return _generatedExtendedColumnInfo.getExternalColumnNameForServerColumnName(serverColumnName);
    }

    public String getServerColumnNameForOriginalBiName(String originalBiName) {
        return _generatedExtendedColumnInfo.getServerColumnNameForOriginalBiName(originalBiName);
    }

    public ExtendedDataItemInfo getExtendedData(String serverColumnName) {
        return _generatedExtendedColumnInfo.getExtendedData(serverColumnName);
    }

    public LasrDataSource getOriginalLasrDataSource() {
        return _originalLasrDataSource;
    }
}
