/* Stand-in for the information map query model (business views over physical tables): a physical column as a
 * data item uses it. */
package com.ralnoro.iquery.metadata.business;

import com.ralnoro.iquery.metadata.physical.Column;
import com.ralnoro.iquery.metadata.physical.Table;

public class QualifiedColumn extends Column
{
    public QualifiedColumn(String name, Table owningTable)
    {
        super(name, owningTable);
    }
}
