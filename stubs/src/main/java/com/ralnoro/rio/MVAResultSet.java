/* Stand-in for the outside class MVAResultSet. */
package com.ralnoro.rio;

public class MVAResultSet
{
    public Object /*TODO*/ next()
    {
        return null; /*TODO*/
    }

    public Object getObject(int arg0)
    {
        return null; /*TODO*/
    }

    public int getInt(int arg0)
    {
        return 0; /*TODO*/
    }

    public void close()
    {
        /*TODO*/
    }

    public long getLong(int arg0)
    {
        return 0L; /*TODO*/
    }

    public Object /*TODO*/ getString(int arg0)
    {
        return null; /*TODO*/
    }
}
