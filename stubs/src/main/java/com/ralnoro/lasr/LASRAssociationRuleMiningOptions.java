/* Stand-in for the in-memory analytic server client's options of one action (LASRAssociationRuleMiningOptions):
 * the values that the caller sets and the client reads when it runs the action. */
package com.ralnoro.lasr;

public class LASRAssociationRuleMiningOptions extends LASRActionOptions
{
    private int _aRMFlags;
    private String _itemFormatName;
    private String _itemVarName;
    private int _seqItemsetFilter;
    private double _seqMaxDuration;
    private int _seqMaxNumItems;
    private double _seqMaxSupport;
    private double _seqMaxWindow;
    private double _seqMinDuration;
    private int _seqMinNumItems;
    private double _seqMinSupport;
    private double _seqMinWindow;
    private int _seqTimeAgg;
    private int _seqWeightAgg;
    private int _seqWeightItemAgg;
    private String _seqWeightVarName;
    private String _timeVarName;
    private String _tranFormatName;
    private String _tranVarName;

    public void setARMFlags(int aRMFlags)
    {
        _aRMFlags = aRMFlags;
    }

    public int getARMFlags()
    {
        return _aRMFlags;
    }

    public void setItemFormatName(String itemFormatName)
    {
        _itemFormatName = itemFormatName;
    }

    public String getItemFormatName()
    {
        return _itemFormatName;
    }

    public void setItemVarName(String itemVarName)
    {
        _itemVarName = itemVarName;
    }

    public String getItemVarName()
    {
        return _itemVarName;
    }

    public void setSeqItemsetFilter(int seqItemsetFilter)
    {
        _seqItemsetFilter = seqItemsetFilter;
    }

    public int getSeqItemsetFilter()
    {
        return _seqItemsetFilter;
    }

    public void setSeqMaxDuration(double seqMaxDuration)
    {
        _seqMaxDuration = seqMaxDuration;
    }

    public double getSeqMaxDuration()
    {
        return _seqMaxDuration;
    }

    public void setSeqMaxNumItems(int seqMaxNumItems)
    {
        _seqMaxNumItems = seqMaxNumItems;
    }

    public int getSeqMaxNumItems()
    {
        return _seqMaxNumItems;
    }

    public void setSeqMaxSupport(double seqMaxSupport)
    {
        _seqMaxSupport = seqMaxSupport;
    }

    public double getSeqMaxSupport()
    {
        return _seqMaxSupport;
    }

    public void setSeqMaxWindow(double seqMaxWindow)
    {
        _seqMaxWindow = seqMaxWindow;
    }

    public double getSeqMaxWindow()
    {
        return _seqMaxWindow;
    }

    public void setSeqMinDuration(double seqMinDuration)
    {
        _seqMinDuration = seqMinDuration;
    }

    public double getSeqMinDuration()
    {
        return _seqMinDuration;
    }

    public void setSeqMinNumItems(int seqMinNumItems)
    {
        _seqMinNumItems = seqMinNumItems;
    }

    public int getSeqMinNumItems()
    {
        return _seqMinNumItems;
    }

    public void setSeqMinSupport(double seqMinSupport)
    {
        _seqMinSupport = seqMinSupport;
    }

    public double getSeqMinSupport()
    {
        return _seqMinSupport;
    }

    public void setSeqMinWindow(double seqMinWindow)
    {
        _seqMinWindow = seqMinWindow;
    }

    public double getSeqMinWindow()
    {
        return _seqMinWindow;
    }

    public void setSeqTimeAgg(int seqTimeAgg)
    {
        _seqTimeAgg = seqTimeAgg;
    }

    public int getSeqTimeAgg()
    {
        return _seqTimeAgg;
    }

    public void setSeqWeightAgg(int seqWeightAgg)
    {
        _seqWeightAgg = seqWeightAgg;
    }

    public int getSeqWeightAgg()
    {
        return _seqWeightAgg;
    }

    public void setSeqWeightItemAgg(int seqWeightItemAgg)
    {
        _seqWeightItemAgg = seqWeightItemAgg;
    }

    public int getSeqWeightItemAgg()
    {
        return _seqWeightItemAgg;
    }

    public void setSeqWeightVarName(String seqWeightVarName)
    {
        _seqWeightVarName = seqWeightVarName;
    }

    public String getSeqWeightVarName()
    {
        return _seqWeightVarName;
    }

    public void setTimeVarName(String timeVarName)
    {
        _timeVarName = timeVarName;
    }

    public String getTimeVarName()
    {
        return _timeVarName;
    }

    public void setTranFormatName(String tranFormatName)
    {
        _tranFormatName = tranFormatName;
    }

    public String getTranFormatName()
    {
        return _tranFormatName;
    }

    public void setTranVarName(String tranVarName)
    {
        _tranVarName = tranVarName;
    }

    public String getTranVarName()
    {
        return _tranVarName;
    }
}
