/*
 * Holds a node id, node name and export reference in final fields, with a natural ordering by node
 * id, then export destination path, then destination name. For the same node id, a null export
 * reference sorts after a non-null one. The node name plays no part in the ordering.
 */
package com.ralnoro.analytics.crm.custdata.ejb.client;

import com.ralnoro.analytics.crm.export.client.ExportDO;

public class ValidateNodeExportData implements Comparable<ValidateNodeExportData>
{
   final String nodeId;
   final String nodeName;
   final ExportDO exportDOReference;

   public ValidateNodeExportData(final String nodeId, final String nodeName, final ExportDO exportDOReference)
   {
       this.nodeId = nodeId;
       this.nodeName = nodeName;
       this.exportDOReference = exportDOReference;
   }

   public String getNodeId()
   {
       return this.nodeId;
   }

   public String getNodeName()
   {
       return this.nodeName;
   }

   public ExportDO getExportDOReference()
   {
       return this.exportDOReference;
   }

    @Override
    public int compareTo(final ValidateNodeExportData o)
    {
        // A null argument sorts after this one, so this returns -1.
        if(null == o)
            return -1;

        int rv = compareStringsCS(this.nodeId, o.nodeId);
        if(0 == rv)
        {
            if (null == this.exportDOReference || null == o.exportDOReference)
            {
                if (null == this.exportDOReference && null == o.exportDOReference)
                {
                    // both export references are null
                    return 0;
                }
                else if(null == this.exportDOReference)
                {
                    // Only this reference is null, so this entry sorts after the other.
                    return 1;
                }

                return -1;
            }

            // Both references are present, so the destination path is compared first and the
            // destination name only breaks a tie.
            rv = compareStringsCS(this.exportDOReference.getDestinationPath(), o.exportDOReference.getDestinationPath());
            if(0 == rv)
                rv = compareStringsCS(this.exportDOReference.getDestinationName(), o.exportDOReference.getDestinationName());

        }

        return rv;
    }

    private static int compareStringsCS(final String s1, final String s2)
    {
        if (null == s1 && null == s2)
            return 0;
        // A lone null string sorts before any non-null one, and two nulls are equal.
        if(null == s1)
            return -1;
        if(null == s2)
            return 1;

        return s1.compareTo(s2);
    }
}
