/*
 * Gives static access to the strings of one resource bundle through a single ResourceHelper built
 * from the bundle's name. The constants below are keys into that bundle; callers pass one to
 * getResource, with an argument array when the text needs values filled in, or test it first with
 * keyExists.
 */
package com.ralnoro.analytics.crm.custdata.client;

import com.ralnoro.analytics.crm.client.ResourceHelper;

import java.util.ResourceBundle;

/**
 * Top level helper class to access resources without need to reference the bundle name.
 */

public class CustdataResources {
    
    public final static String BUNDLE_NAME = "com.ralnoro.analytics.crm.custdata.client.CustdataResources";
    /**
     * Created once when the class loads and shared by every static method here, so all lookups go
     * to the same bundle.
     */
    private static ResourceHelper _helper = new ResourceHelper(BUNDLE_NAME);

    /**
     * These hold bundle keys, not display text; the shown text comes from getResource with the
     * key.
     */
    public static final String FORMATTED_SPACE = "Space.name.txt";
    public static final String FORMATTED_MISSING = "Missing.name.txt";
    public static final String IMAP_CALCITEM_LOOP = "imap.calcitem.loop.txt";
    public static final String IMAP_CALCITEM_CURRENT = "imap.calcitem.current.txt";
    public static final String IMAP_CALCITEM_NAME = "imap.calcitem.name.fmt.txt";
    public static final String IMAP_CALCITEM_USES = "imap.calcitem.uses.fmt.txt";

    public static final String TREE_FOLDERNAME_CALCITEMS = "tree.folderName.calculatedItems.txt";
    public static final String TREE_FOLDERDESC_CALCITEMS = "tree.folderDescription.calculatedItems.txt";
    public static final String TREE_FOLDERNAME_CALCVARIABLES = "tree.folderName.calculatedVariables.txt";
    public static final String TREE_FOLDERDESC_CALCVARIABLES = "tree.folderDescription.calculatedVariables.txt";

    public static final String MIGRATE_TREE_FOLDERNAME_UNUSEDITEMS = "migrate.tree.folderName.unusedCalculatedItems.txt";
    public static final String TREE_FOLDERNAME_MISSINGITEMS = "tree.folderName.missingItems.txt";
    public static final String TREE_FOLDERDESC_MISSINGITEMS = "tree.folderDescription.missingItems.txt";
    public static final String ERROR_FAILED_ASSIGN_MAMETA = "MAMeta.error.failedAssignment.txt";



    public static ResourceBundle getResourceBundle() {
        return _helper.getResourceBundle();
    }
    
    public static String getResource(String key) {
        return _helper.getResource(key);
    }
    
    /**
     * Both the key and the arguments go straight to the helper, which decides how the arguments
     * are placed in the text.
     */
    public static String getResource(String key, Object[] args) {
        return _helper.getResource(key, args);
    }
    
    /**
     * Lets a caller check that a key is present before asking for its text.
     */
    public static boolean keyExists(String key) {
        return _helper.keyExists(key);
    }

}
