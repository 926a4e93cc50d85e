/* Stand-in for the outside class SASScope. */
package com.ralnoro.codepolicy;

public class SASScope
{
}
