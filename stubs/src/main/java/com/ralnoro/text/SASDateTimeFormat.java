/* Stand-in for the outside class SASDateTimeFormat. */
package com.ralnoro.text;

public class SASDateTimeFormat
{
    public static long SASDateTimeToJavaDate(double arg0)
    {
        return 0L; /*TODO*/
    }

    public static double javaDateToSASDate(long arg0)
    {
        return 0.0; /*TODO*/
    }

    public static double javaDateToSASDateTime(long arg0)
    {
        return 0.0; /*TODO*/
    }
}
