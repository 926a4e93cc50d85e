/* Stand-in for the platform storage layer's simple SQL model: a column, written as its name (a name literal
 * 'name'n where the name is not a plain name). */
package com.ralnoro.storage.simplesqlmodel;

public class ColumnOperand implements OperandInterface
{
    private static final long serialVersionUID = 1L;

    private final ColumnInfo _column;

    public ColumnOperand(ColumnInfo column)
    {
        _column = column;
    }

    public ColumnInfo getColumn()
    {
        return _column;
    }

    public String toString()
    {
        String n = _column.getName();
        return n.matches("[A-Za-z_][A-Za-z0-9_]*") ? n : "'" + n.replace("'", "''") + "'n";
    }
}
