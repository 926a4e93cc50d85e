/* Stand-in for the outside class Message. */
package com.ralnoro.text;

public class Message
{
    public static String format(ResourceBundle arg0, String arg1, Object[] arg2)
    {
        return null; /*TODO*/
    }
}
