/*
 * Caches one user's authorization view of a LASR table, which is either a registered metadata
 * table or, for an unregistered name, its library. Each constructor resolves the hosting LASR
 * server into a host:port key and records the repository path, key and library tag. It then
 * queries the metadata server for Administer, Read and Write grants; registered tables may also
 * fetch a row-level Read condition and per-column grants. isPermitted maps a Tasks value onto
 * those stored grants, and getRequiredPermission describes the grant a task needs. The permission
 * fields are set only during construction.
 */
package com.ralnoro.lasr.authorization.cache;

import com.ralnoro.lasr.Tasks;
import com.ralnoro.lasr.authorization.Logging;
import com.ralnoro.lasr.authorization.context.ContextServices;
import com.ralnoro.lasr.authorization.exception.EnumErrorCode;
import com.ralnoro.lasr.authorization.exception.LASRAuthorizationException;
import com.ralnoro.lasr.authorization.util.LasrUtilities;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.AuthResult;
import com.ralnoro.services.information.AuthorizationObjectsResult;
import com.ralnoro.services.information.MetadataServerInterface;
import com.ralnoro.services.information.OMIServer;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.information.metadata.PhysicalTableInterface;
import com.ralnoro.services.information.metadata.SASLibraryInterface;
import com.ralnoro.services.information.metadata.servers.LASRServerInterface;
import com.ralnoro.services.information.metadata.servers.LASRUtilities;
import com.ralnoro.services.information.util.OMRRepositoryKey;
import com.ralnoro.services.user.UserContextInterface;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Implements Cachable with its GrantCache as the value, so a cache holding it treats it as expired
 * whenever that grant cache is empty.
 */
public class TableInfo implements Cachable<GrantCache> {

    //region Enums


    /**
     * Used for column grants and tracking if a grant is known and what it is.
     */
    public enum Permission
    {
        /**
         * Permission is unknown.
         */
        UNREAD,
        /**
         * Permission is granted.
         */
        GRANTED,
        /**
         * Permission is denied.
         */
        DENIED
    }

    //endregion

    //region Fields

    protected final static long ETERNAL = -1;
    private static Logger _logger = Logger.getLogger(TableInfo.class);
    private String        _id;                 //ID of the table being cached.
    private String        _fullName;           //Full name of table.
    private String        _serverUrl;          //LASR server cache url of the table.
    private String        _pathUrl;            //Repository path of the table.
    private String        _tag;                //Library tag if table is from a library.
    /**
     * Row-level Read condition, wrapped in parentheses when non-empty; it stays null unless Read
     * on the table is granted and the server authorizes with conditions.
     */
    private String        _permissionCondition;
    /**
     * Holds one entry per column authorization returned for the user; it is replaced wholesale
     * when column security is enabled and otherwise stays empty.
     */
    private List<ColumnInfo> _columnInfoList = new ArrayList<ColumnInfo>();
    /**
     * True for a registered table and false for the library-only constructor; it selects table
     * versus library grants in isPermitted and getRequiredPermission.
     */
    private boolean          _metadataTableExists;

    private long _expireBy;
    /**
     * UNREAD means not queried. Each retrievePermissions overload turns the three fields it covers
     * into GRANTED or DENIED, and the other three stay UNREAD. So table grants stay UNREAD for
     * unregistered tables, and library grants stay UNREAD for registered ones.
     */
    private Permission _tableAdmin   = Permission.UNREAD;
    private Permission _tableRead    = Permission.UNREAD;
    private Permission _tableWrite   = Permission.UNREAD;
    private Permission _libraryAdmin = Permission.UNREAD;
    private Permission _libraryRead  = Permission.UNREAD;
    private Permission _libraryWrite = Permission.UNREAD;

    private GrantCache _grantCache = new GrantCache();
    /**
     * Set when this user gets fewer column authorizations than the local trusted user, meaning
     * some columns are hidden from this user.
     */
    private boolean _isColumnRestricted = false;
    private boolean _isColumnSecurityEnabled = false;




    //endregion

    /**
     * Create an instance of a TableInfo object and extract metadata from the physical table.
     * @param table The table who's metadata is being cached.
     * @throws RemoteException
     * @throws ServiceException
     */
    public TableInfo(PhysicalTableInterface table, boolean isColumnSecurityEnabled) throws RemoteException, ServiceException {

        _isColumnSecurityEnabled = isColumnSecurityEnabled;

        //Determine the full name of the table, e.g. ABC.DEF
        String tableName = LASRUtilities.getTableNameAndTag(table).toUpperCase();

        _metadataTableExists = true;
        _fullName = tableName;


        //region Obtain a server Cache ID for the table.
    	/*
    	 * Determine the LASR server the table resides on
    	 * using the library of the table.
    	 */
        SASLibraryInterface library = table.getLibrary();

        // Uses the auth server of the user context that loaded the table, so the server lookups in
        // this constructor and in retrievePermissions go through that context.
        OMIServer omiServer = (OMIServer)table.getRepository().getUserContext().getAuthServer();
        LASRUtilities lasrUtil = new LASRUtilities(omiServer);

        LASRServerInterface tempServer = null;


        // The server found for the library is fetched again by name, and that second object
        // supplies the host and port for the cache key.
        tempServer = lasrUtil.getLibraryServer(library);
        LASRServerInterface server = lasrUtil.getServerByName(tempServer.getName());


        // The key is host:port; for example, host lasr1 with port 10010 gives lasr1:10010.
        _serverUrl = getLASRServerCacheID(server);
        //endregion

        PathUrl url = table.getPathUrl();
        // A table without a path URL is stored with an empty path rather than null.
        if (url != null)
        {
            _pathUrl = url.toString();
        }
        else
        {
            _pathUrl = "";
        }


        _id = table.getReposKey();
        _tag = LASRUtilities.getLibraryTag(library);

        // Runs last, after the ids are set; it may go on to fetch the row condition and column
        // grants.
        retrievePermissions(table, isColumnSecurityEnabled);
    }


    /**
     * Create an instance of a TableInfo object from an unregistered table name.
     * @param library The library that table belongs to.
     * @param tagAndTableName The table name (and tag if there is one).
     * @throws RemoteException
     * @throws ServiceException
     */
    public TableInfo(SASLibraryInterface library, String tagAndTableName) throws RemoteException, ServiceException {

        // Unregistered table: grants come from the library, so isPermitted will read the library
        // fields.
        _metadataTableExists = false;
        // The name is kept exactly as given, unlike the registered constructor, which upper-cases
        // it.
        _fullName = tagAndTableName;


        //region Obtain a server Cache ID for the table.
        /*
         * Determine the LASR server the table resides on
         * using the library supplied.
         */
        OMIServer omiServer = (OMIServer)library.getRepository().getUserContext().getAuthServer();
        LASRUtilities lasrUtil = new LASRUtilities(omiServer);

        LASRServerInterface tempServer = null;


        tempServer = lasrUtil.getLibraryServer(library);
        LASRServerInterface server = lasrUtil.getServerByName(tempServer.getName());


        _serverUrl = getLASRServerCacheID(server);
        //endregion

        PathUrl url = library.getPathUrl();
        if (url != null)
        {
            // Only the path portion of the library URL is kept here, whereas the table constructor
            // keeps the full URL string.
            _pathUrl = url.getPath();
        }
        else
        {
            _pathUrl = "";
        }


        // The cache id is the library's repository key, so every unregistered table in one library
        // shares it.
        _id = library.getReposKey();
        _tag = LASRUtilities.getLibraryTag(library);

        retrievePermissions(library);
    }

    /**
     * Rebuilds the column list from the user's column authorizations and flags column restriction
     * by comparing against the local trusted user's view. When the user can see no columns it
     * denies table Read and Write, overriding grants already read in retrievePermissions.
     */
    private void retrieveColumnPermissions(PhysicalTableInterface table) throws RemoteException, ServiceException {

        List<AuthorizationObjectsResult> auths = getColumnAuthorizationsByUser(table, null);
        int count = 0;

        //region Build the column list from the column authorizations of the user.
        _columnInfoList = new ArrayList<ColumnInfo>();

        for (AuthorizationObjectsResult auth : auths) {
            // Each ColumnInfo keeps the column name together with the list of permission names
            // granted on it.
            ColumnInfo col = new ColumnInfo(auth.getResource().getName(), auth.getGranted());
            _columnInfoList.add(col);
        }
        //endregion

        //region Check if any of the columns are hidden based on column permissions.  If so, we will be restricted from adding this table as a new table.

        List<AuthorizationObjectsResult> trustedAuths = getColumnAuthorizationsByUser(table, ContextServices.getLocalTrustedUser());

        // Only counts are compared, not names; for example, 12 results for the trusted user and 10
        // for this user set the flag.
        if (auths.size() != trustedAuths.size()) {
            _isColumnRestricted = true;
        }
        //endregion

        if (_columnInfoList.size() == 0)
        {
            _tableRead = Permission.DENIED;
            _tableWrite = Permission.DENIED;
        }
    }

    /**
     * Requests four permissions per column. With a null context, the table object and its own
     * context's server are used. Otherwise the table is re-read by path through the given
     * context's server, so both the column list and the authorization check go through that
     * context.
     */
    private List<AuthorizationObjectsResult> getColumnAuthorizationsByUser(PhysicalTableInterface table, UserContextInterface userContext) throws RemoteException, ServiceException {
        List<String> perms = new ArrayList<String>(4);
        perms.add("ReadMetadata");
        perms.add("Read");
        perms.add("WriteMetadata");
        perms.add("Write");
        List<AuthorizationObjectsResult> authorizations;
        OMIServer omiServer = null;
        List columns = null;

        if (userContext != null)
        {
            //Get table using the user context.
            omiServer = (OMIServer) userContext.getAuthServer();
            PhysicalTableInterface table2 = (PhysicalTableInterface)omiServer.getObjectByPath(table.getPathUrl());
            columns = table2.getColumns();
        }
        else
        {
            // Use the table context to get authorization.
            omiServer = (OMIServer) table.getRepository().getUserContext().getAuthServer();
            columns = table.getColumns();
        }

        // The size of this list is what retrieveColumnPermissions compares between the two users.
        authorizations = omiServer.getAuthorizationsForObjects(columns, perms);
        return authorizations;
    }

    //region Private Methods
    private void retrievePermissions(PhysicalTableInterface table, boolean isColumnSecurityEnabled) throws RemoteException, ServiceException {

        // Only these three grant names are recognised below; any other returned grant is ignored.
        List<String> perms = new ArrayList<String>();
        perms.add("Administer");
        perms.add("Read");
        perms.add("Write");

        List<MetadataInterface> objects = new ArrayList<MetadataInterface>(1);
        objects.add(table);


        OMIServer omiServer = (OMIServer)table.getRepository().getUserContext().getAuthServer();

        // One object is passed, so the first entry of the result is read for it below; an empty
        // result list would make the get(0) call throw.
        List<AuthorizationObjectsResult> authorizations = omiServer.getAuthorizationsForObjects(objects, perms);


        //
        // Now check which grants were returned.
        //
        AuthorizationObjectsResult auth = authorizations.get(0);

        List<String> grants = auth.getGranted();
        for (String grant : grants)
        {
            if (grant.equals("Administer"))
            {
                this._tableAdmin = Permission.GRANTED;
            }
            else if (grant.equals("Read"))
            {
                this._tableRead = Permission.GRANTED;
            }
            else if (grant.equals("Write"))
            {
                this._tableWrite = Permission.GRANTED;
            }
        }

        //Everything not explicitly granted is denied.
        if (this._tableAdmin == Permission.UNREAD) this._tableAdmin = Permission.DENIED;
        if (this._tableRead == Permission.UNREAD) this._tableRead = Permission.DENIED;
        if (this._tableWrite == Permission.UNREAD) this._tableWrite = Permission.DENIED;

        // The row condition is fetched only when Read is granted; otherwise _permissionCondition
        // stays null.
        if (this._tableRead == Permission.GRANTED)
        {
            this.retrievePermissionConditions(table);
        }

        // Column checks run after the table grants, so an empty column list can still flip Read
        // and Write to DENIED.
        if (isColumnSecurityEnabled) {
            this.retrieveColumnPermissions(table);
        }
    }

    /**
     * Same grant mapping as the table overload, but it fills only the library fields, which serve
     * tables without metadata.
     */
    private void retrievePermissions(SASLibraryInterface library) throws RemoteException, ServiceException {

        List<String> perms = new ArrayList<String>();
        perms.add("Administer");
        perms.add("Read");
        perms.add("Write");

        List<MetadataInterface> objects = new ArrayList<MetadataInterface>(1);
        objects.add(library);


        OMIServer omiServer = (OMIServer)library.getRepository().getUserContext().getAuthServer();

        List<AuthorizationObjectsResult> authorizations = omiServer.getAuthorizationsForObjects(objects, perms);


        //
        // Now check which grants were returned.
        //
        AuthorizationObjectsResult auth = authorizations.get(0);

        List<String> grants = auth.getGranted();
        for (String grant : grants)
        {
            if (grant.equals("Administer"))
            {
                this._libraryAdmin = Permission.GRANTED;
            }
            else if (grant.equals("Read"))
            {
                this._libraryRead = Permission.GRANTED;
            }
            else if (grant.equals("Write"))
            {
                this._libraryWrite = Permission.GRANTED;
            }
        }

        //Everything not explicitly granted is denied.
        if (this._libraryAdmin == Permission.UNREAD) this._libraryAdmin = Permission.DENIED;
        if (this._libraryRead == Permission.UNREAD) this._libraryRead = Permission.DENIED;
        if (this._libraryWrite == Permission.UNREAD) this._libraryWrite = Permission.DENIED;
    }

    /**
     * Builds an id of the form OMSOBJ:<type>/<id> from the table's repository key and asks the
     * server, passing null as the first argument, whether Read is authorized with conditions. It
     * then strips comments from the returned condition and wraps it; the elapsed time goes to the
     * performance logger.
     */
    private void retrievePermissionConditions(PhysicalTableInterface table) throws ServiceException, RemoteException {

        String permission = "Read";
        long start = System.currentTimeMillis();
        //
        // Action on the physical table for this user
        //
        MetadataServerInterface server = (MetadataServerInterface) table.getRepository().getUserContext().getAuthServer();
        OMRRepositoryKey key = new OMRRepositoryKey(table.getReposKey());
        String id = "OMSOBJ:" + key.getType() + "/" + key.getId();
        AuthResult auth = server.isAuthorizedWithConditions(null, id, permission);
        if (auth.isAuthorized()) {
            this._permissionCondition = auth.getConditions();
            // An empty condition is left as an empty string and is not wrapped.
            if (this._permissionCondition.length() > 0) {

                // Strip comments out of the condition.
                while (this._permissionCondition.contains("/*")) {

                    int open = this._permissionCondition.indexOf("/*");
                    int close = this._permissionCondition.indexOf("*/", open + "/*".length());
                    if (close < 0) {
                        // An unclosed comment runs to the end of the condition.
                        this._permissionCondition = this._permissionCondition.substring(0, open);
                    } else {
                        this._permissionCondition = this._permissionCondition.substring(0, open) + this._permissionCondition.substring(close + "*/".length());
                    }
                }

                // Conditions separated by the marker are OR'ed, each in its own parentheses:
                // "X<!--CONDITION-->Y" becomes "((X) OR (Y))", while a single condition "X"
                // becomes "(X)".
                if (this._permissionCondition.contains("<!--CONDITION-->")) {
                    this._permissionCondition = "((" + this._permissionCondition.replaceAll("\\<\\!\\-\\-CONDITION\\-\\-\\>", ") OR (") + "))";
                }
                else
                {
                    this._permissionCondition = "(" + this._permissionCondition + ")";
                }

            }


        }
        long elapsedTime = System.currentTimeMillis() - start;

        Logging.getPerformanceLogger().debug(String.format("Performance: Retrieve permission conditions: %d ms", elapsedTime));
    }

    //endregion

    //region Get Methods

    /**
     * Determines if a specific action is permitted on the underlying table.
     * @param action The classification of the LASR action being requested.
     * @return True if the user has permission, otherwise false.
     */
    public boolean isPermitted(Tasks action) {

        Boolean permitted = false;

        // Server-level tasks throw. Table add and drop tasks need Write on the table, or Admin on
        // the library when unregistered, subject to column security. Update-like tasks need Write
        // and are refused when columns are restricted. Everything else needs Read.
        switch (action) {
            case TASK_TERMINATE:
            case TASK_SERVERPARM:
                throw new LASRAuthorizationException(EnumErrorCode.Generic, "Grant for Server action was requested from Table object.");
            case TASK_ADDTABLE:
            case TASK_ADD_TKHPS_TABLE:
            case TASK_NEWTABLE:
            case TASK_DIRECT_LASR:
            case TASK_SMP_APPEND:
            case TASK_DROP:
            case TASK_DROPTABLE:
            case TASK_TABLE_LIFETIME:
                // With column security enabled, the table Write grant itself is not consulted and
                // every column must permit the action; for example, three columns where the second
                // denies give false.
                if (getMetadataExists()) {
                    if (this._isColumnSecurityEnabled) {
                        if (this._isColumnRestricted) {
                            permitted = false;
                        } else {
                            // Check permission for all columns
                            permitted = isPermittedOnAllColumns(action);
                        }
                    } else {
                        permitted = this._tableWrite == Permission.GRANTED;
                    }
                } else {
                    permitted = this._libraryAdmin == Permission.GRANTED;
                }

                break;

            //Treat the following operations on the table the same as update.
            case TASK_APPEND_TABLE:
            case TASK_SET_TABLES:
            case TASK_DELETE_ROWS:
            case TASK_UPDATE:
                if (getMetadataExists()) {
                    // Restriction blocks these tasks only for registered tables, since only
                    // retrieveColumnPermissions sets the flag and it runs only with column
                    // security enabled.
                    if (this._isColumnRestricted) {
                        permitted = false;
                    } else {
                        permitted = this._tableWrite == Permission.GRANTED;
                    }
                } else {
                    permitted = this._libraryWrite == Permission.GRANTED;
                }
                break;

            // Computed columns need Write but ignore column restriction.
            case TASK_COMPUTED_COLUMN:

                if (getMetadataExists()) {
                    permitted = this._tableWrite == Permission.GRANTED;
                } else {
                    permitted = this._libraryWrite == Permission.GRANTED;
                }
                break;


            // Forecasting is allowed regardless of any grant or of whether metadata exists.
            case TASK_FORECAST_SERIES:
                permitted = true;
                break;
            default:
                // All other tasks need Read on the table, or on the library for an unregistered
                // table.
                if (getMetadataExists()) {
                    permitted = this._tableRead == Permission.GRANTED;
                } else {
                    permitted = this._libraryRead == Permission.GRANTED;
                }
                break;
        }

        return permitted;
    }

    /**
     * Stops at the first column that denies the action; an empty column list yields true.
     */
    private Boolean isPermittedOnAllColumns(Tasks action) {
        Boolean permitted =true;

        int i = 0;

        while (permitted && (i < _columnInfoList.size()))
        {
            permitted = _columnInfoList.get(i).isPermitted(action);
            i++;
        }

        return permitted;
    }

    public String getRequiredPermission(Tasks action) {
        // Uses this instance's registered flag to pick the table or library wording.
        return this.getRequiredPermission(action, getMetadataExists());
    }

    /**
     * Returns a readable description of the grant a task needs; server tasks throw the same
     * exception as isPermitted.
     */
    public static String getRequiredPermission(Tasks action, boolean tableMetadataExists) {

        switch (action) {
            case TASK_TERMINATE:
            case TASK_SERVERPARM:
                throw new LASRAuthorizationException(EnumErrorCode.Generic, "Grant for Server action was requested from Table object.");
            case TASK_ADDTABLE:
            case TASK_ADD_TKHPS_TABLE:
            case TASK_LOADTABLE:
            case TASK_NEWTABLE:
            case TASK_DIRECT_LASR:
            case TASK_SMP_APPEND:
            case TASK_DROP:
            case TASK_DROPTABLE:
            case TASK_TABLE_LIFETIME:
                if (tableMetadataExists) {
                    return "Write on Table object";
                } else {
                    return "Admin on Library object";
                }

            //Treat the following operations on the table the same as update.
            case TASK_APPEND_TABLE:
            case TASK_SET_TABLES:
            case TASK_DELETE_ROWS:
            case TASK_UPDATE:
            // Computed columns are listed with the update tasks, so they report Write.
            case TASK_COMPUTED_COLUMN:
                if (tableMetadataExists) {
                    return "Write on Table object";
                } else {
                    return "Write on Library object";
                }

            default:
                if (tableMetadataExists) {
                    return "Read on Table object";
                } else {
                    return "Read on Library object";
                }
        }
    }



    //endregion

    //region GetID Methods

    public String getCacheID() {
        // Repository key of the table, or of the library for an unregistered table.
        return _id;
    }

    /**
     * Gets the id that is being used for caching by our LASR Server.
     */
    public String getLASRServerCacheID() {
        return _serverUrl;
    }

    public String getRepositoryPath() {
        return _pathUrl;
    }

    public String getTag() {
        return _tag;
    }
    //endregion

    //region Expiration
    @Override
    public boolean isExpired() {
        // Reports expired exactly when the grant cache holds no entries.
        if (_grantCache.isEmpty())
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    @Override
    public void setExpired() {
        _expireBy = 0;
    }
    //endregion

    /*
     * (non-Javadoc)
     *
     * @see com.ralnoro.lasr.authorization.cache.Cachable#getValue()
     */
    @Override
    public GrantCache getValue() {
        return _grantCache;
    }

    public GrantCache getGrantCache() {
        return _grantCache;
    }

    public boolean getMetadataExists()
    {
        return _metadataTableExists;
    }

    public void setFullNameOverride(String name)
    {
        // Replaces the name set by the constructor, for example the upper-cased tag and table
        // name.
        _fullName = name;
    }

    public String getFullName()
    {
        return _fullName;
    }

    public String getPermissionCondition()
    {
        return _permissionCondition;
    }

    public List<String> getColumnNames (Tasks action)
    {
        // Keeps only columns whose grants allow the action, in authorization order; the result is
        // empty when column security was disabled, since the list is then never filled.
        List<String> names = new ArrayList<String>();

        for (ColumnInfo col : _columnInfoList)
        {
            if (col.isPermitted(action))
            {
                names.add(col.getName());
            }
        }

        return names;
    }

    public static String getLASRServerCacheID (LASRServerInterface server) throws RemoteException, ServiceException {

        // The hostname comes from LasrUtilities and the port from the server object, joined by a
        // colon.
        return LasrUtilities.getLasrServerHostname(server) + ":" + server.getPort();
    }

    public static String getLASRServerCacheID (String hostname, String port)
    {
        // Same host:port format as the server overload, so keys built either way can match.
        return hostname + ":" + port;
    }

    public static String getLASRServerCacheID (String hostname, int port)
    {
        return hostname + ":" + port;
    }

    public static String getCacheID (PhysicalTableInterface table)
    {
        // Lookup failures return null rather than throwing, so callers must handle a null key.
        try {
            return table.getReposKey();
        } catch (ServiceException ex) {
            return null;
        } catch (RemoteException ex) {
            return null;
        }
    }
}
