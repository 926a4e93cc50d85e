/* Stand-in for the outside class Util. */
package com.ralnoro.commands.export;

public class Util
{
}
