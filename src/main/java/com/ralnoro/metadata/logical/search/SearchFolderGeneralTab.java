package com.ralnoro.metadata.logical.search;

import com.ralnoro.metadata.logical.LogicalObjectInterface;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.logical.visuals.BIPTreeElementGeneralPropertyTab;
import com.ralnoro.metadata.logical.visuals.Config;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.text.Message;

import java.rmi.RemoteException;

/**
 * This class defines the <B>General</B> Properties Sheet (tab) for search folder nodes.
 *
 * <P>Additionally, a text message describing the type of this folder being shown
 * (plus the compatibility level mode string) is defined here.
 *
 */
public class SearchFolderGeneralTab extends BIPTreeElementGeneralPropertyTab {
    /**
     * Serialization identity for this tab; keep it unchanged while serialized forms must remain
     * readable.
     */
    private static final long serialVersionUID = 389249663263845390L;

    /**
     *  This is the constructor for this class for a new saved search folder.
     *  
     *  @param root - The root object.
     *  @param containingTree - The containing tree object.
     *  @param ti - The type of the object.
     *  @param config - The global image icon configuration object.
     *
     */
    public SearchFolderGeneralTab(Root root, Tree containingTree, TypeInterface ti, Config config)
        throws RemoteException {
        // Open the TreeElement General tab.
        super(root, containingTree, 1, ti, config);
              
        // Online help product and topic.
        setHelpProduct("folderview");
        // Both constructors set the same help product and topic, so a change here must be repeated
        // in the other constructor.
        setHelpTopic("generaltab");
    } // End of SearchFolderGeneralTab() constructor.

    /**
     *  This is the constructor for this class for an existing saved search folder.
     *
     * @param root - The root object.
     * @param containingTree - The containing tree object.
     * @param lob - The logical object whose type is displayed.
     *
     */
    public SearchFolderGeneralTab(Root root, Tree containingTree, int treeType, LogicalObjectInterface lob, Config config)
        throws RemoteException {
        // Open the TreeElement General tab.
        super(root, containingTree, 1, lob.getTypeInterface(), config);

        // Online help product and topic.
        setHelpProduct("folderview");
        setHelpTopic("generaltab");

        // The type is read again here because the superclass call above could not keep a local;
        // both reads come from the same logical object.
        TypeInterface ti = lob.getTypeInterface();
        // Exactly one of three labels is chosen: fully compatible shows the plain display type,
        // read compatible shows the read-only format, and anything else shows the not-supported
        // format.
        boolean isCompatible = (lob.isCompatible());
        String displayType = null;
        if (isCompatible) {
            // Current Compatibility level of the metadata object, use its display name.
            displayType = ti.getDisplayType();
        } else {
            // Both format strings take the display type first and the object's usage version
            // second, so the two arguments must stay in this order.
            if (lob.isReadCompatible()) {
                // Read-only compatibility level of the metadata object, specify the read-only mode. 
                displayType = Message.format(com.ralnoro.metadata.logical.visuals.RB.getStringResource("COM.VerTypRC.fmt.txt"), ti.getDisplayType(), lob.getUsageVersion().toString());
            } else {
                // Non-supported Compatibility level of the metadata object, specify not supported. 
                displayType = Message.format(com.ralnoro.metadata.logical.visuals.RB.getStringResource("COM.VerTypNS.fmt.txt"), ti.getDisplayType(), lob.getUsageVersion().toString());
            }
        }
        // Set the metadata object display type.
        setMetadataObjectDisplayType(displayType);

    } // End of SearchFolderGeneralTab() constructor.

} // End of SearchFolderGeneralTab class.
