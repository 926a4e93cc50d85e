/*
 * Declares what a node utility can log: plain or indented messages, and collections whose elements
 * a FlowUtilityStringFactory turns into strings; each call returns a logger for chaining.
 */
package com.ralnoro.analytics.crm.flow.client;

import java.util.Collection;

/**
 * Provides ad-hoc logging from inside a node-specific Utility class.
 */
public interface FlowUtilityLogger
{

   public FlowUtilityLogger logWithIndent(int numLevel);

   public FlowUtilityLogger append(Object message);

   public <T> FlowUtilityLogger append(Collection<T> coll, FlowUtilityStringFactory<T> factory);

   public <T> FlowUtilityLogger appendWithIndent(Collection<T> coll, FlowUtilityStringFactory<T> factory, int numLevel);
}
