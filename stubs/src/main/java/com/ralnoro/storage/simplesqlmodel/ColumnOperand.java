/* Stand-in for the outside class ColumnOperand. */
package com.ralnoro.storage.simplesqlmodel;

public class ColumnOperand
{
}
