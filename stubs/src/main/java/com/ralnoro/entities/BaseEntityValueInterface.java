/* Stand-in for the outside class BaseEntityValueInterface. */
package com.ralnoro.entities;

public interface BaseEntityValueInterface
{
    Object /*TODO*/ setAttribute(String arg0, String arg1);

    Object /*TODO*/ setAttribute(String arg0, OutputType arg1);
}
