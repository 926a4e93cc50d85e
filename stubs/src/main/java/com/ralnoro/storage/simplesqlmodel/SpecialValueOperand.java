/* Stand-in for the outside class SpecialValueOperand. */
package com.ralnoro.storage.simplesqlmodel;

public class SpecialValueOperand
{
}
