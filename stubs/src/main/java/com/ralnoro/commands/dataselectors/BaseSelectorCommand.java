/* Stand-in for the outside class BaseSelectorCommand. */
package com.ralnoro.commands.dataselectors;

public class BaseSelectorCommand
{
}
