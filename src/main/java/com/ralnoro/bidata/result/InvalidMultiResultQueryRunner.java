/*
 * Declares a subclass of InternalMultiResult that adds no members and inherits all its behavior
 * unchanged.
 */
package com.ralnoro.bidata.result;

import com.ralnoro.bidata.result.multiResult.InternalMultiResult;

public class InvalidMultiResultQueryRunner extends InternalMultiResult {
}
