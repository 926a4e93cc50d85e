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

    public <T> T getObject(int columnIndex, java.lang.Class<T> type) throws java.sql.SQLException
    {
        return _rs.getObject(columnIndex, type);
    }

    public <T> T getObject(java.lang.String columnLabel, java.lang.Class<T> type) throws java.sql.SQLException
    {
        return _rs.getObject(columnLabel, type);
    }

    public <T> T unwrap(java.lang.Class<T> iface) throws java.sql.SQLException
    {
        return _rs.unwrap(iface);
    }

    public boolean absolute(int row) throws java.sql.SQLException
    {
        return _rs.absolute(row);
    }

    public boolean first() throws java.sql.SQLException
    {
        return _rs.first();
    }

    public boolean getBoolean(int columnIndex) throws java.sql.SQLException
    {
        return _rs.getBoolean(columnIndex);
    }

    public boolean getBoolean(java.lang.String columnLabel) throws java.sql.SQLException
    {
        return _rs.getBoolean(columnLabel);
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

    public boolean relative(int rows) throws java.sql.SQLException
    {
        return _rs.relative(rows);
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

    public boolean isWrapperFor(java.lang.Class<?> iface) throws java.sql.SQLException
    {
        return _rs.isWrapperFor(iface);
    }

    public byte getByte(int columnIndex) throws java.sql.SQLException
    {
        return _rs.getByte(columnIndex);
    }

    public byte getByte(java.lang.String columnLabel) throws java.sql.SQLException
    {
        return _rs.getByte(columnLabel);
    }

    public byte[] getBytes(int columnIndex) throws java.sql.SQLException
    {
        return _rs.getBytes(columnIndex);
    }

    public byte[] getBytes(java.lang.String columnLabel) throws java.sql.SQLException
    {
        return _rs.getBytes(columnLabel);
    }

    public double getDouble(int columnIndex) throws java.sql.SQLException
    {
        return _rs.getDouble(columnIndex);
    }

    public double getDouble(java.lang.String columnLabel) throws java.sql.SQLException
    {
        return _rs.getDouble(columnLabel);
    }

    public float getFloat(int columnIndex) throws java.sql.SQLException
    {
        return _rs.getFloat(columnIndex);
    }

    public float getFloat(java.lang.String columnLabel) throws java.sql.SQLException
    {
        return _rs.getFloat(columnLabel);
    }

    public int findColumn(java.lang.String columnLabel) throws java.sql.SQLException
    {
        return _rs.findColumn(columnLabel);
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

    public int getInt(int columnIndex) throws java.sql.SQLException
    {
        return _rs.getInt(columnIndex);
    }

    public int getInt(java.lang.String columnLabel) throws java.sql.SQLException
    {
        return _rs.getInt(columnLabel);
    }

    public int getRow() throws java.sql.SQLException
    {
        return _rs.getRow();
    }

    public int getType() throws java.sql.SQLException
    {
        return _rs.getType();
    }

    public java.io.InputStream getAsciiStream(int columnIndex) throws java.sql.SQLException
    {
        return _rs.getAsciiStream(columnIndex);
    }

    public java.io.InputStream getAsciiStream(java.lang.String columnLabel) throws java.sql.SQLException
    {
        return _rs.getAsciiStream(columnLabel);
    }

    public java.io.InputStream getBinaryStream(int columnIndex) throws java.sql.SQLException
    {
        return _rs.getBinaryStream(columnIndex);
    }

    public java.io.InputStream getBinaryStream(java.lang.String columnLabel) throws java.sql.SQLException
    {
        return _rs.getBinaryStream(columnLabel);
    }

    public java.io.InputStream getUnicodeStream(int columnIndex) throws java.sql.SQLException
    {
        return _rs.getUnicodeStream(columnIndex);
    }

    public java.io.InputStream getUnicodeStream(java.lang.String columnLabel) throws java.sql.SQLException
    {
        return _rs.getUnicodeStream(columnLabel);
    }

    public java.io.Reader getCharacterStream(int columnIndex) throws java.sql.SQLException
    {
        return _rs.getCharacterStream(columnIndex);
    }

    public java.io.Reader getCharacterStream(java.lang.String columnLabel) throws java.sql.SQLException
    {
        return _rs.getCharacterStream(columnLabel);
    }

    public java.io.Reader getNCharacterStream(int columnIndex) throws java.sql.SQLException
    {
        return _rs.getNCharacterStream(columnIndex);
    }

    public java.io.Reader getNCharacterStream(java.lang.String columnLabel) throws java.sql.SQLException
    {
        return _rs.getNCharacterStream(columnLabel);
    }

    public java.lang.Object getObject(int columnIndex) throws java.sql.SQLException
    {
        return _rs.getObject(columnIndex);
    }

    public java.lang.Object getObject(int columnIndex, java.util.Map<java.lang.String, java.lang.Class<?>> map) throws java.sql.SQLException
    {
        return _rs.getObject(columnIndex, map);
    }

    public java.lang.Object getObject(java.lang.String columnLabel) throws java.sql.SQLException
    {
        return _rs.getObject(columnLabel);
    }

    public java.lang.Object getObject(java.lang.String columnLabel, java.util.Map<java.lang.String, java.lang.Class<?>> map) throws java.sql.SQLException
    {
        return _rs.getObject(columnLabel, map);
    }

    public java.lang.String getCursorName() throws java.sql.SQLException
    {
        return _rs.getCursorName();
    }

    public java.lang.String getNString(int columnIndex) throws java.sql.SQLException
    {
        return _rs.getNString(columnIndex);
    }

    public java.lang.String getNString(java.lang.String columnLabel) throws java.sql.SQLException
    {
        return _rs.getNString(columnLabel);
    }

    public java.lang.String getString(int columnIndex) throws java.sql.SQLException
    {
        return _rs.getString(columnIndex);
    }

    public java.lang.String getString(java.lang.String columnLabel) throws java.sql.SQLException
    {
        return _rs.getString(columnLabel);
    }

    public java.math.BigDecimal getBigDecimal(int columnIndex) throws java.sql.SQLException
    {
        return _rs.getBigDecimal(columnIndex);
    }

    public java.math.BigDecimal getBigDecimal(int columnIndex, int scale) throws java.sql.SQLException
    {
        return _rs.getBigDecimal(columnIndex, scale);
    }

    public java.math.BigDecimal getBigDecimal(java.lang.String columnLabel) throws java.sql.SQLException
    {
        return _rs.getBigDecimal(columnLabel);
    }

    public java.math.BigDecimal getBigDecimal(java.lang.String columnLabel, int scale) throws java.sql.SQLException
    {
        return _rs.getBigDecimal(columnLabel, scale);
    }

    public java.net.URL getURL(int columnIndex) throws java.sql.SQLException
    {
        return _rs.getURL(columnIndex);
    }

    public java.net.URL getURL(java.lang.String columnLabel) throws java.sql.SQLException
    {
        return _rs.getURL(columnLabel);
    }

    public java.sql.Array getArray(int columnIndex) throws java.sql.SQLException
    {
        return _rs.getArray(columnIndex);
    }

    public java.sql.Array getArray(java.lang.String columnLabel) throws java.sql.SQLException
    {
        return _rs.getArray(columnLabel);
    }

    public java.sql.Blob getBlob(int columnIndex) throws java.sql.SQLException
    {
        return _rs.getBlob(columnIndex);
    }

    public java.sql.Blob getBlob(java.lang.String columnLabel) throws java.sql.SQLException
    {
        return _rs.getBlob(columnLabel);
    }

    public java.sql.Clob getClob(int columnIndex) throws java.sql.SQLException
    {
        return _rs.getClob(columnIndex);
    }

    public java.sql.Clob getClob(java.lang.String columnLabel) throws java.sql.SQLException
    {
        return _rs.getClob(columnLabel);
    }

    public java.sql.Date getDate(int columnIndex) throws java.sql.SQLException
    {
        return _rs.getDate(columnIndex);
    }

    public java.sql.Date getDate(int columnIndex, java.util.Calendar cal) throws java.sql.SQLException
    {
        return _rs.getDate(columnIndex, cal);
    }

    public java.sql.Date getDate(java.lang.String columnLabel) throws java.sql.SQLException
    {
        return _rs.getDate(columnLabel);
    }

    public java.sql.Date getDate(java.lang.String columnLabel, java.util.Calendar cal) throws java.sql.SQLException
    {
        return _rs.getDate(columnLabel, cal);
    }

    public java.sql.NClob getNClob(int columnIndex) throws java.sql.SQLException
    {
        return _rs.getNClob(columnIndex);
    }

    public java.sql.NClob getNClob(java.lang.String columnLabel) throws java.sql.SQLException
    {
        return _rs.getNClob(columnLabel);
    }

    public java.sql.Ref getRef(int columnIndex) throws java.sql.SQLException
    {
        return _rs.getRef(columnIndex);
    }

    public java.sql.Ref getRef(java.lang.String columnLabel) throws java.sql.SQLException
    {
        return _rs.getRef(columnLabel);
    }

    public java.sql.ResultSetMetaData getMetaData() throws java.sql.SQLException
    {
        return _rs.getMetaData();
    }

    public java.sql.RowId getRowId(int columnIndex) throws java.sql.SQLException
    {
        return _rs.getRowId(columnIndex);
    }

    public java.sql.RowId getRowId(java.lang.String columnLabel) throws java.sql.SQLException
    {
        return _rs.getRowId(columnLabel);
    }

    public java.sql.SQLWarning getWarnings() throws java.sql.SQLException
    {
        return _rs.getWarnings();
    }

    public java.sql.SQLXML getSQLXML(int columnIndex) throws java.sql.SQLException
    {
        return _rs.getSQLXML(columnIndex);
    }

    public java.sql.SQLXML getSQLXML(java.lang.String columnLabel) throws java.sql.SQLException
    {
        return _rs.getSQLXML(columnLabel);
    }

    public java.sql.Statement getStatement() throws java.sql.SQLException
    {
        return _statement;
    }

    public java.sql.Time getTime(int columnIndex) throws java.sql.SQLException
    {
        return _rs.getTime(columnIndex);
    }

    public java.sql.Time getTime(int columnIndex, java.util.Calendar cal) throws java.sql.SQLException
    {
        return _rs.getTime(columnIndex, cal);
    }

    public java.sql.Time getTime(java.lang.String columnLabel) throws java.sql.SQLException
    {
        return _rs.getTime(columnLabel);
    }

    public java.sql.Time getTime(java.lang.String columnLabel, java.util.Calendar cal) throws java.sql.SQLException
    {
        return _rs.getTime(columnLabel, cal);
    }

    public java.sql.Timestamp getTimestamp(int columnIndex) throws java.sql.SQLException
    {
        return _rs.getTimestamp(columnIndex);
    }

    public java.sql.Timestamp getTimestamp(int columnIndex, java.util.Calendar cal) throws java.sql.SQLException
    {
        return _rs.getTimestamp(columnIndex, cal);
    }

    public java.sql.Timestamp getTimestamp(java.lang.String columnLabel) throws java.sql.SQLException
    {
        return _rs.getTimestamp(columnLabel);
    }

    public java.sql.Timestamp getTimestamp(java.lang.String columnLabel, java.util.Calendar cal) throws java.sql.SQLException
    {
        return _rs.getTimestamp(columnLabel, cal);
    }

    public long getLong(int columnIndex) throws java.sql.SQLException
    {
        return _rs.getLong(columnIndex);
    }

    public long getLong(java.lang.String columnLabel) throws java.sql.SQLException
    {
        return _rs.getLong(columnLabel);
    }

    public short getShort(int columnIndex) throws java.sql.SQLException
    {
        return _rs.getShort(columnIndex);
    }

    public short getShort(java.lang.String columnLabel) throws java.sql.SQLException
    {
        return _rs.getShort(columnLabel);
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

    public void setFetchDirection(int direction) throws java.sql.SQLException
    {
        _rs.setFetchDirection(direction);
    }

    public void setFetchSize(int rows) throws java.sql.SQLException
    {
        _rs.setFetchSize(rows);
    }

    public void updateArray(int columnIndex, java.sql.Array x) throws java.sql.SQLException
    {
        _rs.updateArray(columnIndex, x);
    }

    public void updateArray(java.lang.String columnLabel, java.sql.Array x) throws java.sql.SQLException
    {
        _rs.updateArray(columnLabel, x);
    }

    public void updateAsciiStream(int columnIndex, java.io.InputStream x) throws java.sql.SQLException
    {
        _rs.updateAsciiStream(columnIndex, x);
    }

    public void updateAsciiStream(int columnIndex, java.io.InputStream x, int length) throws java.sql.SQLException
    {
        _rs.updateAsciiStream(columnIndex, x, length);
    }

    public void updateAsciiStream(int columnIndex, java.io.InputStream x, long length) throws java.sql.SQLException
    {
        _rs.updateAsciiStream(columnIndex, x, length);
    }

    public void updateAsciiStream(java.lang.String columnLabel, java.io.InputStream x) throws java.sql.SQLException
    {
        _rs.updateAsciiStream(columnLabel, x);
    }

    public void updateAsciiStream(java.lang.String columnLabel, java.io.InputStream x, int length) throws java.sql.SQLException
    {
        _rs.updateAsciiStream(columnLabel, x, length);
    }

    public void updateAsciiStream(java.lang.String columnLabel, java.io.InputStream x, long length) throws java.sql.SQLException
    {
        _rs.updateAsciiStream(columnLabel, x, length);
    }

    public void updateBigDecimal(int columnIndex, java.math.BigDecimal x) throws java.sql.SQLException
    {
        _rs.updateBigDecimal(columnIndex, x);
    }

    public void updateBigDecimal(java.lang.String columnLabel, java.math.BigDecimal x) throws java.sql.SQLException
    {
        _rs.updateBigDecimal(columnLabel, x);
    }

    public void updateBinaryStream(int columnIndex, java.io.InputStream x) throws java.sql.SQLException
    {
        _rs.updateBinaryStream(columnIndex, x);
    }

    public void updateBinaryStream(int columnIndex, java.io.InputStream x, int length) throws java.sql.SQLException
    {
        _rs.updateBinaryStream(columnIndex, x, length);
    }

    public void updateBinaryStream(int columnIndex, java.io.InputStream x, long length) throws java.sql.SQLException
    {
        _rs.updateBinaryStream(columnIndex, x, length);
    }

    public void updateBinaryStream(java.lang.String columnLabel, java.io.InputStream x) throws java.sql.SQLException
    {
        _rs.updateBinaryStream(columnLabel, x);
    }

    public void updateBinaryStream(java.lang.String columnLabel, java.io.InputStream x, int length) throws java.sql.SQLException
    {
        _rs.updateBinaryStream(columnLabel, x, length);
    }

    public void updateBinaryStream(java.lang.String columnLabel, java.io.InputStream x, long length) throws java.sql.SQLException
    {
        _rs.updateBinaryStream(columnLabel, x, length);
    }

    public void updateBlob(int columnIndex, java.io.InputStream inputStream) throws java.sql.SQLException
    {
        _rs.updateBlob(columnIndex, inputStream);
    }

    public void updateBlob(int columnIndex, java.io.InputStream inputStream, long length) throws java.sql.SQLException
    {
        _rs.updateBlob(columnIndex, inputStream, length);
    }

    public void updateBlob(int columnIndex, java.sql.Blob x) throws java.sql.SQLException
    {
        _rs.updateBlob(columnIndex, x);
    }

    public void updateBlob(java.lang.String columnLabel, java.io.InputStream inputStream) throws java.sql.SQLException
    {
        _rs.updateBlob(columnLabel, inputStream);
    }

    public void updateBlob(java.lang.String columnLabel, java.io.InputStream inputStream, long length) throws java.sql.SQLException
    {
        _rs.updateBlob(columnLabel, inputStream, length);
    }

    public void updateBlob(java.lang.String columnLabel, java.sql.Blob x) throws java.sql.SQLException
    {
        _rs.updateBlob(columnLabel, x);
    }

    public void updateBoolean(int columnIndex, boolean x) throws java.sql.SQLException
    {
        _rs.updateBoolean(columnIndex, x);
    }

    public void updateBoolean(java.lang.String columnLabel, boolean x) throws java.sql.SQLException
    {
        _rs.updateBoolean(columnLabel, x);
    }

    public void updateByte(int columnIndex, byte x) throws java.sql.SQLException
    {
        _rs.updateByte(columnIndex, x);
    }

    public void updateByte(java.lang.String columnLabel, byte x) throws java.sql.SQLException
    {
        _rs.updateByte(columnLabel, x);
    }

    public void updateBytes(int columnIndex, byte[] x) throws java.sql.SQLException
    {
        _rs.updateBytes(columnIndex, x);
    }

    public void updateBytes(java.lang.String columnLabel, byte[] x) throws java.sql.SQLException
    {
        _rs.updateBytes(columnLabel, x);
    }

    public void updateCharacterStream(int columnIndex, java.io.Reader x) throws java.sql.SQLException
    {
        _rs.updateCharacterStream(columnIndex, x);
    }

    public void updateCharacterStream(int columnIndex, java.io.Reader x, int length) throws java.sql.SQLException
    {
        _rs.updateCharacterStream(columnIndex, x, length);
    }

    public void updateCharacterStream(int columnIndex, java.io.Reader x, long length) throws java.sql.SQLException
    {
        _rs.updateCharacterStream(columnIndex, x, length);
    }

    public void updateCharacterStream(java.lang.String columnLabel, java.io.Reader reader) throws java.sql.SQLException
    {
        _rs.updateCharacterStream(columnLabel, reader);
    }

    public void updateCharacterStream(java.lang.String columnLabel, java.io.Reader reader, int length) throws java.sql.SQLException
    {
        _rs.updateCharacterStream(columnLabel, reader, length);
    }

    public void updateCharacterStream(java.lang.String columnLabel, java.io.Reader reader, long length) throws java.sql.SQLException
    {
        _rs.updateCharacterStream(columnLabel, reader, length);
    }

    public void updateClob(int columnIndex, java.io.Reader reader) throws java.sql.SQLException
    {
        _rs.updateClob(columnIndex, reader);
    }

    public void updateClob(int columnIndex, java.io.Reader reader, long length) throws java.sql.SQLException
    {
        _rs.updateClob(columnIndex, reader, length);
    }

    public void updateClob(int columnIndex, java.sql.Clob x) throws java.sql.SQLException
    {
        _rs.updateClob(columnIndex, x);
    }

    public void updateClob(java.lang.String columnLabel, java.io.Reader reader) throws java.sql.SQLException
    {
        _rs.updateClob(columnLabel, reader);
    }

    public void updateClob(java.lang.String columnLabel, java.io.Reader reader, long length) throws java.sql.SQLException
    {
        _rs.updateClob(columnLabel, reader, length);
    }

    public void updateClob(java.lang.String columnLabel, java.sql.Clob x) throws java.sql.SQLException
    {
        _rs.updateClob(columnLabel, x);
    }

    public void updateDate(int columnIndex, java.sql.Date x) throws java.sql.SQLException
    {
        _rs.updateDate(columnIndex, x);
    }

    public void updateDate(java.lang.String columnLabel, java.sql.Date x) throws java.sql.SQLException
    {
        _rs.updateDate(columnLabel, x);
    }

    public void updateDouble(int columnIndex, double x) throws java.sql.SQLException
    {
        _rs.updateDouble(columnIndex, x);
    }

    public void updateDouble(java.lang.String columnLabel, double x) throws java.sql.SQLException
    {
        _rs.updateDouble(columnLabel, x);
    }

    public void updateFloat(int columnIndex, float x) throws java.sql.SQLException
    {
        _rs.updateFloat(columnIndex, x);
    }

    public void updateFloat(java.lang.String columnLabel, float x) throws java.sql.SQLException
    {
        _rs.updateFloat(columnLabel, x);
    }

    public void updateInt(int columnIndex, int x) throws java.sql.SQLException
    {
        _rs.updateInt(columnIndex, x);
    }

    public void updateInt(java.lang.String columnLabel, int x) throws java.sql.SQLException
    {
        _rs.updateInt(columnLabel, x);
    }

    public void updateLong(int columnIndex, long x) throws java.sql.SQLException
    {
        _rs.updateLong(columnIndex, x);
    }

    public void updateLong(java.lang.String columnLabel, long x) throws java.sql.SQLException
    {
        _rs.updateLong(columnLabel, x);
    }

    public void updateNCharacterStream(int columnIndex, java.io.Reader x) throws java.sql.SQLException
    {
        _rs.updateNCharacterStream(columnIndex, x);
    }

    public void updateNCharacterStream(int columnIndex, java.io.Reader x, long length) throws java.sql.SQLException
    {
        _rs.updateNCharacterStream(columnIndex, x, length);
    }

    public void updateNCharacterStream(java.lang.String columnLabel, java.io.Reader reader) throws java.sql.SQLException
    {
        _rs.updateNCharacterStream(columnLabel, reader);
    }

    public void updateNCharacterStream(java.lang.String columnLabel, java.io.Reader reader, long length) throws java.sql.SQLException
    {
        _rs.updateNCharacterStream(columnLabel, reader, length);
    }

    public void updateNClob(int columnIndex, java.io.Reader reader) throws java.sql.SQLException
    {
        _rs.updateNClob(columnIndex, reader);
    }

    public void updateNClob(int columnIndex, java.io.Reader reader, long length) throws java.sql.SQLException
    {
        _rs.updateNClob(columnIndex, reader, length);
    }

    public void updateNClob(int columnIndex, java.sql.NClob nClob) throws java.sql.SQLException
    {
        _rs.updateNClob(columnIndex, nClob);
    }

    public void updateNClob(java.lang.String columnLabel, java.io.Reader reader) throws java.sql.SQLException
    {
        _rs.updateNClob(columnLabel, reader);
    }

    public void updateNClob(java.lang.String columnLabel, java.io.Reader reader, long length) throws java.sql.SQLException
    {
        _rs.updateNClob(columnLabel, reader, length);
    }

    public void updateNClob(java.lang.String columnLabel, java.sql.NClob nClob) throws java.sql.SQLException
    {
        _rs.updateNClob(columnLabel, nClob);
    }

    public void updateNString(int columnIndex, java.lang.String nString) throws java.sql.SQLException
    {
        _rs.updateNString(columnIndex, nString);
    }

    public void updateNString(java.lang.String columnLabel, java.lang.String nString) throws java.sql.SQLException
    {
        _rs.updateNString(columnLabel, nString);
    }

    public void updateNull(int columnIndex) throws java.sql.SQLException
    {
        _rs.updateNull(columnIndex);
    }

    public void updateNull(java.lang.String columnLabel) throws java.sql.SQLException
    {
        _rs.updateNull(columnLabel);
    }

    public void updateObject(int columnIndex, java.lang.Object x) throws java.sql.SQLException
    {
        _rs.updateObject(columnIndex, x);
    }

    public void updateObject(int columnIndex, java.lang.Object x, int scaleOrLength) throws java.sql.SQLException
    {
        _rs.updateObject(columnIndex, x, scaleOrLength);
    }

    public void updateObject(java.lang.String columnLabel, java.lang.Object x) throws java.sql.SQLException
    {
        _rs.updateObject(columnLabel, x);
    }

    public void updateObject(java.lang.String columnLabel, java.lang.Object x, int scaleOrLength) throws java.sql.SQLException
    {
        _rs.updateObject(columnLabel, x, scaleOrLength);
    }

    public void updateRef(int columnIndex, java.sql.Ref x) throws java.sql.SQLException
    {
        _rs.updateRef(columnIndex, x);
    }

    public void updateRef(java.lang.String columnLabel, java.sql.Ref x) throws java.sql.SQLException
    {
        _rs.updateRef(columnLabel, x);
    }

    public void updateRow() throws java.sql.SQLException
    {
        _rs.updateRow();
    }

    public void updateRowId(int columnIndex, java.sql.RowId x) throws java.sql.SQLException
    {
        _rs.updateRowId(columnIndex, x);
    }

    public void updateRowId(java.lang.String columnLabel, java.sql.RowId x) throws java.sql.SQLException
    {
        _rs.updateRowId(columnLabel, x);
    }

    public void updateSQLXML(int columnIndex, java.sql.SQLXML xmlObject) throws java.sql.SQLException
    {
        _rs.updateSQLXML(columnIndex, xmlObject);
    }

    public void updateSQLXML(java.lang.String columnLabel, java.sql.SQLXML xmlObject) throws java.sql.SQLException
    {
        _rs.updateSQLXML(columnLabel, xmlObject);
    }

    public void updateShort(int columnIndex, short x) throws java.sql.SQLException
    {
        _rs.updateShort(columnIndex, x);
    }

    public void updateShort(java.lang.String columnLabel, short x) throws java.sql.SQLException
    {
        _rs.updateShort(columnLabel, x);
    }

    public void updateString(int columnIndex, java.lang.String x) throws java.sql.SQLException
    {
        _rs.updateString(columnIndex, x);
    }

    public void updateString(java.lang.String columnLabel, java.lang.String x) throws java.sql.SQLException
    {
        _rs.updateString(columnLabel, x);
    }

    public void updateTime(int columnIndex, java.sql.Time x) throws java.sql.SQLException
    {
        _rs.updateTime(columnIndex, x);
    }

    public void updateTime(java.lang.String columnLabel, java.sql.Time x) throws java.sql.SQLException
    {
        _rs.updateTime(columnLabel, x);
    }

    public void updateTimestamp(int columnIndex, java.sql.Timestamp x) throws java.sql.SQLException
    {
        _rs.updateTimestamp(columnIndex, x);
    }

    public void updateTimestamp(java.lang.String columnLabel, java.sql.Timestamp x) throws java.sql.SQLException
    {
        _rs.updateTimestamp(columnLabel, x);
    }

}
