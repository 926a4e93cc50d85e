package com.ralnoro.metadata.logical.server.sas;

import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.logical.messagequeue.JMSDestinationConnectionType;
import com.ralnoro.metadata.logical.messagequeue.MessageQueueConnectionType;
import com.ralnoro.metadata.logical.server.BaseServerExportListener;
import com.ralnoro.metadata.logical.server.CommandSubstitutionType;
import com.ralnoro.metadata.logical.server.HostSubstitutionType;
import com.ralnoro.metadata.logical.server.OtherServerConnectionType;
import com.ralnoro.metadata.promotion.ExportItemInterface;

/**
 * A <code>MQPLServerExportListener</code> manages exporting MQ polling servers
 * to a package.
 */
public class MQPLServerExportListener extends BaseServerExportListener {

    /**
     * Constructs an instance of this class based on the specified
     * <code>MQPLServerType</code>.
     * 
     * @param type
     *            a <code>MQPLServerType</code>.
     */
    public MQPLServerExportListener(TransportableTypeInterface type) {
        super(type);
    }

    /**
     * Returns the types of substitution supported by the export listener:
     * <code>HostSubstitutionType</code> and <code>CommandSubstitutionType</code>.
     */
    @Override
    public Class[] getSubstitutionTypes() {
        return new Class[] { HostSubstitutionType.class, CommandSubstitutionType.class };
    }

    /**
     * Connection types handled for this server type.
     */
    protected final static Class[] CONNECTION_TYPES = {
            MessageQueueConnectionType.class, JMSDestinationConnectionType.class,
            OtherServerConnectionType.class };

    /**
     * Returns the connection types handled for this server type.
     */
    public Class[] getConnectionTypes() {
        // This returns the shared static array itself, so a caller that writes into it alters it
        // for every user.
        return CONNECTION_TYPES;
    }

    @Override
    public ExportItemInterface createExportItem(String name, String id,
            TransportableTypeInterface type) {
        return new MQPLServerExportItem(name, id, type);
    }

}
