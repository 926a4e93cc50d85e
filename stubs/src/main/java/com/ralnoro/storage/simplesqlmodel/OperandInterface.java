/* Stand-in for the outside class OperandInterface. */
package com.ralnoro.storage.simplesqlmodel;

public interface OperandInterface
{
}
