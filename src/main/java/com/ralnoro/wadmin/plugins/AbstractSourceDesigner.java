package com.ralnoro.wadmin.plugins;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.Icon;

import com.ralnoro.workspace.WATransitionWizardModel;
import com.ralnoro.workspace.WAWizardDialog;

/**
 * Base of the source designers: wizards that register tables of a source (a library, a server) in the
 * metadata. A designer creates its tabs in {@link #initializeWizard} and describes the order of its tabs in
 * {@link #m_transitionList}, rows of {from tab, transition, to tab}.
 */
public abstract class AbstractSourceDesigner
{
    /** The transitions between the tabs: rows of {from tab, transition name, to tab}. */
    protected String[][] m_transitionList = new String[0][];

    private boolean m_transitionsAdded = false;

    public void initPlugin()
    {
    }

    public void dispose()
    {
    }

    /** Creates the tabs of the wizard in the dialog and adds their transitions to the model. */
    public abstract boolean initializeWizard(WAWizardDialog wizardDialog, WATransitionWizardModel wizardModel);

    public abstract String getFinishTabName();

    public abstract String getInitialTabName();

    public abstract String getToolTip();

    public abstract boolean isEngineSupported(String strEngine);

    public abstract String getTabNameForConstant(int tabConstant);

    public abstract void setTabProperty(int tabConstant, String propertyName, Object propertyValue);

    public abstract String getName();

    public abstract String getCategory();

    public abstract Icon getIcon();

    public abstract String getDescription();

    /**
     * The tab transitions as a map from a tab to the tab that follows it.
     */
    public Map getTransitions()
    {
        Map transitions = new LinkedHashMap();
        for (int i = 0; m_transitionList != null && i < m_transitionList.length; i++)
        {
            String[] row = m_transitionList[i];
            if (row != null && row.length >= 3)
            {
                transitions.put(row[0], row[2]);
            }
        }
        return transitions;
    }

    /** Whether the transitions have been added to the wizard model. */
    public boolean isTransitionsAdded()
    {
        return m_transitionsAdded;
    }

    public void setTransitionsAdded(boolean transitionsAdded)
    {
        m_transitionsAdded = transitionsAdded;
    }
}
