package com.ralnoro.metadata.logical.visuals.search;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.logical.visuals.RB;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.search.PublicTypeFilter;
import com.ralnoro.services.information.search.SearchFilter;

import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import org.apache.log4j.Logger;

/**
 * The type part of a search: the public types the objects are of, chosen from the logical types
 * that have been created. With the search scoped to a folder, only the types whose objects stand
 * in folders are offered. No type chosen means any type.
 */
public class PublicTypeFilterComponent extends AbstractFilterComponent
    implements FilterComponentInterface, PropertyChangeListener
{
    private static final long serialVersionUID = 1L;

    private static final Logger LOGGER = Logger.getLogger(PublicTypeFilterComponent.class);

    /** The types offered, in the order of the list. */
    private final List<TypeInterface> m_types = new ArrayList<TypeInterface>();

    private final DefaultListModel m_model = new DefaultListModel();

    private final JList m_lstTypes = new JList(m_model);

    private final JScrollPane m_scroll = new JScrollPane(m_lstTypes);

    /**
     * Starts false, so the first load offers every public type.
     */
    private boolean m_typeScopeToFolders;

    public PublicTypeFilterComponent()
    {
        super(null);
        m_lstTypes.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        addRow(RB.getStringResource("Search.Types.txt"), m_scroll, 1.0);
    }

    /**
     * @param size the preferred size of the list of types.
     */
    public void setTypeDimension(Dimension size)
    {
        m_scroll.setPreferredSize(size);
    }

    /**
     * @param bScopeToFolders true to offer only the types whose objects stand in folders.
     */
    public void setTypeScopeToFolders(boolean bScopeToFolders)
    {
        // The list is reloaded only when the scope flips.
        if (m_typeScopeToFolders == bScopeToFolders)
            return;
        m_typeScopeToFolders = bScopeToFolders;
        // The selection is kept as public types because the reload clears the list. Types the new
        // scope drops lose their selection.
        List<String> selected = getSelectedTypes();
        try
        {
            loadInitialData();
        }
        catch (LogicalTypeException e)
        {
            // Called from propertyChange, which can't throw checked exceptions, so read failures
            // are logged.
            LOGGER.error("The types can not be read", e);
        }
        catch (RemoteException e)
        {
            LOGGER.error("The types can not be read", e);
        }
        selectTypes(selected);
    }

    /**
     * Fill the list with the types of the logical type factory, by display name.
     */
    public void loadInitialData() throws LogicalTypeException, RemoteException
    {
        Factory factory = Factory.getInstance();
        m_types.clear();
        // Types without a public type are left out. m_types and m_model hold the same order, so
        // list index i stands for m_types.get(i).
        for (TypeInterface type : factory.getTypesSupported())
        {
            if (type.getPublicType() == null)
                continue;
            if (m_typeScopeToFolders && !factory.isTypeContainedByFolder(type.getPublicType()))
                continue;
            m_types.add(type);
        }
        Collections.sort(m_types, new Comparator<TypeInterface>()
        {
            public int compare(TypeInterface a, TypeInterface b)
            {
                // String.valueOf turns a null display type into "null" instead of failing. The
                // order ignores case.
                return String.valueOf(a.getDisplayType()).compareToIgnoreCase(String.valueOf(b.getDisplayType()));
            }
        });
        // The model is refilled after m_types is sorted so the indices match. Clearing the model
        // also clears the list selection.
        m_model.clear();
        for (TypeInterface type : m_types)
            m_model.addElement(type.getDisplayType());
    }

    private List<String> getSelectedTypes()
    {
        List<String> selected = new ArrayList<String>();
        for (int i : m_lstTypes.getSelectedIndices())
            selected.add(m_types.get(i).getPublicType());
        return selected;
    }

    /**
     * Public types that aren't offered are skipped. An empty list clears the selection.
     */
    private void selectTypes(List<String> publicTypes)
    {
        List<Integer> indices = new ArrayList<Integer>();
        for (int i = 0; i < m_types.size(); i++)
            if (publicTypes.contains(m_types.get(i).getPublicType()))
                indices.add(i);
        int[] a = new int[indices.size()];
        for (int i = 0; i < a.length; i++)
            a[i] = indices.get(i);
        m_lstTypes.setSelectedIndices(a);
    }

    public SearchFilter createFilter() throws ServiceException, RemoteException
    {
        List<String> selected = getSelectedTypes();
        return selected.isEmpty() ? null : new PublicTypeFilter(selected);
    }

    public void setPreviousValues(SearchFilter filter) throws ServiceException, RemoteException
    {
        if (filter instanceof PublicTypeFilter)
            selectTypes(((PublicTypeFilter) filter).getPublicTypes());
        else
            resetValues();
    }

    public void resetValues()
    {
        m_lstTypes.clearSelection();
    }

    /**
     * The folder scope changed ("scopeToFolder", a Boolean): offer only the types of folders when a
     * folder is chosen.
     */
    public void propertyChange(PropertyChangeEvent evt)
    {
        // Other properties and non-Boolean values are ignored.
        if ("scopeToFolder".equals(evt.getPropertyName()) && evt.getNewValue() instanceof Boolean)
            setTypeScopeToFolders(((Boolean) evt.getNewValue()).booleanValue());
    }

}
