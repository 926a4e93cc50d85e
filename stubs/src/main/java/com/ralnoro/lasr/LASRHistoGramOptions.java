/* Stand-in for the in-memory analytic server client's options of one action (LASRHistoGramOptions): the values
 * that the caller sets and the client reads when it runs the action. */
package com.ralnoro.lasr;

public class LASRHistoGramOptions extends LASRActionOptions
{
    private double _binWidth;
    private double[] _bins;
    private int _histoGramFlags;
    private int _nbins;
    private String _var;

    public void setBinWidth(double binWidth)
    {
        _binWidth = binWidth;
    }

    public double getBinWidth()
    {
        return _binWidth;
    }

    public void setBins(double[] bins)
    {
        _bins = bins;
    }

    public double[] getBins()
    {
        return _bins;
    }

    public void setHistoGramFlags(int histoGramFlags)
    {
        _histoGramFlags = histoGramFlags;
    }

    public int getHistoGramFlags()
    {
        return _histoGramFlags;
    }

    public void setNbins(int nbins)
    {
        _nbins = nbins;
    }

    public int getNbins()
    {
        return _nbins;
    }

    public void setVar(String var)
    {
        _var = var;
    }

    public String getVar()
    {
        return _var;
    }
}
