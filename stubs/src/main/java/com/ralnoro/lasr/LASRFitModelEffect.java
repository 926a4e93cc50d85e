/* Stand-in for the in-memory analytic server client's effect of a model fit: its name and the ids of its
 * variables. */
package com.ralnoro.lasr;

public class LASRFitModelEffect
{
    private int[] _varIDs;
    private String _effectName;

    public void setVarIDs(int[] varIDs)
    {
        _varIDs = varIDs;
    }

    public void setEffectName(String effectName)
    {
        _effectName = effectName;
    }
}
