package com.ralnoro.metadata.logical.common;

import com.ralnoro.metadata.promotion.AbstractConnectionType;
import com.ralnoro.metadata.promotion.ConnectionObjectType;
import com.ralnoro.metadata.promotion.ConnectionPointInterface;
import com.ralnoro.metadata.promotion.ConnectionTypeInterface;
import com.ralnoro.metadata.promotion.PromotionInterface;
import com.ralnoro.metadata.promotion.SourceConnectionInterface;
import com.ralnoro.metadata.promotion.TargetConnectionInterface;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.MdException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

/**
 * A {@link ConnectionTypeInterface} for the objects of one public type that the promoted objects
 * use (such as the tables of a prompt): each connection point of the public type is mapped to an
 * object of that public type in the target repository.
 */
public abstract class PublicTypeConnectionType extends AbstractConnectionType implements ConnectionTypeInterface
{
    /** Query flags: include subtypes. */
    private static final int QUERY_FLAGS = 392;

    private final String m_sPublicType;

    private final String m_sMetadataType;

    private List<SourceConnectionInterface> m_sources;

    /**
     * @param operation the promotion.
     * @param sPublicType the public type of the objects.
     * @param sMetadataType their metadata type.
     */
    protected PublicTypeConnectionType(PromotionInterface operation, String sPublicType, String sMetadataType)
    {
        super(operation);
        m_sPublicType = sPublicType;
        m_sMetadataType = sMetadataType;
    }

    public String getConnectionTypeName()
    {
        return m_sPublicType;
    }

    public String getLocalizedTypeName()
    {
        // Example: public type Table reads the key ConnectionType.Table.txt. A missing key shows
        // the key itself.
        return RB.getStringResource("ConnectionType." + m_sPublicType + ".txt");
    }

    public String getPanelName()
    {
        // Given as text, so it must be kept in step with the panel class's package and name.
        return "com.ralnoro.metadata.logical.common.PublicTypeConnectionPanel";
    }

    /**
     * The connection points of the public type.
     */
    @Override
    public List<SourceConnectionInterface> getSourceConnections()
    {
        // Built once and cached, so later changes to the connection points are not seen.
        if (m_sources == null)
        {
            List<?> points = _connectionManager.getConnections(ConnectionObjectType.PublicType, m_sPublicType);
            m_sources = new ArrayList<SourceConnectionInterface>(points.size());
            for (Object o : points)
            {
                // Every entry must be a ConnectionPointInterface, or the cast throws
                // ClassCastException.
                ConnectionPointInterface pt = (ConnectionPointInterface) o;
                m_sources.add(createSourceConnection(pt, pt.getName()));
            }
        }
        return m_sources;
    }

    /**
     * The objects of the public type in the target repository.
     */
    public List<TargetConnectionInterface> getTargetConnections() throws MdException, RemoteException
    {
        // Selects objects of the metadata type whose PublicType attribute equals this type.
        // Nothing is cached, so each call queries the server again.
        String select = "<XMLSelect search=\"*[@PublicType='" + m_sPublicType + "']\"/>";
        List<?> objects = _operation.getStore().getFactory().getOMIUtil().getMetadataObjectsSubset(_operation.getStore(),
            _operation.getRepositoryID(), m_sMetadataType, QUERY_FLAGS, select);
        List<TargetConnectionInterface> targets = new ArrayList<TargetConnectionInterface>(objects.size());
        for (Object o : objects)
        {
            CMetadata object = (CMetadata) o;
            // Targets are named after the object, and the panel matches these names against the
            // sources' display names.
            targets.add(createTargetConnection(object, object.getName()));
        }
        return targets;
    }

    /**
     * An object that is not mapped is left unconnected; the promotion goes on.
     */
    public boolean isConnectionRequired(SourceConnectionInterface connection)
    {
        // Holds for every connection of this type.
        return false;
    }
}
