/* Stand-in for the platform storage layer's simple SQL model: the name of a format, as the second operand of
 * PUT. */
package com.ralnoro.storage.simplesqlmodel;

public class SASFormatOperand implements OperandInterface
{
    private static final long serialVersionUID = 1L;

    private final String _format;

    public SASFormatOperand(String format)
    {
        _format = format;
    }

    public String getFormat()
    {
        return _format;
    }

    public String toString()
    {
        return _format.endsWith(".") || _format.matches(".*\\.\\d*$") ? _format : _format + ".";
    }
}
