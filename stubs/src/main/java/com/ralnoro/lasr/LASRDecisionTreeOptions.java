/* Stand-in for the in-memory analytic server client's options of one action (LASRDecisionTreeOptions): the
 * values that the caller sets and the client reads when it runs the action. */
package com.ralnoro.lasr;

import com.ralnoro.lasr.messages.LASRDecisionTreeNodeInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LASRDecisionTreeOptions extends LASRActionOptions
{
    private int _bins;
    private double _confidenceLevel;
    private int _leafSize;
    private int _maxBranches;
    private int _maxLevel;
    private int _mergeBins;
    private int _multiVar;
    private String[] _nominalVarNames;
    private int _pruneTree;
    private LASRFitModelScoringCodeOptions _scoringCode;
    private LASRDecisionTreeNodeInfo[] _scoringTreeNodes;
    private int _targetVarBins;
    private String _targetVarName;
    private int _treeFlag;

    public void setBins(int bins)
    {
        _bins = bins;
    }

    public int getBins()
    {
        return _bins;
    }

    public void setConfidenceLevel(double confidenceLevel)
    {
        _confidenceLevel = confidenceLevel;
    }

    public double getConfidenceLevel()
    {
        return _confidenceLevel;
    }

    public void setLeafSize(int leafSize)
    {
        _leafSize = leafSize;
    }

    public int getLeafSize()
    {
        return _leafSize;
    }

    public void setMaxBranches(int maxBranches)
    {
        _maxBranches = maxBranches;
    }

    public int getMaxBranches()
    {
        return _maxBranches;
    }

    public void setMaxLevel(int maxLevel)
    {
        _maxLevel = maxLevel;
    }

    public int getMaxLevel()
    {
        return _maxLevel;
    }

    public void setMergeBins(int mergeBins)
    {
        _mergeBins = mergeBins;
    }

    public int getMergeBins()
    {
        return _mergeBins;
    }

    public void setMultiVar(int multiVar)
    {
        _multiVar = multiVar;
    }

    public int getMultiVar()
    {
        return _multiVar;
    }

    public void setNominalVarNames(String[] nominalVarNames)
    {
        _nominalVarNames = nominalVarNames;
    }

    public void setNominalVarNames(List<String> nominalVarNames)
    {
        _nominalVarNames = nominalVarNames == null ? null : nominalVarNames.toArray(new String[0]);
    }

    public String[] getNominalVarNames()
    {
        return _nominalVarNames;
    }

    public List<String> getNominalVarNamesAsList()
    {
        return _nominalVarNames == null ? new ArrayList<String>()
            : new ArrayList<String>(Arrays.asList(_nominalVarNames));
    }

    public void setPruneTree(int pruneTree)
    {
        _pruneTree = pruneTree;
    }

    public int getPruneTree()
    {
        return _pruneTree;
    }

    public void setScoringCode(LASRFitModelScoringCodeOptions scoringCode)
    {
        _scoringCode = scoringCode;
    }

    public LASRFitModelScoringCodeOptions getScoringCode()
    {
        return _scoringCode;
    }

    public void setScoringTreeNodes(LASRDecisionTreeNodeInfo[] scoringTreeNodes)
    {
        _scoringTreeNodes = scoringTreeNodes;
    }

    public LASRDecisionTreeNodeInfo[] getScoringTreeNodes()
    {
        return _scoringTreeNodes;
    }

    public void setTargetVarBins(int targetVarBins)
    {
        _targetVarBins = targetVarBins;
    }

    public int getTargetVarBins()
    {
        return _targetVarBins;
    }

    public void setTargetVarName(String targetVarName)
    {
        _targetVarName = targetVarName;
    }

    public String getTargetVarName()
    {
        return _targetVarName;
    }

    public void setTreeFlag(int treeFlag)
    {
        _treeFlag = treeFlag;
    }

    public int getTreeFlag()
    {
        return _treeFlag;
    }

    public void addTreeFlag(int treeFlag)
    {
        _treeFlag |= treeFlag;
    }
}
