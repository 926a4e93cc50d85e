/*
 * Turns a LASR data source identifier into connection details and a metadata physical table, and
 * answers authorization and text-analytics questions about that table. gatherMetadata reads host,
 * port, table id and a tag-qualified table name from a connection property map, while
 * getPhysicalTable looks the identifier up lazily and caches it. The text-analytics methods walk
 * from the table to its library, client connection and server component to read the server's
 * extended attributes. Failures are recorded as severe DataErrors on the shared error handler, and
 * the method then returns null or an empty list. Stop lists are accepted only after a second
 * handler confirms their table is on the same host and port.
 */
package com.ralnoro.bidata.metadata;

import com.ralnoro.bicommon.shared.metadata.MetadataUtil;
import com.ralnoro.bicommon.shared.repository.ReportReposHelper;
import com.ralnoro.bidata.error.DataError;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.error.ErrorLevel;
import com.ralnoro.bidata.error.ErrorType;
import com.ralnoro.bidata.query.text.LasrStopList;
import com.ralnoro.bidata.util.LasrUtil;
import com.ralnoro.lasr.Tasks;
import com.ralnoro.lasr.authorization.service.AuthorizationService;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.Extension;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.SASClientConnection;
import com.ralnoro.metadata.remote.SASLibrary;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.information.metadata.PhysicalTableInterface;
import com.ralnoro.services.information.metadata.SASLibraryInterface;
import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.services.user.UserContextInterface;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.collections.MapUtils;

public class RemoteMetadataHandler implements RemoteMetadataHandlerInterface {

  // extended attributes
  private static final String BINARIES_LOCATION_EXTENDED_ATTR_NAME = "VA.TextAnalyticsBinaryLocation";
  /**
   * Used in two ways: as a case-insensitive prefix marking any stop list attribute, and as the
   * bare fallback name for English. A country-specific id appends a dot and the country code, for
   * example "VA.TextAnalyticsStopList.US".
   */
  private static final String STOP_LIST_ID_PREFIX = "VA.TextAnalyticsStopList";

  /**
   * The connection fields stay null, or 0 for the port, until gatherMetadata finds properties.
   */
  private String _host;
  private int _port;
  private String _tablename;
  private String _omrTableId;

  /**
   * A null value means the table has not been found yet, so a failed lookup is tried again on the
   * next call.
   */
  private PhysicalTableInterface _physicalTable = null;
  private SessionContextInterface _sessionContext = null;
  private String _sbipIdentifier = null;
  private DataErrorHandlerInterface _dataErrorHandler = null;
  private UserContextInterface _userContext = null;
  private AuthorizationService _authorizationService;

  /**
   * Constructor
   */
  public RemoteMetadataHandler(UserContextInterface userContext, SessionContextInterface sessionContext, String sbipIdentifier, DataErrorHandlerInterface dataErrorHandler,
      AuthorizationService authorizationService) {
    this._dataErrorHandler = dataErrorHandler;
    this._sessionContext = sessionContext;
    this._sbipIdentifier = sbipIdentifier;
    this._userContext = userContext;
    this._authorizationService = authorizationService;
  }

  @Override
  public String getUsername() {
    String username = null;
    if (_userContext != null) {
      // A RemoteException while reading the name is swallowed, and null is returned.
      try {
        username = _userContext.getName();
      } catch (RemoteException e) {
      }
    }
    return username;
  }

  @Override
  public UserContextInterface getUserContext() {
    return _userContext;
  }

  @Override
  public String getHost() {
    return _host;
  }

  @Override
  public int getPort() {
    return _port;
  }

  @Override
  public String getTableName() {
    return _tablename;
  }

  @Override
  public String getOMRTableId() {
    return _omrTableId;
  }

  @Override
  public void gatherMetadata() {
    Map<?, ?> lasrConnectionProperties = null;
    try {
      lasrConnectionProperties = MetadataUtil.getLasrConnectionInformation(_userContext, _sbipIdentifier);
    } catch (RemoteException exception) {
      // On this path the properties stay null, so the check below adds a second "not found" error
      // after this one.
      DataError dataError = LasrUtil.createSevereErrorFromException(exception, ErrorType.dataSourceNotFound);
      this._dataErrorHandler.addError(dataError);
    }

    if (lasrConnectionProperties == null || lasrConnectionProperties.size() == 0) {
      DataError dataError = new DataError(ErrorLevel.Severe, ErrorType.dataSourceNotFound, new Exception("no properties found for data source"));
      this._dataErrorHandler.addError(dataError);
    } else {
      _host = MapUtils.getString(lasrConnectionProperties, "host");
      // The property map must hold a "port" value that converts to an integer, because the result
      // is unboxed into an int.
      _port = MapUtils.getInteger(lasrConnectionProperties, "port");
      _omrTableId = MapUtils.getString(lasrConnectionProperties, "omrTableId");

      // The tag defaults to WORK; for example tag "HPS" with name "CARS" gives "HPS.CARS", and no
      // tag gives "WORK.CARS".
      String dataTag = MapUtils.getString(lasrConnectionProperties, "tag", "WORK");
      _tablename = dataTag + "." + MapUtils.getString(lasrConnectionProperties, "name");
    }
  }

  @Override
  public byte[] getAuthorizationSignature(Tasks task) {
    // Stays null when the task is null, the table cannot be resolved, or the forecast grant fails.
    byte[] result = null;
    if (task != null) {
      PhysicalTableInterface physicalTable = getPhysicalTable();
      if (physicalTable != null) {
        // Forecasting is authorized against the table's library rather than the table itself. Only
        // this branch turns service and remote failures into recorded errors.
        if (task == Tasks.TASK_FORECAST_SERIES) {
          try {
            SASLibraryInterface library = physicalTable.getLibrary();
            result = this._authorizationService.grantAccess(library, task, "");
          } catch (ServiceException | RemoteException e) {
            DataError dataError = LasrUtil.createSevereErrorFromException(e, ErrorType.invalidInternalState);
            this._dataErrorHandler.addError(dataError);
          }
        } else {
          result = this._authorizationService.grantAccess(physicalTable, task, "");
        }
      }
    }
    return result;
  }

  @Override
  public PhysicalTableInterface getPhysicalTable() {
    if (this._physicalTable != null) {
      return this._physicalTable;
    }
    // The identifier is resolved as a path URL. If it names something other than a physical table,
    // the result stays null and no error is recorded.
    ReportReposHelper reportReposHelper = new ReportReposHelper(this._sessionContext);

    try {
      MetadataInterface metadata = reportReposHelper.getMetadataFromUrl(new PathUrl(this._sbipIdentifier));
      if (metadata instanceof PhysicalTableInterface) {
        this._physicalTable = (PhysicalTableInterface) metadata;
      }
    } catch (ServiceException e) {
      DataError dataError = LasrUtil.createSevereErrorFromException(e, ErrorType.serverNotFound);
      this._dataErrorHandler.addError(dataError);
    } catch (RemoteException e) {
      DataError dataError = LasrUtil.createSevereErrorFromException(e, ErrorType.serverNotFound);
      this._dataErrorHandler.addError(dataError);
    }

    return this._physicalTable;
  }

  @Override
  public boolean avoidMetadataCallsWhenPossible() {
    // This handler never asks callers to skip metadata server calls.
    return false;
  }

  @Override
  public AuthorizationService getAuthorizationService() {
    return this._authorizationService;
  }

  // Get the location of the Text Analytics binaries from the extended attribute
  // of the server the physical table is on.
  @Override
  public String getTextAnalyticsBinaryLocation() {
    String result = null;
    try {
      // The attribute is matched case-insensitively against the server's extensions; when it is
      // absent the result is null and no error is recorded.
      Extension extension = getServerExtendedAttribute(getPhysicalTable(), BINARIES_LOCATION_EXTENDED_ATTR_NAME);
      if (extension != null) {
        result = extension.getValue();
      }
    } catch (RemoteException | ServiceException | MdException e) {
      DataError dataError = LasrUtil.createSevereErrorFromException(e, ErrorType.invalidInternalState);
      this._dataErrorHandler.addError(dataError);
    }
    return result;
  }

  // Get all available stop list extended attributes in the same SAS Server/Suite
  // as the physical table the report is built on.
  @Override
  public List<LasrStopList> getAvailableStopLists() {
    List<LasrStopList> result = new ArrayList<LasrStopList>();
    try {
      AssociationList extensions = getExtensions(getPhysicalTable());
      // Entries added before a failure stay in the list, so an error partway through returns a
      // partial list. A stop list whose table fails validation throws, which ends the loop.
      for (Object object : extensions) {
        Extension extension = (Extension) object;
        LasrStopList stopList = getStopList(extension);
        if (stopList != null) {
          result.add(stopList);
        }
      }
    } catch (RemoteException | ServiceException | MdException e) {
      DataError dataError = LasrUtil.createSevereErrorFromException(e, ErrorType.invalidInternalState);
      this._dataErrorHandler.addError(dataError);
    }
    return result;
  }

  // Get the stop list extended attribute corresponding to the country of the specified locale
  // in the same SAS Server/Suite as the physical table the report is built on.
  @Override
  public LasrStopList getStopList(Locale locale) {
    LasrStopList result = null;
    try {
      String country = locale.getCountry();
      // Locale.US gives "VA.TextAnalyticsStopList.US". Locale.ENGLISH has an empty country and
      // gives "VA.TextAnalyticsStopList.", which normally misses and falls back to the bare
      // prefix.
      String stopListId = STOP_LIST_ID_PREFIX + "." + country;
      Extension extension = getServerExtendedAttribute(getPhysicalTable(), stopListId);
      // if English version not found, try fall-back version
      if (extension == null && locale.getLanguage().equals(Locale.ENGLISH.getLanguage())) {
        // Only English-language locales get this fallback; for any other language a missing
        // country attribute returns null.
        extension = getServerExtendedAttribute(getPhysicalTable(), STOP_LIST_ID_PREFIX);
      }
      if (extension != null) {
        // The found extension still goes through the prefix check and table validation in the
        // private getStopList.
        result = getStopList(extension);
      }
    } catch (RemoteException | ServiceException | MdException e) {
      DataError dataError = LasrUtil.createSevereErrorFromException(e, ErrorType.invalidInternalState);
      this._dataErrorHandler.addError(dataError);
    }
    return result;
  }

  /********** PRIVATE STUFF **********/

  private Extension getServerExtendedAttribute(PhysicalTableInterface sourceTable, String attributeName) throws RemoteException, ServiceException, MdException {
    Extension extension = null;
    // Server extensions are fetched again on every call, and the first name match wins.
    AssociationList extensions = getExtensions(sourceTable);
    for (Object object : extensions) {
      Extension ext = (Extension) object;
      String name = ext.getName();

      if (attributeName.equalsIgnoreCase(name)) {
        extension = ext;
        break;
      }
    }
    return extension;
  }

  private AssociationList getExtensions(PhysicalTableInterface table) throws RemoteException, ServiceException, MdException {
    ServerComponent serverComponent = getServerComponent(table);
    AssociationList extensions = serverComponent.getExtensions();
    return extensions;
  }

  private ServerComponent getServerComponent(PhysicalTableInterface metadataTable) throws RemoteException, MdException, ServiceException {
    if (metadataTable == null) {
      // A missing table is signalled as a RemoteException so that the public methods record it as
      // an error through their catch blocks.
      throw new RemoteException("LASR table not found");
    }
    // The Joma library contains the server connection info
    SASLibrary jomaLibrary = (SASLibrary) metadataTable.getLibrary().getRepositoryEntity();
    if (jomaLibrary == null) {
      throw new RemoteException("Library not found for LASR table");
    }
    SASClientConnection connection = jomaLibrary.getLibraryConnection();
    if (connection == null || connection.getSource() == null) {
      throw new RemoteException("Server not found for LASR table");
    }
    // The connection source is cast to ServerComponent, whose extensions hold the text-analytics
    // attributes.
    ServerComponent result = (ServerComponent) connection.getSource();
    return result;
  }

  private LasrStopList getStopList(Extension extension) throws RemoteException {
    LasrStopList stopList = null;
    // Lower-casing both sides makes the prefix test case-insensitive; for example
    // "va.textanalyticsstoplist.DE" qualifies. Any other extension yields null.
    String prefixLower = STOP_LIST_ID_PREFIX.toLowerCase();
    // any extension whose name starts with the stop list prefix (case-insensitive)
    String id = extension.getName();
    if (id.toLowerCase().startsWith(prefixLower)) {
      String path = extension.getValue();
      String description = extension.getDesc();
      // Validation failures propagate as RemoteException to the public caller, which records them.
      RemoteMetadataHandler stopListHandler = validateStopListPath(path);
      stopList = new LasrStopList(id, path, description, stopListHandler);
    }
    return stopList;
  }

  private RemoteMetadataHandler validateStopListPath(String stopListPath) throws RemoteException {
    // create full path if necessary
    if (!stopListPath.startsWith("SBIP")) {
      stopListPath = "SBIP://METASERVER" + stopListPath;
    }
    // The helper handler shares this handler's contexts, error handler and authorization service,
    // so its lookup errors land in the same error list.
    RemoteMetadataHandler stopListHandler = new RemoteMetadataHandler(_userContext, _sessionContext, stopListPath, _dataErrorHandler, _authorizationService);
    // gatherMetadata has to run before the host and port comparison below, or the helper's host
    // would still be null.
    stopListHandler.gatherMetadata();
    if (stopListHandler.getPhysicalTable() == null) {
      throw new RemoteException("Stop list table not found: " + stopListPath);
    }
    // This handler's own gatherMetadata must already have run, because getHost() is dereferenced
    // here.
    if (!getHost().equals(stopListHandler.getHost()) || getPort() != stopListHandler.getPort()) {
      // the stop list table must be on the same LASR server as the main table
      throw new RemoteException("Table/StopList LASR server mismatch. " + getHost() + ":" + getPort() + " != " + stopListHandler.getHost() + ":" + stopListHandler.getPort());
    }
    return stopListHandler;
  }
}
