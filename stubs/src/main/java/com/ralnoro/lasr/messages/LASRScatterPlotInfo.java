/* Stand-in for the in-memory analytic server client's response of an analytic action (LASRScatterPlotInfo). The
 * action needs the server's modelling engine, which the in-memory server does not have: LASRClient refuses it,
 * so the client never fills this response; callers may build one themselves. */
package com.ralnoro.lasr.messages;

public class LASRScatterPlotInfo extends ResponseMessage
{

}
