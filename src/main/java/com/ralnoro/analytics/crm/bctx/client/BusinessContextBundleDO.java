package com.ralnoro.analytics.crm.bctx.client;

import com.ralnoro.analytics.crm.client.BaseDO;

import java.util.List;

/**
 *  A bundle holding all the objects that comprise a business context
 */
public class BusinessContextBundleDO extends BaseDO
{
   static final long serialVersionUID = 1L;

   private BusinessContextDO _businessContext;       // main Data Object holding everything together
   /**
    * Starts null even after the two-argument constructor; callers must check before use.
    */
   private DomainObjects     _domainObjectAssociations = null;	// secondary objects and values
   private List              _userAndGroupAssignments;


   /** Used as a bean */
   public BusinessContextBundleDO()
   {}


   public BusinessContextBundleDO( BusinessContextDO bcDO,
                                   List              userAndGroupAssignments )
   {
      // The caller's references are stored as given, so later changes to the list show through
      // this bundle.
      _businessContext        = bcDO;
      _userAndGroupAssignments = userAndGroupAssignments;
   }

   public BusinessContextDO getBusinessContext()
   {
      return _businessContext;
   }

   /**
    * Sets the main DO for this bundle. Does a shallow copy.
    */
   public void setBusinessContext( BusinessContextDO businessContext )
   {
      _businessContext = businessContext;
   }
   
   public DomainObjects getDomainObjectAssociations()
   {
      return _domainObjectAssociations;
   }

   public void setDomainObjectAssociations( DomainObjects domainObjectAssociations )
   {
      _domainObjectAssociations = domainObjectAssociations;
   }
   
   public List getUserAndGroupAssignments()
   {
      return _userAndGroupAssignments;
   }

   /**
    * Does a shallow copy
    */
   public void setUserAndGroupAssignments( List userAndGroupAssignments )
   {
      // Stores the caller's list itself, so the bundle and the caller share one list.
      _userAndGroupAssignments = userAndGroupAssignments;
   }

}
