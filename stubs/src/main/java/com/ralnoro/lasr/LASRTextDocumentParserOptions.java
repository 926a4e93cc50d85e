/* Stand-in for the in-memory analytic server client's options of one action (LASRTextDocumentParserOptions): the
 * values that the caller sets and the client reads when it runs the action. */
package com.ralnoro.lasr;

public class LASRTextDocumentParserOptions extends LASRActionOptions
{
    private String _binLoc;
    private int _cellWeight;
    private String _documentVarName;
    private int _entity;
    private String _language;
    private int _parseFlags;
    private int _reduceFreq;
    private int _svdDimension;
    private int _svdMaxDimension;
    private int _svdResolution;
    private double _svdTolerance;
    private String _targetVarName;
    private int _tempTableFlags;
    private int _termWeight;
    private String _textVarName;
    private int _topicLabelCount;

    public void setBinLoc(String binLoc)
    {
        _binLoc = binLoc;
    }

    public String getBinLoc()
    {
        return _binLoc;
    }

    public void setCellWeight(int cellWeight)
    {
        _cellWeight = cellWeight;
    }

    public int getCellWeight()
    {
        return _cellWeight;
    }

    public void setDocumentVarName(String documentVarName)
    {
        _documentVarName = documentVarName;
    }

    public String getDocumentVarName()
    {
        return _documentVarName;
    }

    public void setEntity(int entity)
    {
        _entity = entity;
    }

    public int getEntity()
    {
        return _entity;
    }

    public void setLanguage(String language)
    {
        _language = language;
    }

    public String getLanguage()
    {
        return _language;
    }

    public void setParseFlags(int parseFlags)
    {
        _parseFlags = parseFlags;
    }

    public int getParseFlags()
    {
        return _parseFlags;
    }

    public void setReduceFreq(int reduceFreq)
    {
        _reduceFreq = reduceFreq;
    }

    public int getReduceFreq()
    {
        return _reduceFreq;
    }

    public void setSvdDimension(int svdDimension)
    {
        _svdDimension = svdDimension;
    }

    public int getSvdDimension()
    {
        return _svdDimension;
    }

    public void setSvdMaxDimension(int svdMaxDimension)
    {
        _svdMaxDimension = svdMaxDimension;
    }

    public int getSvdMaxDimension()
    {
        return _svdMaxDimension;
    }

    public void setSvdResolution(int svdResolution)
    {
        _svdResolution = svdResolution;
    }

    public int getSvdResolution()
    {
        return _svdResolution;
    }

    public void setSvdTolerance(double svdTolerance)
    {
        _svdTolerance = svdTolerance;
    }

    public double getSvdTolerance()
    {
        return _svdTolerance;
    }

    public void setTargetVarName(String targetVarName)
    {
        _targetVarName = targetVarName;
    }

    public String getTargetVarName()
    {
        return _targetVarName;
    }

    public void setTempTableFlags(int tempTableFlags)
    {
        _tempTableFlags = tempTableFlags;
    }

    public int getTempTableFlags()
    {
        return _tempTableFlags;
    }

    public void setTermWeight(int termWeight)
    {
        _termWeight = termWeight;
    }

    public int getTermWeight()
    {
        return _termWeight;
    }

    public void setTextVarName(String textVarName)
    {
        _textVarName = textVarName;
    }

    public String getTextVarName()
    {
        return _textVarName;
    }

    public void setTopicLabelCount(int topicLabelCount)
    {
        _topicLabelCount = topicLabelCount;
    }

    public int getTopicLabelCount()
    {
        return _topicLabelCount;
    }
}
