/* Stand-in for the report model library (com.ralnoro.bireport): StringColumn, an element of the report model that holds what is set on it. */
package com.ralnoro.bireport.models.data.result;


public class StringColumn extends AbstractResultColumn
{
    private String _encoding;

    public void setEncoding(String encoding)
    {
        _encoding = encoding;
    }
}
