/* Stand-in for the outside class DateOperand. */
package com.ralnoro.storage.simplesqlmodel;

public class DateOperand
{
}
