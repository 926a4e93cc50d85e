package com.ralnoro.etl.models;

import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.prompts.IPromptValueChangeListener;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.storage.exception.ServerConnectionException;
import java.rmi.RemoteException;
import java.util.Map;

/**
 * INotifyListener
 */
public interface INotifyListener
{
    public static final Object DISPromptLogFactory = null;

    void addChangeListener(IPromptValueChangeListener p0);

    void debug(String p0, String p1);

    void dispose();

    void error(String p0, ServerConnectionException p1);

    String getInstance();

    IModel getModel();

    IObject getOwner();

    PathUrl newPathUrl(String p0);

    void notify(NotifyEvent p0);

    void removeChangeListener(IPromptValueChangeListener p0);

    void replaceSourceTable(ITable p0, ITable p1, Map p2, boolean p3) throws RemoteException, ServiceException, MdException, ServerConnectionException;

    void replaceTargetTable(ITable p0, ITable p1, Map p2, boolean p3) throws RemoteException, ServiceException, MdException, ServerConnectionException;

    void swapValuesToDefaultValues();

}
