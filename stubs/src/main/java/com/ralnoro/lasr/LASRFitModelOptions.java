/* Stand-in for the in-memory analytic server client's options of one action (LASRFitModelOptions): the values
 * that the caller sets and the client reads when it runs the action. */
package com.ralnoro.lasr;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LASRFitModelOptions extends LASRActionOptions
{
    private String[] _classVars;
    private int _distribution;
    private List<LASRFitModelEffect> _effects = new ArrayList<LASRFitModelEffect>();
    private int _fitModelFlags;
    private String _freqVar;
    private String[] _idVarNames;
    private int _linkFuntion;
    private int _maxColumns;
    private String _offsetVar;
    private LASROptimizeOptions _optimization;
    private String _responseVar;
    private int _scoreVarFlags;
    private LASRFitModelScoringCodeOptions _scoringCodeOptions;
    private int _selectTables;
    private Double _slstay;
    private String _weightVar;

    public void setClassVars(String[] classVars)
    {
        _classVars = classVars;
    }

    public void setClassVars(List<String> classVars)
    {
        _classVars = classVars == null ? null : classVars.toArray(new String[0]);
    }

    public String[] getClassVars()
    {
        return _classVars;
    }

    public List<String> getClassVarsAsList()
    {
        return _classVars == null ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(_classVars));
    }

    public void setDistribution(int distribution)
    {
        _distribution = distribution;
    }

    public int getDistribution()
    {
        return _distribution;
    }

    public void setEffects(List<LASRFitModelEffect> effects)
    {
        _effects = effects;
    }

    public List<LASRFitModelEffect> getEffects()
    {
        return _effects;
    }

    public void setFitModelFlags(int fitModelFlags)
    {
        _fitModelFlags = fitModelFlags;
    }

    public int getFitModelFlags()
    {
        return _fitModelFlags;
    }

    public void setFreqVar(String freqVar)
    {
        _freqVar = freqVar;
    }

    public String getFreqVar()
    {
        return _freqVar;
    }

    public void setIdVarNames(String[] idVarNames)
    {
        _idVarNames = idVarNames;
    }

    public void setIdVarNames(List<String> idVarNames)
    {
        _idVarNames = idVarNames == null ? null : idVarNames.toArray(new String[0]);
    }

    public String[] getIdVarNames()
    {
        return _idVarNames;
    }

    public List<String> getIdVarNamesAsList()
    {
        return _idVarNames == null ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(_idVarNames));
    }

    public void setLinkFuntion(int linkFuntion)
    {
        _linkFuntion = linkFuntion;
    }

    public int getLinkFuntion()
    {
        return _linkFuntion;
    }

    public void setMaxColumns(int maxColumns)
    {
        _maxColumns = maxColumns;
    }

    public int getMaxColumns()
    {
        return _maxColumns;
    }

    public void setOffsetVar(String offsetVar)
    {
        _offsetVar = offsetVar;
    }

    public String getOffsetVar()
    {
        return _offsetVar;
    }

    public void setOptimization(LASROptimizeOptions optimization)
    {
        _optimization = optimization;
    }

    public LASROptimizeOptions getOptimization()
    {
        return _optimization;
    }

    public void setResponseVar(String responseVar)
    {
        _responseVar = responseVar;
    }

    public String getResponseVar()
    {
        return _responseVar;
    }

    public void setScoreVarFlags(int scoreVarFlags)
    {
        _scoreVarFlags = scoreVarFlags;
    }

    public int getScoreVarFlags()
    {
        return _scoreVarFlags;
    }

    public void setScoringCodeOptions(LASRFitModelScoringCodeOptions scoringCodeOptions)
    {
        _scoringCodeOptions = scoringCodeOptions;
    }

    public LASRFitModelScoringCodeOptions getScoringCodeOptions()
    {
        return _scoringCodeOptions;
    }

    public void setSelectTables(int selectTables)
    {
        _selectTables = selectTables;
    }

    public int getSelectTables()
    {
        return _selectTables;
    }

    public void setSlstay(Double slstay)
    {
        _slstay = slstay;
    }

    public Double getSlstay()
    {
        return _slstay;
    }

    public void setWeightVar(String weightVar)
    {
        _weightVar = weightVar;
    }

    public String getWeightVar()
    {
        return _weightVar;
    }

    public void addFitModelFlags(int fitModelFlags)
    {
        _fitModelFlags |= fitModelFlags;
    }
}
