package com.ralnoro.bidata.packager;

import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.PresentationProviderInterface;
import com.ralnoro.bidata.result.ResultUniqueIdentifierProviderInterface;
import com.ralnoro.bidata.util.EqualsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Common base for packaged result variables: holds the column name as reference and a separate
 * result rectangle identifier used as varname.
 */
public class PackageResultVariable extends PackageResultDataItem
{
    
    /**
     * The variable might be identified by a uniqueIdentifier that differs from its name.
     * @param columnInfo
     * @param clientLocale
     */
    public PackageResultVariable (ColumnInfoInterface columnInfo, Locale clientLocale)
    {
      this._filterable = false; // do not force any
      this._reference = columnInfo.getName();
      this._encoding = TEXT_ENCODING; 
      this._label  = columnInfo.getLabel();
      this._coordinateSpace = columnInfo.getProperty("coordinateSpace");
      this._customCoordinateSpace = columnInfo.getProperty("customCoordinateSpace");
      // Defaults to the name; a provider may override it, possibly to null, which getVarName maps
      // back to the reference.
      this._resultRectangleUniqueIdentifier = columnInfo.getName(); // by default, the getReference is the same as the uniqueIdentifier
      if (columnInfo instanceof ResultUniqueIdentifierProviderInterface)
      {
        ResultUniqueIdentifierProviderInterface resultRectangleUniqueIdentifierProvider = (ResultUniqueIdentifierProviderInterface) columnInfo;
        this._resultRectangleUniqueIdentifier = resultRectangleUniqueIdentifierProvider.getResultUniqueIdentifier();
      }
      // instead of using the name of the brushed roles, we use a constant which is always equal to 'ri1'
      String usage = columnInfo.getUsage();
      // Every brush column gets the same identifier "ri1", so all brush variables share one
      // varname.
      if (EqualsUtil.areEquals(usage, "brush"))
      {
        this._resultRectangleUniqueIdentifier = "ri1";
      } 
      // Non-providers keep the empty presentation list, never null.
      if (columnInfo instanceof PresentationProviderInterface)
      {
        PresentationProviderInterface presenterProvider = (PresentationProviderInterface) columnInfo;
        this._presentationList = PackageHelper.getPresentationList(presenterProvider, clientLocale);
      }
    }
    
    public boolean getFilterable()
    {
      return this._filterable;
    }
    public void setFilterable(boolean filterable)
    {
      this._filterable  = filterable;
    }
    
    /**
     * getReference corresponds to the name of the column.
     * @return the reference
     */
    public String getReference()
    {
      return this._reference;
    }
    /**
     * getVarName corresponds to the uniqueIdentifier, or to getReference() when there is none.
     */
    public String getVarName()
    {
      // Null falls back to the reference; an empty string is returned as it is.
      if (this._resultRectangleUniqueIdentifier == null)
      {
        return getReference();
      }
        return this._resultRectangleUniqueIdentifier;
     }

    /**
     * getEncoding, specifies the output variable encoding
     * @deprecated
     */
    @Deprecated
    public String getEncoding()
    {
      return this._encoding;
    }
    
    /**
     * setEncoding, specifies the output variable encoding
     * @param encoding
     * @deprecated
     */
    @Deprecated
    public void setEncoding(String encoding)
    {
      this._encoding = encoding;
    }
    
    public String getLabel()
    {
      return this._label;
    }
    
    public void setLabel(String label)
    {
      this._label = label;
    }

    /**
     * @return the coordinateSpace property of the column
     */
    public String getCoordinateSpace()
    {
      return this._coordinateSpace;
    }

    /**
     * @return the customCoordinateSpace property of the column
     */
    public String getCustomCoordinateSpace()
    {
      return this._customCoordinateSpace;
    }
    
    public List<PackageResultPresentation> getPresentationList()
    {
      return this._presentationList;
    }
    
    // protected fields
    protected boolean _filterable = false;
    protected String _reference = null;    
    protected String _resultRectangleUniqueIdentifier = null;
    protected String _encoding = null;
    protected String _label;

    // private fields
    private String _coordinateSpace = null;
    private String _customCoordinateSpace = null;
    private List<PackageResultPresentation> _presentationList = new ArrayList<PackageResultPresentation>();
    public static final String TEXT_ENCODING = "text";
}
