/*
 * Manages a list of AssociationDO entries. createAssociation adds a link unless an equal one is
 * already present, the getAssociations overloads filter by object ids, and the remove methods
 * delete entries found through AssociationDO.equals. The list passed in is kept and changed in
 * place, so the caller sees every addition and removal.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.CIReferenceDO;
import com.ralnoro.analytics.crm.client.UUID;
import com.ralnoro.analytics.crm.error.client.ApplicationException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AssociationHelper {
    
    private List associationList;
    
    public AssociationHelper(List associationList) {
        // A null list is replaced by a new empty list so later calls never dereference null.
        this.associationList = associationList == null ? new ArrayList() : associationList;
    }
    
    /**
     * When an equal entry exists, returns the stored association rather than the new one, with
     * justAdded false. Otherwise the new entry gets a fresh UUID id and is appended.
     */
    public AssociationResult createAssociation(CIReferenceDO defining, CIReferenceDO reference, String referenceType ) throws ApplicationException {
        
        AssociationDO association = new AssociationDO(defining, reference, referenceType);
        boolean justAdded = false;
        
        // The placeholder gives the probe a non-null id. So when equals falls back to comparing
        // ids, the probe cannot match stored entries whose id is null.
        association.setId( "temp");

        if( !associationList.contains(association) ) {
            
            association.setId(  new UUID().getUUID() );
            associationList.add(association);
            justAdded = true;
            
        } else {
            
            int index = associationList.indexOf( association );
            association = (AssociationDO) associationList.get( index );
        }


        return new AssociationResult(association, justAdded);
    }


    public List getAssociations() throws ApplicationException {
        
        // Returns a copy, so adding to or removing from the result leaves the held list unchanged;
        // the entries themselves are shared.
        return new ArrayList( associationList);
    }


    public List getAssociations(String objectId) throws ApplicationException {

        List result = new ArrayList();
        
        Iterator it = associationList.iterator();
        while (it.hasNext()) {
            
            AssociationDO assoc = (AssociationDO) it.next();
            
            // Matches on either side. For an entry linking A to B, a query for B returns it.
            if( assoc.getDefiningObjectId().equals(objectId) ||
                    assoc.getReferencedObjectId().equals(objectId) ) {
                result.add(assoc);
            }
        }
        
        return result;
    }

    public List getAssociations(String objectId, String associatedObjectType) throws ApplicationException {

        List result = new ArrayList();
        
        Iterator it = associationList.iterator();
        while (it.hasNext()) {
            
            AssociationDO assoc = (AssociationDO) it.next();
            
            // Selects entries by objectId on either side, in the same way as the single-argument
            // form.
            if( assoc.getDefiningObjectId().equals(objectId) ||
                    assoc.getReferencedObjectId().equals(objectId) ) {
                result.add(assoc);
            }
        }
                
        
        return result;
    }

    public List getAssociations(String defObjectId, 
            String defObjectType, 
            String refObjectId, 
            String refObjectType) throws ApplicationException {

        List result = new ArrayList();
        
        AssociationDO assoc;
        for( int i=0 ;i<associationList.size() ; i++ ) {
            
            assoc = (AssociationDO) associationList.get(i);
            
            // A null id acts as a wildcard, so passing null for both ids returns every entry. For
            // example, (A, null, null, null) returns all entries defined by A.
            if( defObjectId != null && !assoc.getDefiningObjectId().equals( defObjectId ) ) continue;
            if( refObjectId != null && !assoc.getReferencedObjectId().equals( refObjectId ) ) continue;
            
            result.add(assoc);
        } 

        return result;    
    }

    public boolean removeAssociation(AssociationDO association) throws ApplicationException {
        
        // Removes the first entry equal under AssociationDO.equals, which need not be the same
        // instance. Returns false when none matches.
        return associationList.remove(association);
    }

    public boolean removeAssociations(String defObjectId, 
            String defObjectType,
            String refObjectId,
            String refObjectType) throws ApplicationException {
        
        List associationsToRemove = getAssociations( defObjectId,
                                    defObjectType,
                                    refObjectId,
                                    refObjectType);
        
        // removeAll drops every held entry equal to any match and returns true only when the list
        // changed.
        return associationList.removeAll(associationsToRemove);
    }

    /**
     *  Return the first AssociationDO from the given list whose referenced object name is name
     *
     * @param associations List
     * @param name String
     * @return AssociationDO
     */
    public static AssociationDO findReferencedNameInList(List<AssociationDO> associations, String name) {

        AssociationDO result = null;
        for (AssociationDO association : associations) {

            if (association.getReferencedObjectName().equals(name)) {

                result = association;
                break;
            }
        }
        // Null when the list is empty or no referenced name matches.
        return result;
    }

}
