/* Stand-in for the outside class MVAStatement. */
package com.ralnoro.rio;

public class MVAStatement
{
    public void close()
    {
        /*TODO*/
    }
}
