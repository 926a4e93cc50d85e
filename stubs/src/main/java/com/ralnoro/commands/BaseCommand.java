/* Stand-in for the outside class BaseCommand. */
package com.ralnoro.commands;

public class BaseCommand
{
}
