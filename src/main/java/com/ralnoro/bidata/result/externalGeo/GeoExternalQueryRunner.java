package com.ralnoro.bidata.result.externalGeo;

import com.ralnoro.bicommon.shared.geomap.CommonGeoMapException;
import com.ralnoro.bicommon.shared.geomap.GeoMapKey;
import com.ralnoro.bicommon.shared.geomap.GeoMapLocation;
import com.ralnoro.bicommon.shared.geomap.GeoMapRegion;
import com.ralnoro.bicommon.shared.geomap.GeoMapRegionDescriptor;
import com.ralnoro.bicommon.shared.geomap.ILocationCallback;
import com.ralnoro.bicommon.shared.geomap.IRegionDescriptorCallback;
import com.ralnoro.bicommon.shared.geomap.ISubdivisionManager;
import com.ralnoro.bicommon.shared.geomap.impl.SubdivisionManager;
import com.ralnoro.bicommon.shared.geomap.workspace.GeoMapWorkspaceException;
import com.ralnoro.bidata.dataprovider.DataProviderManagerInterface;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorParameter;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.externalGeo.AssociatedRegionInfo;
import com.ralnoro.bidata.externalGeo.GeoExternalDefinition;
import com.ralnoro.bidata.messages.LocalizeHelper;
import com.ralnoro.bidata.query.CategoryColumn;
import com.ralnoro.bidata.query.QueryHelper;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.InternalResultInterface;
import com.ralnoro.bidata.result.ResultQueryRunnerFactory;
import com.ralnoro.bidata.result.RowMetadata;
import com.ralnoro.bidata.result.postAggregate.TotalType;
import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.services.user.UserContextInterface;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class GeoExternalQueryRunner implements InternalResultInterface {
	private InternalResultInterface _resultWithoutGeoColumns;
	private List<GeoMapLocation> _geoMapLocationList = null;
	private List<GeoMapRegionDescriptor> _geoMapRegionList = null;
	// index when this is processing a bubble layer - hidden columns
	private static int LATITUDE_INDEX = 0;
	private static int LONGITUDE_INDEX = 1;
	
	// index when this is processing a choropleth layer - hidden columns
	private static int POLYGON_ID_INDEX = 1;
	private static int MAP_NAME_INDEX = 0;
	
	private GeoExternalDefinition _geoExternalDefinition = null;
	private QueryProperties _queryProperties = null;
	
	private UserContextInterface _userContextInterface = null;

	/**
	 * This constructor changes the caller's QueryProperties by removing its geo definitions. The
	 * second constructor works on a copy instead. Only the first definition in the list is used,
	 * and that list must not be empty.
	 */
	public GeoExternalQueryRunner(QueryProperties queryProperties) {
		_queryProperties = queryProperties;
		// only the first geo external definition of the query is used
		_geoExternalDefinition = queryProperties.getGeoExternalDefinitionList().get(0);
		
		// remove the external geo list so that the
		// lower level query runner doesn't get confused
		queryProperties.removeGeoExternalDefinitions();
		
		_resultWithoutGeoColumns = ResultQueryRunnerFactory.getInternalQueryRunner(queryProperties);
		_userContextInterface = this.obtainUserContextInterface(queryProperties);
	}
	
	public GeoExternalQueryRunner(QueryProperties queryProperties, GeoExternalDefinition geoExternalDefinition) {
		_queryProperties = new QueryProperties(queryProperties); // make a copy of the original query properties as we are  changing some values here
		_geoExternalDefinition = geoExternalDefinition;
		
		// remove the external geo list so that the
		// lower level query runner doesn't get confused
		_queryProperties.removeGeoExternalDefinitions();
		
		_resultWithoutGeoColumns = ResultQueryRunnerFactory.getInternalQueryRunner(_queryProperties);
		// The user context comes from the caller's properties, not the copy. Both share the same
		// data provider manager reference for that lookup.
		_userContextInterface = this.obtainUserContextInterface(queryProperties);
	}
	
	/**
	 * Returns null when any link in the chain is missing or the lookup throws. Failures are logged
	 * as warnings, so a geo lookup can still run without a user context.
	 */
	private UserContextInterface obtainUserContextInterface(QueryProperties queryProperties){
		UserContextInterface userContextInterface = null;
		if(queryProperties != null){
			DataProviderManagerInterface dataProviderManager = queryProperties.getDataProviderManager();
			if(dataProviderManager != null){
				SessionContextInterface sessionContext = dataProviderManager.getSessionContext();
				if(sessionContext != null){
					try {
						userContextInterface = sessionContext.getUserContext();
					} catch (IllegalStateException e) {
						DataError dataError = new DataError(ErrorLevel.Warn, ErrorType.invalidInternalState, e);
						queryProperties.getDataErrorHandler().addError(dataError);
					} catch (RemoteException e) {
						DataError dataError = new DataError(ErrorLevel.Warn, ErrorType.invalidInternalState, e);
						queryProperties.getDataErrorHandler().addError(dataError);
					}
				}
			}
		}
		return userContextInterface;
	}

	@Override
	public void initialize() {
		_resultWithoutGeoColumns.initialize();
		if (QueryHelper.shouldQueryStopExecution(_queryProperties))
			return;
		List<GeoMapRegion> geoRegionList = new ArrayList<GeoMapRegion>();
		CategoryColumn categoryColumn = _queryProperties.getCategoryColumnWithIdentifierName(_geoExternalDefinition.getGeoLocationDataIdentifer());
		boolean includeAssociatedColumns = categoryColumn != null && categoryColumn.isIncludeAssociatedColumns();
		// getColumn(1) is taken to be the top hierarchy level. This branch only sets the same flag
		// that the unconditional admin level 1 check below also sets.
		if (categoryColumn != null && !categoryColumn.getHierarchy().getColumn(1).getName().equals(categoryColumn.getName()) && _geoExternalDefinition.getExternalSource().equals("sas.admin.level.1")) {
			// if we aren't already at the top most hierarchy level and the source is admin level 1, use the associated
			// region columns even if the associated columns checkbox is not checked
			includeAssociatedColumns = true;
		}
		if ("sas.admin.level.1".equals(_geoExternalDefinition.getExternalSource())) {
			// for admin level 1, force the associated region columns to be included, even if is not checked
			includeAssociatedColumns = true;
		}		
		// Associated regions are only added when the category column was found. This holds even
		// when admin level 1 forced the flag on.
		if (categoryColumn != null && includeAssociatedColumns) {
			if (_geoExternalDefinition.getAssociatedRegionInfoList() != null) {
				for (AssociatedRegionInfo associatedRegionInfo : _geoExternalDefinition.getAssociatedRegionInfoList()) {
					GeoMapRegion geoRegion = new GeoMapRegion(associatedRegionInfo.getRegionType(), associatedRegionInfo.getRegionId());
					geoRegionList.add(geoRegion);
				}
			}
		}
		String geoRole = _geoExternalDefinition.getExternalSource();
		GeoMapKey geoMapKey = new GeoMapKey(geoRole, geoRegionList);
		// Get the subdivision manager from the data provider manager 
		DataProviderManagerInterface dataProviderManager = _queryProperties.getDataProviderManager();
		// Cached in the field so that getCentroids can reuse it rather than asking the data
		// provider manager again.
		subdivisionManager = dataProviderManager.getSubdivisionManager();
		if (subdivisionManager != null) {
			// process the locations of the original data request
			// using the columns of the original request -- may be different than the columns
			// of the geographic expression
			// this is important if we are processing a new geographic level item 
			// column -- say sas.city.region -- we want to pull the data from the original
			// column (which is not part of the data set being returned
			// so this is the original data set
			if (_geoExternalDefinition.isBubbleMap()) {
				// Items come from the lower result's columns, not from the geographic expression's
				// columns, so a derived geographic level still resolves from the original data.
				List<String> locationGeoLocationList = this.obtainGeoItemLocationList(_resultWithoutGeoColumns, _geoExternalDefinition.getGeoLocationDataIdentifer());
				_geoMapLocationList = this.getGeoMapLocationList(geoMapKey, locationGeoLocationList, subdivisionManager);
				checkUnMatchedGeoItems(locationGeoLocationList, _geoMapLocationList); // was a location found for all the provided locations -- log error if not?
			}
			else if(_geoExternalDefinition.isChoropleth()) {
				List<String> regionGeoLocationList = this.obtainGeoItemLocationList(_resultWithoutGeoColumns, _geoExternalDefinition.getGeoLocationDataIdentifer());
				_geoMapRegionList = this.getGeoMapRegionList(geoMapKey, regionGeoLocationList, subdivisionManager);
				checkUnMatchedGeoItems(regionGeoLocationList, _geoMapRegionList);
			} 
			
		} else {
			DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.queryFailed, new Exception("Unable to get external source provider"));
			_queryProperties.getDataErrorHandler().addError(dataError);			
		}
	}

	ISubdivisionManager subdivisionManager;
	
	/**
	 * Lists are compared by position, which assumes the lookup produced one entry per requested
	 * item and a null entry where nothing matched. When either list is null or their sizes differ,
	 * nothing is reported. Blank, whitespace-only and "." items are reported under the localized
	 * missing token instead of their raw text.
	 */
	private void checkUnMatchedGeoItems(List<String> geoItemList , List<?> geoMapLocationList) {
		List<String> unmatchedList = new ArrayList<String>();
		// create a list of the unmatched geographic items
		if ( (geoItemList != null) && (geoMapLocationList != null) && ( geoItemList.size() == geoMapLocationList.size())) { // if the sizes don't match, nothing can be assumed
			for (int i = 0; i < geoItemList.size(); i++ ) {
				if (geoMapLocationList.get(i) == null) {
					if ( (geoItemList.get(i) != null) && (!geoItemList.get(i).trim().isEmpty()) && (!geoItemList.get(i).trim().equals("."))) {
						unmatchedList.add(geoItemList.get(i));						
					}
					else {
						unmatchedList.add(LocalizeHelper.getLocalizedToken("missing.txt", _queryProperties.getClientLocale())); // if missing, show the actual translated value that is the same as missing from the data set
					}
				}
			}
		}	
		if (unmatchedList.size() > 0) { 
			// log a warning that some geographics were not matched
			DataError dataError = new DataError(ErrorLevel.Warn, ErrorType.geoMapNoMatchesFoundForRequestedItems, new Exception("Centroids not available for geographic items: " + unmatchedList));
			dataError.addParameter(ErrorParameter.noMatchGeoGraphicItems, ErrorType.getParameterizedValuesForList(_queryProperties.getClientLocale(), unmatchedList, 20, 200, "", "", ", "));
			_queryProperties.getDataErrorHandler().addError(dataError);
		}
	}

	/**
	 * Reads every row of the first column whose name or level name equals the identifier, and
	 * returns the cell values as strings. Nulls are kept so positions stay aligned with rows. A
	 * Double is truncated toward zero, so 12.7 becomes "12" and -3.9 becomes "-3". An Integer or
	 * Long uses its own toString. When no column matches, the list is empty and a severe error is
	 * logged.
	 */
	public List<String> obtainGeoItemLocationList(InternalResultInterface internalResult, String dataItemIdentifier) {
		List<String> locationList = new ArrayList<String>();
		if (internalResult!= null) {
			int columnCount = internalResult.getColumnCount(); 
			int matchingColumnIndex = 0;
			boolean matchingColumnFound = false;
			for (int columnIndex = 0; columnIndex < columnCount; columnIndex++ ) {
				ColumnInfoInterface columnInfo = internalResult.getColumnInfo(columnIndex);
				if (columnInfo != null) {
					if (EqualsUtil.areEquals(columnInfo.getName(), dataItemIdentifier) || EqualsUtil.areEquals(columnInfo.getLevelName(), dataItemIdentifier)) {
						matchingColumnIndex = columnIndex;
						matchingColumnFound = true;
						break;
					}
				}
			}
			if (matchingColumnFound) {
				// iterate through all the rows for the matching column
				int rowCount = (int)internalResult.getTotalRowCount();
				for (int rowIndex =0; rowIndex < rowCount; rowIndex++) {
					// retrieve the table cell data for the row/column
					Object cellValue = internalResult.getCellAt(rowIndex , matchingColumnIndex);
					if ((cellValue instanceof String) || (cellValue == null)) {
						locationList.add((String)cellValue);
					}
					else if (cellValue instanceof Double) {
						        Double doubleValue = (Double)cellValue;
						        int intValue = (int)doubleValue.doubleValue();
						        String intString = Integer.toString(intValue);
						        locationList.add(intString);
					}
					else if (cellValue instanceof Integer) {
						Integer integerValue = (Integer)cellValue;
				        String intString = integerValue.toString();
				        locationList.add(intString);
					}
					else if (cellValue instanceof Long) {
						Long longValue = (Long)cellValue;
				        String longString = longValue.toString();
				        locationList.add(longString);						
					}
					else {
						DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.queryFailed, new Exception("Unexpected non String or Double in location list for geo"));
						_queryProperties.getDataErrorHandler().addError(dataError);							
					}
				}
			}
			else {
				DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.queryFailed, new Exception("Unable to find geo column in data result"));
				_queryProperties.getDataErrorHandler().addError(dataError);					
			}
		}
		return locationList;
	}

	@Override
	public String getName() {
		return _resultWithoutGeoColumns.getName();
	}

	@Override
	public Map<String, Object> getPropertyMap() {
		return _resultWithoutGeoColumns.getPropertyMap();
	}

	@Override
	public long getTotalRowCount() {
		return _resultWithoutGeoColumns.getTotalRowCount() ;
	}

	@Override
	public long getActualDataRowCount() {
		return _resultWithoutGeoColumns.getActualDataRowCount();
	}

	@Override
	public int getColumnCount() {
		// The width is always the lower result's width plus two hidden geo columns, whether a
		// bubble or a choropleth layer is being processed. getCellAt and getColumnInfo map any
		// index at or past the lower width onto these two columns.
		return _resultWithoutGeoColumns.getColumnCount() + 2 ; // always the width of the original result and add 2 for the hidden geo columns
	}

	@Override
	public Object getCellAt(long row, int column) {
		  Object result = null;
		  if (column < _resultWithoutGeoColumns.getColumnCount()) {
			  return _resultWithoutGeoColumns.getCellAt(row, column);
		  }
		  // shift the column index since we are asking for a hidden one 
		  column = column - _resultWithoutGeoColumns.getColumnCount();
			boolean validDataFound = false;
			// Only one of the two lists is set by initialize, so the bubble check coming first
			// does not hide region data. A hidden cell is null when neither list is set, when the
			// row is past the list's end, or when the column is past the two hidden columns.
			if (_geoMapLocationList != null) {
				if (row < _geoMapLocationList.size()) {
					   GeoMapLocation geoMapLocation = _geoMapLocationList.get((int)row);
					   if (geoMapLocation == null) {
						   // always return NaN so if a match wasn't found, don't crash
						   result = Double.NaN;
					   }
					   else {
						   if (column == LATITUDE_INDEX) {
							   result = geoMapLocation.getLatitude(); 	
						   }
						   if (column == LONGITUDE_INDEX) {
							   result = geoMapLocation.getLongitude(); 
						   }
					   }
				}
			}
			else if (_geoMapRegionList != null) {
				   if (row < _geoMapRegionList.size()) {
					   GeoMapRegionDescriptor geoMapRegion = _geoMapRegionList.get((int)row);
					   if (geoMapRegion == null) {
						   // always return an empty string if a match wasn't found
						   result = "";
					   }
					   else {
						   if (column == POLYGON_ID_INDEX) {
							   result = String.valueOf(geoMapRegion.getId()); 	
						   }
						   if (column == MAP_NAME_INDEX) {
							   result = String.valueOf(geoMapRegion.getMapName()); 
						   }
					   }
				   }				
			}
		  // Only the hidden-column path reaches this return; the lower result's own cells returned
		  // early above.
		  return result;
	}

	@Override
	public DataErrorHandlerInterface getDataErrorHandler() {
		return _resultWithoutGeoColumns.getDataErrorHandler() ;
	}

	@Override
	public ColumnInfoInterface getColumnInfo(int columnIndex) {
		ColumnInfoInterface columnInfo = null;
		  if (columnIndex < _resultWithoutGeoColumns.getColumnCount()) {
			  return _resultWithoutGeoColumns.getColumnInfo(columnIndex);
		  }
		  // shift the column index since we are asking for a hidden one 
		  columnIndex = columnIndex - _resultWithoutGeoColumns.getColumnCount();
		// the geo location identifiers only apply to the hidden columns
		if ((_geoExternalDefinition != null) && (_geoExternalDefinition.isBubbleMap())) {
			if (columnIndex == LATITUDE_INDEX) {
				columnInfo = new GeoExternalColumn(_geoExternalDefinition.getLatitudeIdentifer(), _geoExternalDefinition.getCoordinateSpace(), false);
			}
			if (columnIndex == LONGITUDE_INDEX) {
				columnInfo = new GeoExternalColumn(_geoExternalDefinition.getLongitudeIdentifier(), _geoExternalDefinition.getCoordinateSpace(), false);
			}
		}
		else if((_geoExternalDefinition != null) && (_geoExternalDefinition.isChoropleth())) {
			if (columnIndex == POLYGON_ID_INDEX) {
				// Both choropleth columns are flagged as group ids because building the choropleth
				// needs the polygon id and the map id together.
				columnInfo = new GeoExternalColumn(_geoExternalDefinition.getPolygonIdIdentifer(), _geoExternalDefinition.getCoordinateSpace(), true); // return this as a group Id because the choropleth creation needs have both a polygon id and a map id
			}
			if (columnIndex == MAP_NAME_INDEX) {
				columnInfo = new GeoExternalColumn(_geoExternalDefinition.getMapIdIdentifer(), _geoExternalDefinition.getCoordinateSpace(), true); // return this as a group Id because the choropleth creation needs have both a polygon id and a map id
			}			
		}
		return columnInfo;
	}

	@Override
	public Date getLastKnownDataUpdate() {
		return _resultWithoutGeoColumns.getLastKnownDataUpdate();
	}

	@Override
	public Date getLastUpdateOfTableOrMetadata() {
		return _resultWithoutGeoColumns.getLastUpdateOfTableOrMetadata();
	}

	@Override
	public boolean grandTotalsVisible() {
		return _resultWithoutGeoColumns.grandTotalsVisible();
	}

	@Override
	public List<TotalType> getListOfRequestedTotalsToRemoveFromRows() {
		return _resultWithoutGeoColumns.getListOfRequestedTotalsToRemoveFromRows();
	}

	@Override
	public boolean isRowTotalOfType(long row, TotalType totalType) {
		return _resultWithoutGeoColumns.isRowTotalOfType(row, totalType);
	}

	@Override
	public Locale getDataSourceLocale() {
		return _resultWithoutGeoColumns.getDataSourceLocale();
	}

	@Override
	public RowMetadata getRowMetadata(long row) {
  	  return _resultWithoutGeoColumns.getRowMetadata(row);
	}
	
	/**
	 * Each callback result is appended in the order the manager delivers it, which getCellAt
	 * relies on. On any exception, the entries gathered so far are returned and a severe error is
	 * logged.
	 */
	public List<GeoMapLocation> getGeoMapLocationList(GeoMapKey geoMapKey, List<String> locationGeoLocationList, ISubdivisionManager subdivisionManager) {
		final List<GeoMapLocation> geoMapLocationList = new ArrayList<GeoMapLocation>();
		try {	
			ISubdivisionManager mySubdivisionManager = subdivisionManager;
			mySubdivisionManager.getCentroids(geoMapKey, locationGeoLocationList, new ILocationCallback() {
				
				@Override
				public void handleLocation(Object sourceValue, GeoMapLocation location) {
					geoMapLocationList.add(location);						
				}
			}, _userContextInterface);
		}  catch (GeoMapWorkspaceException e) {
			DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.geoMapDatasetsNotFound, e);
			_queryProperties.getDataErrorHandler().addError(dataError);
		} catch (Exception e) {
			DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.geoMapDatasetsNotFound, e);
			_queryProperties.getDataErrorHandler().addError(dataError);
		}
		return geoMapLocationList;
	}
	
	/**
	 * Same contract as the location lookup: results are appended in callback order, and a partial
	 * list is returned after an exception is logged.
	 */
	public List<GeoMapRegionDescriptor> getGeoMapRegionList(GeoMapKey geoMapKey, List<String> regionGeoLocationList, ISubdivisionManager subdivisionManager) {
		final List<GeoMapRegionDescriptor> geoMapRegionList = new ArrayList<GeoMapRegionDescriptor>();
		try {	
			ISubdivisionManager mySubdivisionManager = subdivisionManager;
			mySubdivisionManager.getChoropleths(geoMapKey, regionGeoLocationList, new IRegionDescriptorCallback () {
				
				@Override
				public void handleRegionDescriptor(Object sourceValue, GeoMapRegionDescriptor regionIdentifier) {
					geoMapRegionList.add(regionIdentifier);						
				}
				
			} , _userContextInterface);
		}  catch (GeoMapWorkspaceException e) {
			DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.geoMapDatasetsNotFound, e);
			_queryProperties.getDataErrorHandler().addError(dataError);
		} catch (CommonGeoMapException e) {
			DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.geoMapDatasetsNotFound, e);
			_queryProperties.getDataErrorHandler().addError(dataError);
		} catch (Exception e) {
			DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.geoMapDatasetsNotFound, e);
			_queryProperties.getDataErrorHandler().addError(dataError);
		}
		return geoMapRegionList;
	}
	

	@Override
	public String getLabel() {
		return this._queryProperties.getLabel();
	}
	
	/**
	 * Unlike initialize, this key includes associated regions only when the column's checkbox is
	 * set. It does not force them for admin level 1.
	 */
	public GeoMapKey getGeoMapKey()  {
		List<GeoMapRegion> geoRegionList = new ArrayList<GeoMapRegion>();
		CategoryColumn categoryColumn = _queryProperties.getCategoryColumnWithIdentifierName(_geoExternalDefinition.getGeoLocationDataIdentifer());
		if ((categoryColumn != null) && categoryColumn.isIncludeAssociatedColumns()) {
			if (_geoExternalDefinition.getAssociatedRegionInfoList() != null) {
				for (AssociatedRegionInfo associatedRegionInfo : _geoExternalDefinition.getAssociatedRegionInfoList()) {
					GeoMapRegion geoRegion = new GeoMapRegion(associatedRegionInfo.getRegionType(), associatedRegionInfo.getRegionId());
					geoRegionList.add(geoRegion);
				}
			}
		}
		String geoRole = _geoExternalDefinition.getExternalSource();
		GeoMapKey geoMapKey = new GeoMapKey(geoRole, geoRegionList);
		return geoMapKey;
	}
	
	/**
	 * Returns null when the query should stop, and otherwise a map keyed by each source value cast
	 * to String. A repeated source value keeps the last location delivered. The cached subdivision
	 * manager from initialize is reused when present, and it must be a SubdivisionManager for the
	 * cast below to succeed.
	 */
	public Map<String, GeoMapLocation> getCentroids(Iterable<?> locationGeoLocationList) {
		final Map<String,GeoMapLocation> centroids = new HashMap<String, GeoMapLocation>();
		if (QueryHelper.shouldQueryStopExecution(_queryProperties))
			return null;
		DataProviderManagerInterface dataProviderManager = _queryProperties.getDataProviderManager();
		GeoMapKey geoMapKey = this.getGeoMapKey();
		
		if (this.subdivisionManager == null)
			subdivisionManager = dataProviderManager.getSubdivisionManager();
		if (subdivisionManager != null) {
			// look up the centroids of the given locations, keyed by their source value
				((SubdivisionManager)subdivisionManager).getCentroids(geoMapKey, locationGeoLocationList, new ILocationCallback() {
					
					@Override
					public void handleLocation(Object sourceValue, GeoMapLocation location) {
						centroids.put((String)sourceValue,location);
				}
				}, _userContextInterface);
		
		} else {
			DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.queryFailed, new Exception("Unable to get external source provider"));
			_queryProperties.getDataErrorHandler().addError(dataError);			
		}
		
		
		return centroids;
	}
}
