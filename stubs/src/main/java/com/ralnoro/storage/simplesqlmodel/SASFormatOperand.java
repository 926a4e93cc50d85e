/* Stand-in for the outside class SASFormatOperand. */
package com.ralnoro.storage.simplesqlmodel;

public class SASFormatOperand
{
}
