/* Stand-in for the workspace server's SQL result set: the rows of a query that the server's SQL (here an
 * embedded in-memory database, see MVAConnection) answered. */
package com.ralnoro.rio;

public class MVAResultSet implements java.sql.ResultSet
{
    private final java.sql.ResultSet _rs;
    private final MVAStatement _statement;

    MVAResultSet(java.sql.ResultSet rs, MVAStatement statement)
    {
        _rs = rs;
        _statement = statement;
    }

    public <T> T getObject(int a0, java.lang.Class<T> a1) throws java.sql.SQLException
    {
        return _rs.getObject(a0, a1);
    }

    public <T> T getObject(java.lang.String a0, java.lang.Class<T> a1) throws java.sql.SQLException
    {
        return _rs.getObject(a0, a1);
    }

    public <T> T unwrap(java.lang.Class<T> a0) throws java.sql.SQLException
    {
        return _rs.unwrap(a0);
    }

    public boolean absolute(int a0) throws java.sql.SQLException
    {
        return _rs.absolute(a0);
    }

    public boolean first() throws java.sql.SQLException
    {
        return _rs.first();
    }

    public boolean getBoolean(int a0) throws java.sql.SQLException
    {
        return _rs.getBoolean(a0);
    }

    public boolean getBoolean(java.lang.String a0) throws java.sql.SQLException
    {
        return _rs.getBoolean(a0);
    }

    public boolean isAfterLast() throws java.sql.SQLException
    {
        return _rs.isAfterLast();
    }

    public boolean isBeforeFirst() throws java.sql.SQLException
    {
        return _rs.isBeforeFirst();
    }

    public boolean isClosed() throws java.sql.SQLException
    {
        return _rs.isClosed();
    }

    public boolean isFirst() throws java.sql.SQLException
    {
        return _rs.isFirst();
    }

    public boolean isLast() throws java.sql.SQLException
    {
        return _rs.isLast();
    }

    public boolean last() throws java.sql.SQLException
    {
        return _rs.last();
    }

    public boolean next() throws java.sql.SQLException
    {
        return _rs.next();
    }

    public boolean previous() throws java.sql.SQLException
    {
        return _rs.previous();
    }

    public boolean relative(int a0) throws java.sql.SQLException
    {
        return _rs.relative(a0);
    }

    public boolean rowDeleted() throws java.sql.SQLException
    {
        return _rs.rowDeleted();
    }

    public boolean rowInserted() throws java.sql.SQLException
    {
        return _rs.rowInserted();
    }

    public boolean rowUpdated() throws java.sql.SQLException
    {
        return _rs.rowUpdated();
    }

    public boolean wasNull() throws java.sql.SQLException
    {
        return _rs.wasNull();
    }

    public boolean isWrapperFor(java.lang.Class<?> a0) throws java.sql.SQLException
    {
        return _rs.isWrapperFor(a0);
    }

    public byte getByte(int a0) throws java.sql.SQLException
    {
        return _rs.getByte(a0);
    }

    public byte getByte(java.lang.String a0) throws java.sql.SQLException
    {
        return _rs.getByte(a0);
    }

    public byte[] getBytes(int a0) throws java.sql.SQLException
    {
        return _rs.getBytes(a0);
    }

    public byte[] getBytes(java.lang.String a0) throws java.sql.SQLException
    {
        return _rs.getBytes(a0);
    }

    public double getDouble(int a0) throws java.sql.SQLException
    {
        return _rs.getDouble(a0);
    }

    public double getDouble(java.lang.String a0) throws java.sql.SQLException
    {
        return _rs.getDouble(a0);
    }

    public float getFloat(int a0) throws java.sql.SQLException
    {
        return _rs.getFloat(a0);
    }

    public float getFloat(java.lang.String a0) throws java.sql.SQLException
    {
        return _rs.getFloat(a0);
    }

    public int findColumn(java.lang.String a0) throws java.sql.SQLException
    {
        return _rs.findColumn(a0);
    }

    public int getConcurrency() throws java.sql.SQLException
    {
        return _rs.getConcurrency();
    }

    public int getFetchDirection() throws java.sql.SQLException
    {
        return _rs.getFetchDirection();
    }

    public int getFetchSize() throws java.sql.SQLException
    {
        return _rs.getFetchSize();
    }

    public int getHoldability() throws java.sql.SQLException
    {
        return _rs.getHoldability();
    }

    public int getInt(int a0) throws java.sql.SQLException
    {
        return _rs.getInt(a0);
    }

    public int getInt(java.lang.String a0) throws java.sql.SQLException
    {
        return _rs.getInt(a0);
    }

    public int getRow() throws java.sql.SQLException
    {
        return _rs.getRow();
    }

    public int getType() throws java.sql.SQLException
    {
        return _rs.getType();
    }

    public java.io.InputStream getAsciiStream(int a0) throws java.sql.SQLException
    {
        return _rs.getAsciiStream(a0);
    }

    public java.io.InputStream getAsciiStream(java.lang.String a0) throws java.sql.SQLException
    {
        return _rs.getAsciiStream(a0);
    }

    public java.io.InputStream getBinaryStream(int a0) throws java.sql.SQLException
    {
        return _rs.getBinaryStream(a0);
    }

    public java.io.InputStream getBinaryStream(java.lang.String a0) throws java.sql.SQLException
    {
        return _rs.getBinaryStream(a0);
    }

    public java.io.InputStream getUnicodeStream(int a0) throws java.sql.SQLException
    {
        return _rs.getUnicodeStream(a0);
    }

    public java.io.InputStream getUnicodeStream(java.lang.String a0) throws java.sql.SQLException
    {
        return _rs.getUnicodeStream(a0);
    }

    public java.io.Reader getCharacterStream(int a0) throws java.sql.SQLException
    {
        return _rs.getCharacterStream(a0);
    }

    public java.io.Reader getCharacterStream(java.lang.String a0) throws java.sql.SQLException
    {
        return _rs.getCharacterStream(a0);
    }

    public java.io.Reader getNCharacterStream(int a0) throws java.sql.SQLException
    {
        return _rs.getNCharacterStream(a0);
    }

    public java.io.Reader getNCharacterStream(java.lang.String a0) throws java.sql.SQLException
    {
        return _rs.getNCharacterStream(a0);
    }

    public java.lang.Object getObject(int a0) throws java.sql.SQLException
    {
        return _rs.getObject(a0);
    }

    public java.lang.Object getObject(int a0, java.util.Map<java.lang.String, java.lang.Class<?>> a1) throws java.sql.SQLException
    {
        return _rs.getObject(a0, a1);
    }

    public java.lang.Object getObject(java.lang.String a0) throws java.sql.SQLException
    {
        return _rs.getObject(a0);
    }

    public java.lang.Object getObject(java.lang.String a0, java.util.Map<java.lang.String, java.lang.Class<?>> a1) throws java.sql.SQLException
    {
        return _rs.getObject(a0, a1);
    }

    public java.lang.String getCursorName() throws java.sql.SQLException
    {
        return _rs.getCursorName();
    }

    public java.lang.String getNString(int a0) throws java.sql.SQLException
    {
        return _rs.getNString(a0);
    }

    public java.lang.String getNString(java.lang.String a0) throws java.sql.SQLException
    {
        return _rs.getNString(a0);
    }

    public java.lang.String getString(int a0) throws java.sql.SQLException
    {
        return _rs.getString(a0);
    }

    public java.lang.String getString(java.lang.String a0) throws java.sql.SQLException
    {
        return _rs.getString(a0);
    }

    public java.math.BigDecimal getBigDecimal(int a0) throws java.sql.SQLException
    {
        return _rs.getBigDecimal(a0);
    }

    public java.math.BigDecimal getBigDecimal(int a0, int a1) throws java.sql.SQLException
    {
        return _rs.getBigDecimal(a0, a1);
    }

    public java.math.BigDecimal getBigDecimal(java.lang.String a0) throws java.sql.SQLException
    {
        return _rs.getBigDecimal(a0);
    }

    public java.math.BigDecimal getBigDecimal(java.lang.String a0, int a1) throws java.sql.SQLException
    {
        return _rs.getBigDecimal(a0, a1);
    }

    public java.net.URL getURL(int a0) throws java.sql.SQLException
    {
        return _rs.getURL(a0);
    }

    public java.net.URL getURL(java.lang.String a0) throws java.sql.SQLException
    {
        return _rs.getURL(a0);
    }

    public java.sql.Array getArray(int a0) throws java.sql.SQLException
    {
        return _rs.getArray(a0);
    }

    public java.sql.Array getArray(java.lang.String a0) throws java.sql.SQLException
    {
        return _rs.getArray(a0);
    }

    public java.sql.Blob getBlob(int a0) throws java.sql.SQLException
    {
        return _rs.getBlob(a0);
    }

    public java.sql.Blob getBlob(java.lang.String a0) throws java.sql.SQLException
    {
        return _rs.getBlob(a0);
    }

    public java.sql.Clob getClob(int a0) throws java.sql.SQLException
    {
        return _rs.getClob(a0);
    }

    public java.sql.Clob getClob(java.lang.String a0) throws java.sql.SQLException
    {
        return _rs.getClob(a0);
    }

    public java.sql.Date getDate(int a0) throws java.sql.SQLException
    {
        return _rs.getDate(a0);
    }

    public java.sql.Date getDate(int a0, java.util.Calendar a1) throws java.sql.SQLException
    {
        return _rs.getDate(a0, a1);
    }

    public java.sql.Date getDate(java.lang.String a0) throws java.sql.SQLException
    {
        return _rs.getDate(a0);
    }

    public java.sql.Date getDate(java.lang.String a0, java.util.Calendar a1) throws java.sql.SQLException
    {
        return _rs.getDate(a0, a1);
    }

    public java.sql.NClob getNClob(int a0) throws java.sql.SQLException
    {
        return _rs.getNClob(a0);
    }

    public java.sql.NClob getNClob(java.lang.String a0) throws java.sql.SQLException
    {
        return _rs.getNClob(a0);
    }

    public java.sql.Ref getRef(int a0) throws java.sql.SQLException
    {
        return _rs.getRef(a0);
    }

    public java.sql.Ref getRef(java.lang.String a0) throws java.sql.SQLException
    {
        return _rs.getRef(a0);
    }

    public java.sql.ResultSetMetaData getMetaData() throws java.sql.SQLException
    {
        return _rs.getMetaData();
    }

    public java.sql.RowId getRowId(int a0) throws java.sql.SQLException
    {
        return _rs.getRowId(a0);
    }

    public java.sql.RowId getRowId(java.lang.String a0) throws java.sql.SQLException
    {
        return _rs.getRowId(a0);
    }

    public java.sql.SQLWarning getWarnings() throws java.sql.SQLException
    {
        return _rs.getWarnings();
    }

    public java.sql.SQLXML getSQLXML(int a0) throws java.sql.SQLException
    {
        return _rs.getSQLXML(a0);
    }

    public java.sql.SQLXML getSQLXML(java.lang.String a0) throws java.sql.SQLException
    {
        return _rs.getSQLXML(a0);
    }

    public java.sql.Statement getStatement() throws java.sql.SQLException
    {
        return _statement;
    }

    public java.sql.Time getTime(int a0) throws java.sql.SQLException
    {
        return _rs.getTime(a0);
    }

    public java.sql.Time getTime(int a0, java.util.Calendar a1) throws java.sql.SQLException
    {
        return _rs.getTime(a0, a1);
    }

    public java.sql.Time getTime(java.lang.String a0) throws java.sql.SQLException
    {
        return _rs.getTime(a0);
    }

    public java.sql.Time getTime(java.lang.String a0, java.util.Calendar a1) throws java.sql.SQLException
    {
        return _rs.getTime(a0, a1);
    }

    public java.sql.Timestamp getTimestamp(int a0) throws java.sql.SQLException
    {
        return _rs.getTimestamp(a0);
    }

    public java.sql.Timestamp getTimestamp(int a0, java.util.Calendar a1) throws java.sql.SQLException
    {
        return _rs.getTimestamp(a0, a1);
    }

    public java.sql.Timestamp getTimestamp(java.lang.String a0) throws java.sql.SQLException
    {
        return _rs.getTimestamp(a0);
    }

    public java.sql.Timestamp getTimestamp(java.lang.String a0, java.util.Calendar a1) throws java.sql.SQLException
    {
        return _rs.getTimestamp(a0, a1);
    }

    public long getLong(int a0) throws java.sql.SQLException
    {
        return _rs.getLong(a0);
    }

    public long getLong(java.lang.String a0) throws java.sql.SQLException
    {
        return _rs.getLong(a0);
    }

    public short getShort(int a0) throws java.sql.SQLException
    {
        return _rs.getShort(a0);
    }

    public short getShort(java.lang.String a0) throws java.sql.SQLException
    {
        return _rs.getShort(a0);
    }

    public void afterLast() throws java.sql.SQLException
    {
        _rs.afterLast();
    }

    public void beforeFirst() throws java.sql.SQLException
    {
        _rs.beforeFirst();
    }

    public void cancelRowUpdates() throws java.sql.SQLException
    {
        _rs.cancelRowUpdates();
    }

    public void clearWarnings() throws java.sql.SQLException
    {
        _rs.clearWarnings();
    }

    public void close() throws java.sql.SQLException
    {
        _rs.close();
    }

    public void deleteRow() throws java.sql.SQLException
    {
        _rs.deleteRow();
    }

    public void insertRow() throws java.sql.SQLException
    {
        _rs.insertRow();
    }

    public void moveToCurrentRow() throws java.sql.SQLException
    {
        _rs.moveToCurrentRow();
    }

    public void moveToInsertRow() throws java.sql.SQLException
    {
        _rs.moveToInsertRow();
    }

    public void refreshRow() throws java.sql.SQLException
    {
        _rs.refreshRow();
    }

    public void setFetchDirection(int a0) throws java.sql.SQLException
    {
        _rs.setFetchDirection(a0);
    }

    public void setFetchSize(int a0) throws java.sql.SQLException
    {
        _rs.setFetchSize(a0);
    }

    public void updateArray(int a0, java.sql.Array a1) throws java.sql.SQLException
    {
        _rs.updateArray(a0, a1);
    }

    public void updateArray(java.lang.String a0, java.sql.Array a1) throws java.sql.SQLException
    {
        _rs.updateArray(a0, a1);
    }

    public void updateAsciiStream(int a0, java.io.InputStream a1) throws java.sql.SQLException
    {
        _rs.updateAsciiStream(a0, a1);
    }

    public void updateAsciiStream(int a0, java.io.InputStream a1, int a2) throws java.sql.SQLException
    {
        _rs.updateAsciiStream(a0, a1, a2);
    }

    public void updateAsciiStream(int a0, java.io.InputStream a1, long a2) throws java.sql.SQLException
    {
        _rs.updateAsciiStream(a0, a1, a2);
    }

    public void updateAsciiStream(java.lang.String a0, java.io.InputStream a1) throws java.sql.SQLException
    {
        _rs.updateAsciiStream(a0, a1);
    }

    public void updateAsciiStream(java.lang.String a0, java.io.InputStream a1, int a2) throws java.sql.SQLException
    {
        _rs.updateAsciiStream(a0, a1, a2);
    }

    public void updateAsciiStream(java.lang.String a0, java.io.InputStream a1, long a2) throws java.sql.SQLException
    {
        _rs.updateAsciiStream(a0, a1, a2);
    }

    public void updateBigDecimal(int a0, java.math.BigDecimal a1) throws java.sql.SQLException
    {
        _rs.updateBigDecimal(a0, a1);
    }

    public void updateBigDecimal(java.lang.String a0, java.math.BigDecimal a1) throws java.sql.SQLException
    {
        _rs.updateBigDecimal(a0, a1);
    }

    public void updateBinaryStream(int a0, java.io.InputStream a1) throws java.sql.SQLException
    {
        _rs.updateBinaryStream(a0, a1);
    }

    public void updateBinaryStream(int a0, java.io.InputStream a1, int a2) throws java.sql.SQLException
    {
        _rs.updateBinaryStream(a0, a1, a2);
    }

    public void updateBinaryStream(int a0, java.io.InputStream a1, long a2) throws java.sql.SQLException
    {
        _rs.updateBinaryStream(a0, a1, a2);
    }

    public void updateBinaryStream(java.lang.String a0, java.io.InputStream a1) throws java.sql.SQLException
    {
        _rs.updateBinaryStream(a0, a1);
    }

    public void updateBinaryStream(java.lang.String a0, java.io.InputStream a1, int a2) throws java.sql.SQLException
    {
        _rs.updateBinaryStream(a0, a1, a2);
    }

    public void updateBinaryStream(java.lang.String a0, java.io.InputStream a1, long a2) throws java.sql.SQLException
    {
        _rs.updateBinaryStream(a0, a1, a2);
    }

    public void updateBlob(int a0, java.io.InputStream a1) throws java.sql.SQLException
    {
        _rs.updateBlob(a0, a1);
    }

    public void updateBlob(int a0, java.io.InputStream a1, long a2) throws java.sql.SQLException
    {
        _rs.updateBlob(a0, a1, a2);
    }

    public void updateBlob(int a0, java.sql.Blob a1) throws java.sql.SQLException
    {
        _rs.updateBlob(a0, a1);
    }

    public void updateBlob(java.lang.String a0, java.io.InputStream a1) throws java.sql.SQLException
    {
        _rs.updateBlob(a0, a1);
    }

    public void updateBlob(java.lang.String a0, java.io.InputStream a1, long a2) throws java.sql.SQLException
    {
        _rs.updateBlob(a0, a1, a2);
    }

    public void updateBlob(java.lang.String a0, java.sql.Blob a1) throws java.sql.SQLException
    {
        _rs.updateBlob(a0, a1);
    }

    public void updateBoolean(int a0, boolean a1) throws java.sql.SQLException
    {
        _rs.updateBoolean(a0, a1);
    }

    public void updateBoolean(java.lang.String a0, boolean a1) throws java.sql.SQLException
    {
        _rs.updateBoolean(a0, a1);
    }

    public void updateByte(int a0, byte a1) throws java.sql.SQLException
    {
        _rs.updateByte(a0, a1);
    }

    public void updateByte(java.lang.String a0, byte a1) throws java.sql.SQLException
    {
        _rs.updateByte(a0, a1);
    }

    public void updateBytes(int a0, byte[] a1) throws java.sql.SQLException
    {
        _rs.updateBytes(a0, a1);
    }

    public void updateBytes(java.lang.String a0, byte[] a1) throws java.sql.SQLException
    {
        _rs.updateBytes(a0, a1);
    }

    public void updateCharacterStream(int a0, java.io.Reader a1) throws java.sql.SQLException
    {
        _rs.updateCharacterStream(a0, a1);
    }

    public void updateCharacterStream(int a0, java.io.Reader a1, int a2) throws java.sql.SQLException
    {
        _rs.updateCharacterStream(a0, a1, a2);
    }

    public void updateCharacterStream(int a0, java.io.Reader a1, long a2) throws java.sql.SQLException
    {
        _rs.updateCharacterStream(a0, a1, a2);
    }

    public void updateCharacterStream(java.lang.String a0, java.io.Reader a1) throws java.sql.SQLException
    {
        _rs.updateCharacterStream(a0, a1);
    }

    public void updateCharacterStream(java.lang.String a0, java.io.Reader a1, int a2) throws java.sql.SQLException
    {
        _rs.updateCharacterStream(a0, a1, a2);
    }

    public void updateCharacterStream(java.lang.String a0, java.io.Reader a1, long a2) throws java.sql.SQLException
    {
        _rs.updateCharacterStream(a0, a1, a2);
    }

    public void updateClob(int a0, java.io.Reader a1) throws java.sql.SQLException
    {
        _rs.updateClob(a0, a1);
    }

    public void updateClob(int a0, java.io.Reader a1, long a2) throws java.sql.SQLException
    {
        _rs.updateClob(a0, a1, a2);
    }

    public void updateClob(int a0, java.sql.Clob a1) throws java.sql.SQLException
    {
        _rs.updateClob(a0, a1);
    }

    public void updateClob(java.lang.String a0, java.io.Reader a1) throws java.sql.SQLException
    {
        _rs.updateClob(a0, a1);
    }

    public void updateClob(java.lang.String a0, java.io.Reader a1, long a2) throws java.sql.SQLException
    {
        _rs.updateClob(a0, a1, a2);
    }

    public void updateClob(java.lang.String a0, java.sql.Clob a1) throws java.sql.SQLException
    {
        _rs.updateClob(a0, a1);
    }

    public void updateDate(int a0, java.sql.Date a1) throws java.sql.SQLException
    {
        _rs.updateDate(a0, a1);
    }

    public void updateDate(java.lang.String a0, java.sql.Date a1) throws java.sql.SQLException
    {
        _rs.updateDate(a0, a1);
    }

    public void updateDouble(int a0, double a1) throws java.sql.SQLException
    {
        _rs.updateDouble(a0, a1);
    }

    public void updateDouble(java.lang.String a0, double a1) throws java.sql.SQLException
    {
        _rs.updateDouble(a0, a1);
    }

    public void updateFloat(int a0, float a1) throws java.sql.SQLException
    {
        _rs.updateFloat(a0, a1);
    }

    public void updateFloat(java.lang.String a0, float a1) throws java.sql.SQLException
    {
        _rs.updateFloat(a0, a1);
    }

    public void updateInt(int a0, int a1) throws java.sql.SQLException
    {
        _rs.updateInt(a0, a1);
    }

    public void updateInt(java.lang.String a0, int a1) throws java.sql.SQLException
    {
        _rs.updateInt(a0, a1);
    }

    public void updateLong(int a0, long a1) throws java.sql.SQLException
    {
        _rs.updateLong(a0, a1);
    }

    public void updateLong(java.lang.String a0, long a1) throws java.sql.SQLException
    {
        _rs.updateLong(a0, a1);
    }

    public void updateNCharacterStream(int a0, java.io.Reader a1) throws java.sql.SQLException
    {
        _rs.updateNCharacterStream(a0, a1);
    }

    public void updateNCharacterStream(int a0, java.io.Reader a1, long a2) throws java.sql.SQLException
    {
        _rs.updateNCharacterStream(a0, a1, a2);
    }

    public void updateNCharacterStream(java.lang.String a0, java.io.Reader a1) throws java.sql.SQLException
    {
        _rs.updateNCharacterStream(a0, a1);
    }

    public void updateNCharacterStream(java.lang.String a0, java.io.Reader a1, long a2) throws java.sql.SQLException
    {
        _rs.updateNCharacterStream(a0, a1, a2);
    }

    public void updateNClob(int a0, java.io.Reader a1) throws java.sql.SQLException
    {
        _rs.updateNClob(a0, a1);
    }

    public void updateNClob(int a0, java.io.Reader a1, long a2) throws java.sql.SQLException
    {
        _rs.updateNClob(a0, a1, a2);
    }

    public void updateNClob(int a0, java.sql.NClob a1) throws java.sql.SQLException
    {
        _rs.updateNClob(a0, a1);
    }

    public void updateNClob(java.lang.String a0, java.io.Reader a1) throws java.sql.SQLException
    {
        _rs.updateNClob(a0, a1);
    }

    public void updateNClob(java.lang.String a0, java.io.Reader a1, long a2) throws java.sql.SQLException
    {
        _rs.updateNClob(a0, a1, a2);
    }

    public void updateNClob(java.lang.String a0, java.sql.NClob a1) throws java.sql.SQLException
    {
        _rs.updateNClob(a0, a1);
    }

    public void updateNString(int a0, java.lang.String a1) throws java.sql.SQLException
    {
        _rs.updateNString(a0, a1);
    }

    public void updateNString(java.lang.String a0, java.lang.String a1) throws java.sql.SQLException
    {
        _rs.updateNString(a0, a1);
    }

    public void updateNull(int a0) throws java.sql.SQLException
    {
        _rs.updateNull(a0);
    }

    public void updateNull(java.lang.String a0) throws java.sql.SQLException
    {
        _rs.updateNull(a0);
    }

    public void updateObject(int a0, java.lang.Object a1) throws java.sql.SQLException
    {
        _rs.updateObject(a0, a1);
    }

    public void updateObject(int a0, java.lang.Object a1, int a2) throws java.sql.SQLException
    {
        _rs.updateObject(a0, a1, a2);
    }

    public void updateObject(java.lang.String a0, java.lang.Object a1) throws java.sql.SQLException
    {
        _rs.updateObject(a0, a1);
    }

    public void updateObject(java.lang.String a0, java.lang.Object a1, int a2) throws java.sql.SQLException
    {
        _rs.updateObject(a0, a1, a2);
    }

    public void updateRef(int a0, java.sql.Ref a1) throws java.sql.SQLException
    {
        _rs.updateRef(a0, a1);
    }

    public void updateRef(java.lang.String a0, java.sql.Ref a1) throws java.sql.SQLException
    {
        _rs.updateRef(a0, a1);
    }

    public void updateRow() throws java.sql.SQLException
    {
        _rs.updateRow();
    }

    public void updateRowId(int a0, java.sql.RowId a1) throws java.sql.SQLException
    {
        _rs.updateRowId(a0, a1);
    }

    public void updateRowId(java.lang.String a0, java.sql.RowId a1) throws java.sql.SQLException
    {
        _rs.updateRowId(a0, a1);
    }

    public void updateSQLXML(int a0, java.sql.SQLXML a1) throws java.sql.SQLException
    {
        _rs.updateSQLXML(a0, a1);
    }

    public void updateSQLXML(java.lang.String a0, java.sql.SQLXML a1) throws java.sql.SQLException
    {
        _rs.updateSQLXML(a0, a1);
    }

    public void updateShort(int a0, short a1) throws java.sql.SQLException
    {
        _rs.updateShort(a0, a1);
    }

    public void updateShort(java.lang.String a0, short a1) throws java.sql.SQLException
    {
        _rs.updateShort(a0, a1);
    }

    public void updateString(int a0, java.lang.String a1) throws java.sql.SQLException
    {
        _rs.updateString(a0, a1);
    }

    public void updateString(java.lang.String a0, java.lang.String a1) throws java.sql.SQLException
    {
        _rs.updateString(a0, a1);
    }

    public void updateTime(int a0, java.sql.Time a1) throws java.sql.SQLException
    {
        _rs.updateTime(a0, a1);
    }

    public void updateTime(java.lang.String a0, java.sql.Time a1) throws java.sql.SQLException
    {
        _rs.updateTime(a0, a1);
    }

    public void updateTimestamp(int a0, java.sql.Timestamp a1) throws java.sql.SQLException
    {
        _rs.updateTimestamp(a0, a1);
    }

    public void updateTimestamp(java.lang.String a0, java.sql.Timestamp a1) throws java.sql.SQLException
    {
        _rs.updateTimestamp(a0, a1);
    }

}
