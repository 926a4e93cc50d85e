/* Stand-in for the platform storage layer's simple SQL model: an operand of a condition; its toString() is its
 * SQL text. */
package com.ralnoro.storage.simplesqlmodel;

public interface OperandInterface
{
}
