/* Stand-in for the outside class StringOperand. */
package com.ralnoro.storage.simplesqlmodel;

public class StringOperand
{
}
