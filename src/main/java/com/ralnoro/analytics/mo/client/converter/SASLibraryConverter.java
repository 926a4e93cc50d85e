/*
 * Converts SAS library data between the domain SASLibraryDO and the client SASLibraryVO. Toward
 * the client it also converts the library's tables through the injected TableConverter and turns
 * the DO's category codes into three boolean flags. Toward the domain it copies only id, libref,
 * name, description and validated, leaving directory, tables and categories unset. The table
 * converter must be set before createSASLibraryVO receives a non-null DO, or that call throws
 * NullPointerException.
 */
package com.ralnoro.analytics.mo.client.converter;

import com.ralnoro.analytics.mo.client.model.inputdata.SASLibraryVO;
import com.ralnoro.analytics.mo.model.inputdata.LibraryCategory;
import com.ralnoro.analytics.mo.model.inputdata.SASLibraryDO;

import java.util.List;

public class SASLibraryConverter
{
    /**
     * Has no default value; it is supplied through the setter.
     */
    private TableConverter tableConverter;
   
    public TableConverter getTableConverter()
    {
        return tableConverter;
    }

    public void setTableConverter(TableConverter tableConverter)
    {
        this.tableConverter = tableConverter;
    }

    public SASLibraryVO createSASLibraryVO(SASLibraryDO sasLibraryDO) 
    {
        // A null DO gives null.
        SASLibraryVO sasLibraryVO = null;
        if (sasLibraryDO != null)
        {
            sasLibraryVO = new SASLibraryVO();
            sasLibraryVO.metadataId = sasLibraryDO.getMetadataId();
            sasLibraryVO.libref = sasLibraryDO.getLibref();
            sasLibraryVO.name = sasLibraryDO.getName();
            sasLibraryVO.description = sasLibraryDO.getDescription();
            sasLibraryVO.validated = sasLibraryDO.isValidated();
            sasLibraryVO.directory = sasLibraryDO.getDirectory();

            sasLibraryVO.tables = this.tableConverter.createTablesVO(sasLibraryDO.getTables());
            // children and tables refer to the same object, so a change to one list shows in the
            // other.
            sasLibraryVO.children =  sasLibraryVO.tables;

            sasLibraryVO.objectType = "SASLibrary";
            
            // All three flags start false, and the category scan below only turns flags on.
            sasLibraryVO.campaignLibrary = false;
            sasLibraryVO.customerLibrary = false;
            sasLibraryVO.historyLibrary = false;

            this.setCategoryIndicatorsInSASLibraryVO(sasLibraryDO, sasLibraryVO);
        }
        return sasLibraryVO;
    }

    public SASLibraryDO createSASLibraryDO(SASLibraryVO sasLibraryVO) 
    {
        // A null VO gives null.
        SASLibraryDO sasLibraryDO = null;
        if (sasLibraryVO != null)
        {
            sasLibraryDO = new SASLibraryDO();
            sasLibraryDO.setMetadataId(sasLibraryVO.metadataId);
            sasLibraryDO.setLibref(sasLibraryVO.libref);
            sasLibraryDO.setName(sasLibraryVO.name);
            sasLibraryDO.setDescription(sasLibraryVO.description);
            sasLibraryDO.setValidated(sasLibraryVO.validated);
        }
        return sasLibraryDO;
    }
    
    /**
     * Determines the category of the SAS library - campaign, customer, or historical -
     * from info the DO library categories.
     * A SAS library can be associated with more than one category.
     * @param sasLibraryDO    the SASLibraryDO from which to get the categories
     * @param sasLibraryVO    the SASLibraryVO into which to put the categories
     */
    public void setCategoryIndicatorsInSASLibraryVO(SASLibraryDO sasLibraryDO, SASLibraryVO sasLibraryVO)
    {
        // Does nothing if either argument is null; the DO's category list must be non-null. Codes
        // 0, 1 and 2 set the campaign, customer and history flags, other codes are ignored, and
        // several flags can be set at once: codes [2, 0] set historyLibrary and campaignLibrary.
        if (sasLibraryDO != null && sasLibraryVO != null)
        {
            List<LibraryCategory> categories = sasLibraryDO.getCategories();
            for (int i = 0; i < categories.size(); i++)
            {
                int categoryCode = (categories.get(i)).getCode();
                switch (categoryCode)
                {
                    case 0: sasLibraryVO.campaignLibrary = true; break;
                    case 1: sasLibraryVO.customerLibrary = true; break;
                    case 2: sasLibraryVO.historyLibrary = true; break;
                    default: break;
                }
            }
        }
    }
}
