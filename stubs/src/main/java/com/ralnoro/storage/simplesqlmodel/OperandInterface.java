/* Stand-in for the platform storage layer's simple SQL model: an operand of a condition; its toString() is its
 * SQL text. */
package com.ralnoro.storage.simplesqlmodel;

import java.io.Serializable;

public interface OperandInterface extends Serializable
{
}
