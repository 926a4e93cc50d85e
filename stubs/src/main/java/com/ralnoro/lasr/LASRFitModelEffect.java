/* Stand-in for the in-memory analytic server client's part of an action's options (LASRFitModelEffect). */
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
