/* Stand-in for the in-memory analytic server client's response of an analytic action (LASRDecisionTreeNodeInfo).
 * The action needs the server's modelling engine, which the in-memory server does not have: LASRClient refuses
 * it, so the client never fills this response; callers may build one themselves. */
package com.ralnoro.lasr.messages;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LASRDecisionTreeNodeInfo extends ResponseMessage
{
    private int _nodeID;
    private int _parentID;
    private int _treeLevel;
    private int _levelID;
    private String _nodeName;
    private String _nodeType;
    private int[] _childIDs;
    private int _dataRecs;
    private int _numMissing;
    private double[] _classificationRatio;
    private double _gainRatio;
    private double _mean;
    private double _std;
    private double[] _lowerBounds;
    private double[] _upperBounds;
    private int _maxLevelNameLen;
    private String _parentVarName;
    private String _targetVarName;
    private String[] _targetLevelNames;
    private int _targetLevelNameLen;
    private int _targetFmtNameLen;
    private double[] _targetBinLowerBounds;
    private double[] _targetBinUpperBounds;
    private int _varLevelNameLen;
    private String[] _varLevelNames;
    private int[] _varLevels;
    private int _varType;
    private int _decisionTreeVarType;
    private int _dominantTargetLevel;
    private String _dominantTargetVarName;
    private double _dominantTargetLowerBound;
    private double _dominantTargetUpperBound;
    private int _treeNodeCount;
    private int _nBinsTarget;

    public int getNodeID()
    {
        return _nodeID;
    }

    public void setNodeID(int nodeID)
    {
        _nodeID = nodeID;
    }

    public int getParentID()
    {
        return _parentID;
    }

    public void setParentID(int parentID)
    {
        _parentID = parentID;
    }

    public int getTreeLevel()
    {
        return _treeLevel;
    }

    public void setTreeLevel(int treeLevel)
    {
        _treeLevel = treeLevel;
    }

    public int getLevelID()
    {
        return _levelID;
    }

    public void setLevelID(int levelID)
    {
        _levelID = levelID;
    }

    public String getNodeName()
    {
        return _nodeName;
    }

    public void setNodeName(String nodeName)
    {
        _nodeName = nodeName;
    }

    public String getNodeType()
    {
        return _nodeType;
    }

    public void setNodeType(String nodeType)
    {
        _nodeType = nodeType;
    }

    public int[] getChildIDs()
    {
        return _childIDs;
    }

    public void setChildIDs(int[] childIDs)
    {
        _childIDs = childIDs;
    }

    public List<Integer> getChildIDsAsList()
    {
        List<Integer> list = new ArrayList<Integer>();
        if (_childIDs != null)
        {
            for (int v : _childIDs)
            {
                list.add(v);
            }
        }
        return list;
    }

    public int getDataRecs()
    {
        return _dataRecs;
    }

    public void setDataRecs(int dataRecs)
    {
        _dataRecs = dataRecs;
    }

    public int getNumMissing()
    {
        return _numMissing;
    }

    public void setNumMissing(int numMissing)
    {
        _numMissing = numMissing;
    }

    public double[] getClassificationRatio()
    {
        return _classificationRatio;
    }

    public void setClassificationRatio(double[] classificationRatio)
    {
        _classificationRatio = classificationRatio;
    }

    public double getGainRatio()
    {
        return _gainRatio;
    }

    public void setGainRatio(double gainRatio)
    {
        _gainRatio = gainRatio;
    }

    public double getMean()
    {
        return _mean;
    }

    public void setMean(double mean)
    {
        _mean = mean;
    }

    public double getStd()
    {
        return _std;
    }

    public void setStd(double std)
    {
        _std = std;
    }

    public double[] getLowerBounds()
    {
        return _lowerBounds;
    }

    public void setLowerBounds(double[] lowerBounds)
    {
        _lowerBounds = lowerBounds;
    }

    public double[] getUpperBounds()
    {
        return _upperBounds;
    }

    public void setUpperBounds(double[] upperBounds)
    {
        _upperBounds = upperBounds;
    }

    public int getMaxLevelNameLen()
    {
        return _maxLevelNameLen;
    }

    public void setMaxLevelNameLen(int maxLevelNameLen)
    {
        _maxLevelNameLen = maxLevelNameLen;
    }

    public String getParentVarName()
    {
        return _parentVarName;
    }

    public void setParentVarName(String parentVarName)
    {
        _parentVarName = parentVarName;
    }

    public String getTargetVarName()
    {
        return _targetVarName;
    }

    public void setTargetVarName(String targetVarName)
    {
        _targetVarName = targetVarName;
    }

    public String[] getTargetLevelNames()
    {
        return _targetLevelNames;
    }

    public void setTargetLevelNames(String[] targetLevelNames)
    {
        _targetLevelNames = targetLevelNames;
    }

    public int getTargetLevelNameLen()
    {
        return _targetLevelNameLen;
    }

    public void setTargetLevelNameLen(int targetLevelNameLen)
    {
        _targetLevelNameLen = targetLevelNameLen;
    }

    public int getTargetFmtNameLen()
    {
        return _targetFmtNameLen;
    }

    public void setTargetFmtNameLen(int targetFmtNameLen)
    {
        _targetFmtNameLen = targetFmtNameLen;
    }

    public double[] getTargetBinLowerBounds()
    {
        return _targetBinLowerBounds;
    }

    public void setTargetBinLowerBounds(double[] targetBinLowerBounds)
    {
        _targetBinLowerBounds = targetBinLowerBounds;
    }

    public double[] getTargetBinUpperBounds()
    {
        return _targetBinUpperBounds;
    }

    public void setTargetBinUpperBounds(double[] targetBinUpperBounds)
    {
        _targetBinUpperBounds = targetBinUpperBounds;
    }

    public int getVarLevelNameLen()
    {
        return _varLevelNameLen;
    }

    public void setVarLevelNameLen(int varLevelNameLen)
    {
        _varLevelNameLen = varLevelNameLen;
    }

    public String[] getVarLevelNames()
    {
        return _varLevelNames;
    }

    public void setVarLevelNames(String[] varLevelNames)
    {
        _varLevelNames = varLevelNames;
    }

    public int[] getVarLevels()
    {
        return _varLevels;
    }

    public void setVarLevels(int[] varLevels)
    {
        _varLevels = varLevels;
    }

    public int getVarType()
    {
        return _varType;
    }

    public void setVarType(int varType)
    {
        _varType = varType;
    }

    public int getDecisionTreeVarType()
    {
        return _decisionTreeVarType;
    }

    public void setDecisionTreeVarType(int decisionTreeVarType)
    {
        _decisionTreeVarType = decisionTreeVarType;
    }

    public int getDominantTargetLevel()
    {
        return _dominantTargetLevel;
    }

    public void setDominantTargetLevel(int dominantTargetLevel)
    {
        _dominantTargetLevel = dominantTargetLevel;
    }

    public String getDominantTargetVarName()
    {
        return _dominantTargetVarName;
    }

    public void setDominantTargetVarName(String dominantTargetVarName)
    {
        _dominantTargetVarName = dominantTargetVarName;
    }

    public double getDominantTargetLowerBound()
    {
        return _dominantTargetLowerBound;
    }

    public void setDominantTargetLowerBound(double dominantTargetLowerBound)
    {
        _dominantTargetLowerBound = dominantTargetLowerBound;
    }

    public double getDominantTargetUpperBound()
    {
        return _dominantTargetUpperBound;
    }

    public void setDominantTargetUpperBound(double dominantTargetUpperBound)
    {
        _dominantTargetUpperBound = dominantTargetUpperBound;
    }

    public int getTreeNodeCount()
    {
        return _treeNodeCount;
    }

    public void setTreeNodeCount(int treeNodeCount)
    {
        _treeNodeCount = treeNodeCount;
    }

    public int getnBinsTarget()
    {
        return _nBinsTarget;
    }

    public void setnBinsTarget(int nBinsTarget)
    {
        _nBinsTarget = nBinsTarget;
    }
}
