/* Stand-in for the workspace server's SQL statement: runs the caller's SQL on the connection's embedded in-
 * memory database (see MVAConnection). */
package com.ralnoro.rio;

public class MVAStatement implements java.sql.Statement
{
    private final java.sql.Statement _st;
    private final MVAConnection _connection;

    MVAStatement(java.sql.Statement st, MVAConnection connection)
    {
        _st = st;
        _connection = connection;
    }

    private MVAResultSet wrap(java.sql.ResultSet rs)
    {
        return rs == null ? null : new MVAResultSet(rs, this);
    }

    public <T> T unwrap(java.lang.Class<T> a0) throws java.sql.SQLException
    {
        return _st.unwrap(a0);
    }

    public boolean execute(java.lang.String a0) throws java.sql.SQLException
    {
        return _st.execute(a0);
    }

    public boolean execute(java.lang.String a0, int a1) throws java.sql.SQLException
    {
        return _st.execute(a0, a1);
    }

    public boolean execute(java.lang.String a0, int[] a1) throws java.sql.SQLException
    {
        return _st.execute(a0, a1);
    }

    public boolean execute(java.lang.String a0, java.lang.String[] a1) throws java.sql.SQLException
    {
        return _st.execute(a0, a1);
    }

    public boolean getMoreResults() throws java.sql.SQLException
    {
        return _st.getMoreResults();
    }

    public boolean getMoreResults(int a0) throws java.sql.SQLException
    {
        return _st.getMoreResults(a0);
    }

    public boolean isCloseOnCompletion() throws java.sql.SQLException
    {
        return _st.isCloseOnCompletion();
    }

    public boolean isClosed() throws java.sql.SQLException
    {
        return _st.isClosed();
    }

    public boolean isPoolable() throws java.sql.SQLException
    {
        return _st.isPoolable();
    }

    public boolean isWrapperFor(java.lang.Class<?> a0) throws java.sql.SQLException
    {
        return _st.isWrapperFor(a0);
    }

    public int executeUpdate(java.lang.String a0) throws java.sql.SQLException
    {
        return _st.executeUpdate(a0);
    }

    public int executeUpdate(java.lang.String a0, int a1) throws java.sql.SQLException
    {
        return _st.executeUpdate(a0, a1);
    }

    public int executeUpdate(java.lang.String a0, int[] a1) throws java.sql.SQLException
    {
        return _st.executeUpdate(a0, a1);
    }

    public int executeUpdate(java.lang.String a0, java.lang.String[] a1) throws java.sql.SQLException
    {
        return _st.executeUpdate(a0, a1);
    }

    public int getFetchDirection() throws java.sql.SQLException
    {
        return _st.getFetchDirection();
    }

    public int getFetchSize() throws java.sql.SQLException
    {
        return _st.getFetchSize();
    }

    public int getMaxFieldSize() throws java.sql.SQLException
    {
        return _st.getMaxFieldSize();
    }

    public int getMaxRows() throws java.sql.SQLException
    {
        return _st.getMaxRows();
    }

    public int getQueryTimeout() throws java.sql.SQLException
    {
        return _st.getQueryTimeout();
    }

    public int getResultSetConcurrency() throws java.sql.SQLException
    {
        return _st.getResultSetConcurrency();
    }

    public int getResultSetHoldability() throws java.sql.SQLException
    {
        return _st.getResultSetHoldability();
    }

    public int getResultSetType() throws java.sql.SQLException
    {
        return _st.getResultSetType();
    }

    public int getUpdateCount() throws java.sql.SQLException
    {
        return _st.getUpdateCount();
    }

    public int[] executeBatch() throws java.sql.SQLException
    {
        return _st.executeBatch();
    }

    public java.sql.Connection getConnection() throws java.sql.SQLException
    {
        return _connection;
    }

    public MVAResultSet executeQuery(java.lang.String a0) throws java.sql.SQLException
    {
        return wrap(_st.executeQuery(a0));
    }

    public MVAResultSet getGeneratedKeys() throws java.sql.SQLException
    {
        return wrap(_st.getGeneratedKeys());
    }

    public MVAResultSet getResultSet() throws java.sql.SQLException
    {
        return wrap(_st.getResultSet());
    }

    public java.sql.SQLWarning getWarnings() throws java.sql.SQLException
    {
        return _st.getWarnings();
    }

    public void addBatch(java.lang.String a0) throws java.sql.SQLException
    {
        _st.addBatch(a0);
    }

    public void cancel() throws java.sql.SQLException
    {
        _st.cancel();
    }

    public void clearBatch() throws java.sql.SQLException
    {
        _st.clearBatch();
    }

    public void clearWarnings() throws java.sql.SQLException
    {
        _st.clearWarnings();
    }

    public void close() throws java.sql.SQLException
    {
        _st.close();
    }

    public void closeOnCompletion() throws java.sql.SQLException
    {
        _st.closeOnCompletion();
    }

    public void setCursorName(java.lang.String a0) throws java.sql.SQLException
    {
        _st.setCursorName(a0);
    }

    public void setEscapeProcessing(boolean a0) throws java.sql.SQLException
    {
        _st.setEscapeProcessing(a0);
    }

    public void setFetchDirection(int a0) throws java.sql.SQLException
    {
        _st.setFetchDirection(a0);
    }

    public void setFetchSize(int a0) throws java.sql.SQLException
    {
        _st.setFetchSize(a0);
    }

    public void setMaxFieldSize(int a0) throws java.sql.SQLException
    {
        _st.setMaxFieldSize(a0);
    }

    public void setMaxRows(int a0) throws java.sql.SQLException
    {
        _st.setMaxRows(a0);
    }

    public void setPoolable(boolean a0) throws java.sql.SQLException
    {
        _st.setPoolable(a0);
    }

    public void setQueryTimeout(int a0) throws java.sql.SQLException
    {
        _st.setQueryTimeout(a0);
    }

}
