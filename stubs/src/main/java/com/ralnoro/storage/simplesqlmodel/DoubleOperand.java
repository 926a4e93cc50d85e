/* Stand-in for the outside class DoubleOperand. */
package com.ralnoro.storage.simplesqlmodel;

public class DoubleOperand
{
}
