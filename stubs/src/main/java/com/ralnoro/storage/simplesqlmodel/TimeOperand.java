/* Stand-in for the outside class TimeOperand. */
package com.ralnoro.storage.simplesqlmodel;

public class TimeOperand
{
}
