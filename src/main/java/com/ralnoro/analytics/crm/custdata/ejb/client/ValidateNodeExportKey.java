package com.ralnoro.analytics.crm.custdata.ejb.client;

import com.ralnoro.analytics.crm.export.client.ExportDO;

/**
 * This class is to allow callers to deal with exports without needing to know the numerous, variety of export types.
 */
public class ValidateNodeExportKey implements Comparable<ValidateNodeExportKey>
{
    // When this is the outputType we are only using the ExportOutputType for comparisons!
    private final static int SEARCH_TYPE = -256;

    /**
     * Coarse export kinds; search keys compare only at this level plus destination path.
     */
    public static enum ExportOutputType { UNKNOWN, DIRECTORY, LIBREF };

    final ExportOutputType simpleType;
    final int outputType;
    final String destinationPath;

    /** Constructor to help with searches
     * @param type Could be DIRECTORY or LIBREF             
     * @param destinationPath Destination path to compare by */
    public ValidateNodeExportKey(final ExportOutputType type, final String destinationPath)
    {
        // Search key: outputType is marked SEARCH_TYPE so compareTo ignores the exact type and
        // matches any export of this simple type.
        this.simpleType = type;
        this.destinationPath = destinationPath;
        this.outputType = SEARCH_TYPE;  // Indicate we are only comparing by ExportOutputType
    }

    /** Constructor when the export is known.
     * @param edo The export object, may be null */
    public ValidateNodeExportKey(final ExportDO edo)
    {
        // A null export, or one without a definition, gets outputType -1 and an empty path, which
        // maps to UNKNOWN.
        if(null == edo)
        {
            this.outputType = -1;
            this.destinationPath = "";
        }
        else
        {
            this.outputType = ((null == edo.getExportDefinitionDO()) ? -1 : edo.getExportDefinitionDO().getOutputType());
            // An empty path replaces null so compareTo and hashCode can call methods on it.
            this.destinationPath = ((null == edo.getDestinationPath()) ? "" : edo.getDestinationPath());
        }

        // Map the export definition output type onto a simple output type
        switch (this.outputType)
        {
        // Output types 2, 4, 6, 7 and 9 count as directory exports; 3 and 5 as libref; any other
        // value, including -1, is UNKNOWN.
        case 2:
        case 4:
        case 6:
        case 7:
        case 9:
            this.simpleType = ExportOutputType.DIRECTORY;
            break;

        case 3:
        case 5:
            this.simpleType = ExportOutputType.LIBREF;
            break;

        default:
            this.simpleType = ExportOutputType.UNKNOWN;
            break;
        }
    }

    public ExportOutputType getSimpleOutputType() { return this.simpleType; }

    public int getOutputType() { return this.outputType; }

    public String getDestinationPath() { return destinationPath; }

    @Override
    public int compareTo(final ValidateNodeExportKey o)
    {
        if(o == null)
            return -1;

        // Order is simple type, then exact outputType unless either side is a search key, then
        // destination path. Example: a search key (DIRECTORY, "/out") compares equal to a key
        // built from outputType 4 with path "/out".
        int rv = this.simpleType.compareTo(o.simpleType);
        // If either is a SEARCH_TYPE type then the exact type is not important.
        if(0 == rv && SEARCH_TYPE != this.outputType && SEARCH_TYPE != o.outputType)
            rv = this.outputType - o.outputType;

        return (0 == rv ? this.destinationPath.compareTo(o.destinationPath) : rv);
    }

    @Override
    public boolean equals(final Object o)
    {
        // Equality follows compareTo, so a search key equals any export key with the same simple
        // type and path.
        if(o instanceof ValidateNodeExportKey)
            return 0 == this.compareTo((ValidateNodeExportKey)o);
        else
            return false;
    }

    @Override
    public int hashCode()
    {
        return destinationPath.hashCode() + simpleType.ordinal();
    }
}
