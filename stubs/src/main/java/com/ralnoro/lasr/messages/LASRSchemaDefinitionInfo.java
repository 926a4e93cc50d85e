/* Stand-in for the in-memory analytic server client's response of an action (LASRSchemaDefinitionInfo): the
 * values that the client computes from the table it holds. */
package com.ralnoro.lasr.messages;

public class LASRSchemaDefinitionInfo extends ResponseMessage
{

}
