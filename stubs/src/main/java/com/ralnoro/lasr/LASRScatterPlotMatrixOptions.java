/* Stand-in for the in-memory analytic server client's options of one action (LASRScatterPlotMatrixOptions): the
 * values that the caller sets and the client reads when it runs the action. */
package com.ralnoro.lasr;

public class LASRScatterPlotMatrixOptions extends LASRActionOptions
{
}
