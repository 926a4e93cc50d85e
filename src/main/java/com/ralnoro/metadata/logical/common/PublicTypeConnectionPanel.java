/*
 * Gives the import page of one public type its title and border label from the localized type
 * name, and the comparator that matches a package object to a target object by display name.
 */
package com.ralnoro.metadata.logical.common;

import com.ralnoro.metadata.promotion.ConnectionTypeInterface;
import com.ralnoro.metadata.promotion.ImportOperationInterface;
import com.ralnoro.metadata.promotion.SourceConnectionInterface;
import com.ralnoro.metadata.promotion.TargetConnectionInterface;
import com.ralnoro.metadata.promotion.visuals.connections.AbstractConnectionPanel;

import java.util.Comparator;

/**
 * The import wizard page of a {@link PublicTypeConnectionType}: the objects of its public type in
 * the package, each mapped to one in the target; a target of the same name is offered first.
 */
public class PublicTypeConnectionPanel extends AbstractConnectionPanel
{
    private static final long serialVersionUID = 1L;

    private final String m_sTypeName;

    public PublicTypeConnectionPanel(ImportOperationInterface operation, ConnectionTypeInterface type)
    {
        super(operation, type);
        // Any other connection type falls back to String.valueOf(type), which gives "null" for a
        // null type.
        m_sTypeName = type instanceof PublicTypeConnectionType ? ((PublicTypeConnectionType) type).getLocalizedTypeName()
            : String.valueOf(type);
    }

    @Override
    public String getPanelTitle()
    {
        return m_sTypeName;
    }

    @Override
    public String getPanelBorderLabel()
    {
        // The type name is the pattern's argument; when the key is missing, RB returns the key
        // itself as the pattern.
        return com.ralnoro.text.Message.format(RB.getStringResource("PublicTypeConnectionPanel.BorderTitle.fmt.txt"), m_sTypeName);
    }

    @Override
    public Comparator<?> getSourceTargetComparator()
    {
        return new Comparator<Object>()
        {
            public int compare(Object obj1, Object obj2)
            {
                // Returns 0 only for a source first and a target second with equal display names;
                // any other pair, including the reverse order, gives -1.
                if (obj1 instanceof SourceConnectionInterface && obj2 instanceof TargetConnectionInterface
                    && ((SourceConnectionInterface) obj1).getDisplayName().equals(((TargetConnectionInterface) obj2).getDisplayName()))
                    return 0;
                return -1;
            }
        };
    }
}
