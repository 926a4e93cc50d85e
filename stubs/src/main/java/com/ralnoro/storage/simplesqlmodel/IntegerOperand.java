/* Stand-in for the outside class IntegerOperand. */
package com.ralnoro.storage.simplesqlmodel;

public class IntegerOperand
{
}
