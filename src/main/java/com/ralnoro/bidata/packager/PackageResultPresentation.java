package com.ralnoro.bidata.packager;

import com.ralnoro.bidata.result.Presentation;

import java.util.Locale;

/**
 * Represent an presentation item when writing to a SAS signature.  
 */
public class PackageResultPresentation
{
    /**
     * Constructor.
     * 
     * @param presentation the presentation to represent.
     * @param languageLocale used to get the appropriate text (when there is more than one choice)
     */
    public PackageResultPresentation(Presentation presentation, Locale languageLocale)
    {
        // The label is resolved once for the given locale; later locale changes are not reflected.
        this._mode = presentation.getMode();
        this._label = presentation.getLabel(languageLocale);
    }

    /**
     * Getter for the mode
     * @return the mode attribute in the &lt;presentation&gt; tag
     */
    public String getMode()
    {
        return this._mode;
    }
    
    /**
     * Getter for the label
     * @return the text in the &lt;label&gt; tag
     */
    public String getLabel()
    {
        return this._label;
    }

    private String _mode;
    private String _label;

}
