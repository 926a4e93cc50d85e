/* Stand-in for the desktop application framework's wizards: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.workspace;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.ralnoro.metadata.remote.MdException;

/**
 * A wizard: tabs shown one at a time with Back, Next and Finish. The next tab is the one the
 * transition model names, else the next one added. Tabs share data through the wizard data.
 */
public class WAWizardDialog extends WAStandardDialog {
    private static final long serialVersionUID = 1L;
    private final WATransitionWizardModel m_model;
    private final List<String> m_ids = new ArrayList<String>();
    private final Map<String, WAPanel> m_tabs = new HashMap<String, WAPanel>();
    private final Map<String, String> m_titles = new HashMap<String, String>();
    private final List<String> m_lastTabs = new ArrayList<String>();
    private final Map<String, Object> m_data = new HashMap<String, Object>();
    private final List<String> m_history = new ArrayList<String>();
    private final CardLayout m_cards = new CardLayout();
    private final JPanel m_cardPanel = new JPanel(m_cards);
    private final JLabel m_title = new JLabel();
    private final JButton m_btnBack = new JButton("< Back");
    private final JButton m_btnNext = new JButton("Next >");
    private String m_current;

    public WAWizardDialog(Frame owner, String title, WATransitionWizardModel model) {
        super(owner, title, true);
        m_model = model == null ? new WATransitionWizardModel() : model;
        getContentPane().add(m_title, BorderLayout.NORTH);
        getContentPane().add(m_cardPanel, BorderLayout.CENTER);
        m_buttonPanel.add(m_btnBack, 0);
        m_buttonPanel.add(m_btnNext, 1);
        m_btnOK.setText("Finish");
        m_btnBack.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                back();
            }
        });
        m_btnNext.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                next();
            }
        });
    }

    public WATransitionWizardModel getWizardModel() {
        return m_model;
    }

    /** Adds a tab (isLast: the wizard may finish on it); the image is shown beside its title. */
    public void addTab(String title, String id, WAPanel tab, String imageName, ImageIcon image, boolean isLast) {
        m_ids.add(id);
        m_tabs.put(id, tab);
        m_titles.put(id, title);
        if (isLast) {
            m_lastTabs.add(id);
        }
        m_cardPanel.add(tab, id);
        if (m_current == null) {
            show(id);
        }
    }

    public void addWizardData(String key, Object value) {
        m_data.put(key, value);
    }

    public Object getWizardData(String key) {
        return m_data.get(key);
    }

    public boolean validateData() {
        WAPanel tab = m_tabs.get(m_current);
        return tab == null || tab.validateData();
    }

    /** Moves the data of every tab (all tabs are saved on Finish). */
    public boolean doDataExchange(boolean bSaveToModel) {
        try {
            if (bSaveToModel) {
                for (String id : m_ids) {
                    if (!m_tabs.get(id).doDataExchange(true)) {
                        return false;
                    }
                }
                return true;
            }
            WAPanel tab = m_tabs.get(m_current);
            return tab == null || tab.doDataExchange(false);
        } catch (MdException e) {
            MessageUtil.displayMetadataExceptionMessage(e, bSaveToModel ? "Updating" : "Reading");
        } catch (RemoteException e) {
            Workspace.handleRemoteException(e);
        }
        return false;
    }

    private void next() {
        WAPanel tab = m_tabs.get(m_current);
        if (tab != null && !tab.validateData()) {
            return;
        }
        String next = m_model.getNextTab(m_current);
        if (next == null) {
            int i = m_ids.indexOf(m_current);
            next = i >= 0 && i + 1 < m_ids.size() ? m_ids.get(i + 1) : null;
        }
        if (next == null) {
            return;
        }
        if (tab != null) {
            tab.onNext();
        }
        m_history.add(m_current);
        show(next);
        try {
            m_tabs.get(next).doDataExchange(false);
        } catch (MdException e) {
            MessageUtil.displayMetadataExceptionMessage(e, "Reading");
        } catch (RemoteException e) {
            Workspace.handleRemoteException(e);
        }
    }

    private void back() {
        if (m_history.isEmpty()) {
            return;
        }
        WAPanel tab = m_tabs.get(m_current);
        if (tab != null) {
            tab.onBack();
        }
        show(m_history.remove(m_history.size() - 1));
    }

    private void show(String id) {
        m_current = id;
        m_cards.show(m_cardPanel, id);
        m_title.setText(m_titles.get(id));
        m_btnBack.setEnabled(!m_history.isEmpty());
        m_btnNext.setEnabled(!m_lastTabs.contains(id));
        m_btnOK.setEnabled(m_lastTabs.contains(id));
    }
}
