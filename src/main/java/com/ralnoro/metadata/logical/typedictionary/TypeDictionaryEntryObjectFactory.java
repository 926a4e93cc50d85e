/*
 * Supplies the logical objects and property tabs for type dictionary entries.
 * createItemFromMetadataObject wraps a TypeDefinition with this factory's type and factory, and
 * getPropertyTabs returns the general tab followed by the Advanced TypeDefInfoTab.
 */
package com.ralnoro.metadata.logical.typedictionary;

import com.ralnoro.metadata.logical.BaseObjectFactory;
import com.ralnoro.metadata.logical.LogicalObjectInterface;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.logical.visuals.BIPTreeElementGeneralPropertyTab;
import com.ralnoro.metadata.logical.visuals.Config;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.TypeDefinition;
import com.ralnoro.workspace.WAPropertyTab;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

public class TypeDictionaryEntryObjectFactory extends BaseObjectFactory {
    public TypeDictionaryEntryObjectFactory(TypeInterface typeInterface) {
        super(typeInterface);
    }

    public LogicalObjectInterface createItemFromMetadataObject(Root jsobj)
            throws RemoteException {
        // The cast means only TypeDefinition instances may be passed here; any other Root subtype
        // fails the cast.
        return new TypeDictionaryEntryLogicalObject((TypeDefinition) jsobj, _type, _factory);
    }
    
    public List<WAPropertyTab> getPropertyTabs(final LogicalObjectInterface obj,
                                               final Root root,
                                               final Config config)
    throws MdException, RemoteException {
        // The list is sized for exactly two tabs. The general tab is added first and the Advanced
        // tab second, which sets their display order.
        final List<WAPropertyTab> lTabs = new ArrayList<WAPropertyTab>(2);

        BIPTreeElementGeneralPropertyTab generalTab = getGeneralPropertyTab(root, config);
        
        // The tab reads root's attributes and properties as it is constructed, so root must be a
        // TypeDefinition.
        WAPropertyTab tabAdvanced = new TypeDefInfoTab(root);
        tabAdvanced.setName(RB.getStringResource("TDOF.Advanced.txt"));

        lTabs.add(generalTab);
        lTabs.add(tabAdvanced);
        return lTabs;
    }    
}
