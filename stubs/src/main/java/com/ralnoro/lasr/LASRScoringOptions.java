/* Stand-in for the in-memory analytic server client's options of one action (LASRScoringOptions): the values
 * that the caller sets and the client reads when it runs the action. */
package com.ralnoro.lasr;

public class LASRScoringOptions extends LASRActionOptions
{
    private String _scoringCode;

    public void setScoringCode(String scoringCode)
    {
        _scoringCode = scoringCode;
    }

    public String getScoringCode()
    {
        return _scoringCode;
    }
}
