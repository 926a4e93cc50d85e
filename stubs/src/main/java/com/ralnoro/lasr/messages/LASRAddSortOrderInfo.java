/* Stand-in for the in-memory analytic server client's response of an action (LASRAddSortOrderInfo): the sort
 * order was added to the table. */
package com.ralnoro.lasr.messages;

public class LASRAddSortOrderInfo extends ResponseMessage
{
}
