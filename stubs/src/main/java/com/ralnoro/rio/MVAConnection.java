/* Stand-in for the outside class MVAConnection. */
package com.ralnoro.rio;

public class MVAConnection
{
}
