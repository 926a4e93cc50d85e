package com.ralnoro.metadata.logical.security;

import com.ralnoro.metadata.logical.LogicalObjectInterface;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.logical.visuals.Config;
import com.ralnoro.metadata.logical.visuals.ConfigGeneralPanel;
import com.ralnoro.metadata.logical.visuals.NonFolderMemberGeneralPropertyTab;
import com.ralnoro.metadata.remote.Identity;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.ServiceException;

import java.rmi.RemoteException;

/**
 * The <code>IdentityGeneralPropertyTab</code> class defines a tab panel on which a series
 * of property editors are placed in order to collect property data for an Identity
 * object. The display name editor is always shown and is enabled whenever the name
 * editor is enabled.
 */

public class IdentityGeneralPropertyTab extends NonFolderMemberGeneralPropertyTab {
    private String _originalDisplayName;

    /**
     * Constructs an Identity general property tab.
     *
     * @param obj    the Identity object referenced by this panel
     * @param mode   the mode of this panel
     * @param ti     an <code>TypeInterface</code> object containing the metadata for the
     *               new object type
     * @param config a <code>Config</code> object defining the field values for this tab
     */

    public IdentityGeneralPropertyTab(Identity     obj,  int                   mode,
                                      TypeInterface ti,  com.ralnoro.metadata.logical.visuals.Config config)
        throws RemoteException, ServiceException {
        // The display name settings are applied to the config before the superclass sees it,
        // because a static helper is the only code that can run ahead of the super call.
        super(obj, mode, ti, configureDisplayName(config));
        // The editor is filled only after the superclass has built the panel, so the display name
        // editor already exists here.
        this.initializeDisplayName(obj);
    }

    /**
     * Constructs an Identity general property tab and provides a hook for sub classes.
     *
     * @param obj    the Identity object referenced by this panel
     * @param mode   the mode of this panel
     * @param loi    a <code>LogicalObjectInterface</code> object
     * @param config a <code>Config</code> object defining the field values for this tab
     */

    public IdentityGeneralPropertyTab(Identity     obj,  int                   mode,
                                      LogicalObjectInterface loi,  
                                      com.ralnoro.metadata.logical.visuals.Config config)
        throws RemoteException, ServiceException {
        super(obj, mode, loi, configureDisplayName(config));
        this.initializeDisplayName(obj);
    }

    /**
     * A null config is replaced with a new one, so callers may pass null. The display name editor
     * is always made visible, and it takes its enabled state from the name editor.
     */
    private static Config configureDisplayName(Config config) {
        if (config == null) {
            config = new Config();
        }

        config.setVisible(ConfigGeneralPanel.DISPLAY_NAME, true);
        config.setEnabled(ConfigGeneralPanel.DISPLAY_NAME, config.isEnabled(ConfigGeneralPanel.NAME));
        return config;
    }

    /**
     * The value read here is kept so that moveDataToStore can tell whether the user changed it.
     */
    private void initializeDisplayName(Identity obj) throws RemoteException {
        // remember the original value for display name
        this._originalDisplayName = obj.getDisplayName();

        this.setDisplayNameValue(this._originalDisplayName);
    }

    /**
     * The method that is responsible to "movedata into store" by calling setter methods
     * of the metadata object with values in the property panes once the creation of the
     * object has been done with the object store.
     *
     * @throws MdException is thrown for problems with the setter methods
     * @throws RemoteException
     */

    public void moveDataToStore() throws MdException, RemoteException {
        // The superclass stores its fields first; the display name is written afterwards and only
        // when it differs.
        super.moveDataToStore();
        String newDisplayName = this.getDisplayNameValue();

        // A null value or one equal to the original is skipped, so an unchanged display name
        // causes no write.
        if (newDisplayName != null &&  !newDisplayName.equals(this._originalDisplayName)) {
            Root meta = this.getMetadataObject();


            // The metadata object is written only when it is an Identity; any other type is left
            // as it is.
            if (meta instanceof Identity) {
                ((Identity) meta).setDisplayName(newDisplayName);
            }
        }
    }
}
