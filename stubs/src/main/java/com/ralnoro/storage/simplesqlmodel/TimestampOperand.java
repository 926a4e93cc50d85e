/* Stand-in for the outside class TimestampOperand. */
package com.ralnoro.storage.simplesqlmodel;

public class TimestampOperand
{
}
