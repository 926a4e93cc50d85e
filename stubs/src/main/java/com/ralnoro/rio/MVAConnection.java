/* Stand-in for the workspace server's SQL connection. The server's SQL is handed on to an embedded in-memory H2
 * database (com.h2database:h2 at run time) named by the paths of the librefs that the data service has assigned
 * (jdbc:h2:mem:PATH for one libref other than WORK), with a schema for each libref, so that callers' SQL on
 * LIBREF.TABLE runs against the tables kept at that path, shared by every session that assigns it. A session with
 * no libref but WORK has a database of its own (its WORK directory is its own). A column named ORDER may be
 * written a.order, as the server's SQL allows; H2 is handed it quoted. */
package com.ralnoro.rio;

import com.ralnoro.iom.SAS.IDataService;
import com.ralnoro.iom.SAS.IDataServicePackage.NoLibrary;
import com.ralnoro.iom.SAS.IWorkspace;
import com.ralnoro.iom.SAS.LNameNoAssign;
import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.iom.SASIOMDefs.LongSeqHolder;
import com.ralnoro.iom.SASIOMDefs.StringSeqHolder;
import com.ralnoro.iom.SASIOMDefs.VariableArray2dOfLongHolder;
import com.ralnoro.iom.SASIOMDefs.VariableArray2dOfStringHolder;

import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;
import java.util.TreeSet;

public class MVAConnection implements java.sql.Connection
{
    private final java.sql.Connection _c;
    private final Properties _properties;

    public MVAConnection(IWorkspace workspace, Properties properties) throws SQLException
    {
        this(workspace.DataService(), properties);
    }

    public MVAConnection(IDataService dataService, Properties properties) throws SQLException
    {
        _properties = properties == null ? new Properties() : properties;
        StringSeqHolder librefs = new StringSeqHolder();
        TreeSet<String> paths = new TreeSet<String>();
        String work = null;
        try
        {
            dataService.ListLibrefs(librefs);
            for (String libref : librefs.value)
            {
                StringSeqHolder physicalNames = new StringSeqHolder();
                dataService.UseLibref(libref).LevelInfo(null, new StringSeqHolder(), new VariableArray2dOfLongHolder(),
                    new LongSeqHolder(), physicalNames, new VariableArray2dOfStringHolder(), new VariableArray2dOfStringHolder());
                if ("WORK".equalsIgnoreCase(libref))
                {
                    work = physicalNames.value[0];
                }
                else
                {
                    paths.add(String.valueOf(physicalNames.value[0]));
                }
            }
        }
        catch (GenericError | NoLibrary | LNameNoAssign e)
        {
            throw new SQLException("Cannot list the librefs of the workspace: " + e.getMessage(), e);
        }
        String db = paths.isEmpty() ? String.valueOf(work) : String.join("|", paths);
        _c = DriverManager.getConnection("jdbc:h2:mem:" + db + ";DB_CLOSE_DELAY=-1", "sa", "");
        try (java.sql.Statement st = _c.createStatement())
        {
            for (String libref : librefs.value)
            {
                st.execute("CREATE SCHEMA IF NOT EXISTS \"" + libref.toUpperCase().replace("\"", "") + "\"");
            }
        }
    }

    /** The connection properties the caller gave, such as applyFormats. */
    public Properties getProperties()
    {
        return _properties;
    }

    private MVAStatement wrap(java.sql.Statement st)
    {
        return new MVAStatement(st, this);
    }

    public <T> T unwrap(java.lang.Class<T> iface) throws java.sql.SQLException
    {
        return _c.unwrap(iface);
    }

    public boolean getAutoCommit() throws java.sql.SQLException
    {
        return _c.getAutoCommit();
    }

    public boolean isClosed() throws java.sql.SQLException
    {
        return _c.isClosed();
    }

    public boolean isReadOnly() throws java.sql.SQLException
    {
        return _c.isReadOnly();
    }

    public boolean isValid(int timeout) throws java.sql.SQLException
    {
        return _c.isValid(timeout);
    }

    public boolean isWrapperFor(java.lang.Class<?> iface) throws java.sql.SQLException
    {
        return _c.isWrapperFor(iface);
    }

    public int getHoldability() throws java.sql.SQLException
    {
        return _c.getHoldability();
    }

    public int getNetworkTimeout() throws java.sql.SQLException
    {
        return _c.getNetworkTimeout();
    }

    public int getTransactionIsolation() throws java.sql.SQLException
    {
        return _c.getTransactionIsolation();
    }

    public java.lang.String getCatalog() throws java.sql.SQLException
    {
        return _c.getCatalog();
    }

    public java.lang.String getClientInfo(java.lang.String name) throws java.sql.SQLException
    {
        return _c.getClientInfo(name);
    }

    public java.lang.String getSchema() throws java.sql.SQLException
    {
        return _c.getSchema();
    }

    public java.lang.String nativeSQL(java.lang.String sql) throws java.sql.SQLException
    {
        return _c.nativeSQL(sql);
    }

    public java.sql.Array createArrayOf(java.lang.String typeName, java.lang.Object[] elements) throws java.sql.SQLException
    {
        return _c.createArrayOf(typeName, elements);
    }

    public java.sql.Blob createBlob() throws java.sql.SQLException
    {
        return _c.createBlob();
    }

    public java.sql.CallableStatement prepareCall(java.lang.String sql) throws java.sql.SQLException
    {
        return _c.prepareCall(sql);
    }

    public java.sql.CallableStatement prepareCall(java.lang.String sql, int resultSetType, int resultSetConcurrency) throws java.sql.SQLException
    {
        return _c.prepareCall(sql, resultSetType, resultSetConcurrency);
    }

    public java.sql.CallableStatement prepareCall(java.lang.String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws java.sql.SQLException
    {
        return _c.prepareCall(sql, resultSetType, resultSetConcurrency, resultSetHoldability);
    }

    public java.sql.Clob createClob() throws java.sql.SQLException
    {
        return _c.createClob();
    }

    public java.sql.DatabaseMetaData getMetaData() throws java.sql.SQLException
    {
        return _c.getMetaData();
    }

    public java.sql.NClob createNClob() throws java.sql.SQLException
    {
        return _c.createNClob();
    }

    public java.sql.PreparedStatement prepareStatement(java.lang.String sql) throws java.sql.SQLException
    {
        return _c.prepareStatement(QUALIFIED_ORDER.matcher(sql).replaceAll("$1.\"ORDER\""));
    }

    /** A column named ORDER, qualified by its table's alias (a.order), which H2 reads as the keyword. */
    private static final java.util.regex.Pattern QUALIFIED_ORDER = java.util.regex.Pattern.compile("(?i)\\b(\\w+)\\.order\\b");

    public java.sql.PreparedStatement prepareStatement(java.lang.String sql, int autoGeneratedKeys) throws java.sql.SQLException
    {
        return _c.prepareStatement(sql, autoGeneratedKeys);
    }

    public java.sql.PreparedStatement prepareStatement(java.lang.String sql, int resultSetType, int resultSetConcurrency) throws java.sql.SQLException
    {
        return _c.prepareStatement(sql, resultSetType, resultSetConcurrency);
    }

    public java.sql.PreparedStatement prepareStatement(java.lang.String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws java.sql.SQLException
    {
        return _c.prepareStatement(sql, resultSetType, resultSetConcurrency, resultSetHoldability);
    }

    public java.sql.PreparedStatement prepareStatement(java.lang.String sql, int[] columnIndexes) throws java.sql.SQLException
    {
        return _c.prepareStatement(sql, columnIndexes);
    }

    public java.sql.PreparedStatement prepareStatement(java.lang.String sql, java.lang.String[] columnNames) throws java.sql.SQLException
    {
        return _c.prepareStatement(sql, columnNames);
    }

    public java.sql.SQLWarning getWarnings() throws java.sql.SQLException
    {
        return _c.getWarnings();
    }

    public java.sql.SQLXML createSQLXML() throws java.sql.SQLException
    {
        return _c.createSQLXML();
    }

    public java.sql.Savepoint setSavepoint() throws java.sql.SQLException
    {
        return _c.setSavepoint();
    }

    public java.sql.Savepoint setSavepoint(java.lang.String name) throws java.sql.SQLException
    {
        return _c.setSavepoint(name);
    }

    public MVAStatement createStatement() throws java.sql.SQLException
    {
        return wrap(_c.createStatement());
    }

    public MVAStatement createStatement(int resultSetType, int resultSetConcurrency) throws java.sql.SQLException
    {
        return wrap(_c.createStatement(resultSetType, resultSetConcurrency));
    }

    public MVAStatement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws java.sql.SQLException
    {
        return wrap(_c.createStatement(resultSetType, resultSetConcurrency, resultSetHoldability));
    }

    public java.sql.Struct createStruct(java.lang.String typeName, java.lang.Object[] attributes) throws java.sql.SQLException
    {
        return _c.createStruct(typeName, attributes);
    }

    public java.util.Map<java.lang.String, java.lang.Class<?>> getTypeMap() throws java.sql.SQLException
    {
        return _c.getTypeMap();
    }

    public java.util.Properties getClientInfo() throws java.sql.SQLException
    {
        return _c.getClientInfo();
    }

    public void abort(java.util.concurrent.Executor executor) throws java.sql.SQLException
    {
        _c.abort(executor);
    }

    public void clearWarnings() throws java.sql.SQLException
    {
        _c.clearWarnings();
    }

    public void close() throws java.sql.SQLException
    {
        _c.close();
    }

    public void commit() throws java.sql.SQLException
    {
        _c.commit();
    }

    public void releaseSavepoint(java.sql.Savepoint savepoint) throws java.sql.SQLException
    {
        _c.releaseSavepoint(savepoint);
    }

    public void rollback() throws java.sql.SQLException
    {
        _c.rollback();
    }

    public void rollback(java.sql.Savepoint savepoint) throws java.sql.SQLException
    {
        _c.rollback(savepoint);
    }

    public void setAutoCommit(boolean autoCommit) throws java.sql.SQLException
    {
        _c.setAutoCommit(autoCommit);
    }

    public void setCatalog(java.lang.String catalog) throws java.sql.SQLException
    {
        _c.setCatalog(catalog);
    }

    public void setClientInfo(java.lang.String name, java.lang.String value) throws java.sql.SQLClientInfoException
    {
        _c.setClientInfo(name, value);
    }

    public void setClientInfo(java.util.Properties properties) throws java.sql.SQLClientInfoException
    {
        _c.setClientInfo(properties);
    }

    public void setHoldability(int holdability) throws java.sql.SQLException
    {
        _c.setHoldability(holdability);
    }

    public void setNetworkTimeout(java.util.concurrent.Executor executor, int milliseconds) throws java.sql.SQLException
    {
        _c.setNetworkTimeout(executor, milliseconds);
    }

    public void setReadOnly(boolean readOnly) throws java.sql.SQLException
    {
        _c.setReadOnly(readOnly);
    }

    public void setSchema(java.lang.String schema) throws java.sql.SQLException
    {
        _c.setSchema(schema);
    }

    public void setTransactionIsolation(int level) throws java.sql.SQLException
    {
        _c.setTransactionIsolation(level);
    }

    public void setTypeMap(java.util.Map<java.lang.String, java.lang.Class<?>> map) throws java.sql.SQLException
    {
        _c.setTypeMap(map);
    }

}
