/* Stand-in for the in-memory analytic server client's source of signatures: asked for the signature of a table
 * when an action's options carry none. */
package com.ralnoro.lasr;

public interface LASRSignatureRequestHandler
{
    byte[] handleSignatureRequest(LASRActionOptions options, int taskIndex, String tableName);
}
