/*
 * Describes a deleted package as a PackageDO plus its highest published occurrence, which defaults
 * to 1. isValid requires a positive occurrence and a package whose surrogate key is non-null and
 * positive. When that check fails, the key getters return -1 and isPackagePublishStateNew reports
 * the package as new.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseDO;

public class DeletedPackageDO extends BaseDO
{
  private PackageDO _deletedPackage = null;
  private int _maxPublishedOccurrence = 1;

  /**
   * Constructor
   */
  public DeletedPackageDO()
  {
  }

  public DeletedPackageDO( PackageDO deletedPackage )
  {
    this._deletedPackage = deletedPackage;
  }

  public DeletedPackageDO( PackageDO deletedPackage, int maxPublishedOccurrence )
  {
    this._deletedPackage = deletedPackage;
    this._maxPublishedOccurrence = maxPublishedOccurrence;
  }

  /**
   * Builds a shell PackageDO. packageSK becomes its own key and, through the two-argument
   * overload, also the key for occurrenceNumber. That occurrence becomes the maximum published
   * occurrence.
   */
  public DeletedPackageDO( Long packageSK, int occurrenceNumber )
  {
    this._deletedPackage = new PackageDO();
    this._deletedPackage.setSurrogateKeyNbr( 
        packageSK );
    this._deletedPackage.setSurrogateKeyNbr( 
        occurrenceNumber, 
        packageSK );
    this._maxPublishedOccurrence = occurrenceNumber;
  }

  /**
   * @param deletedPackage the _deletedPackage to set
   */
  public void setDeletedPackage( PackageDO deletedPackage )
  {
    this._deletedPackage = deletedPackage;
  }

  /**
   * @return the _deletedPackage
   */
  public PackageDO getDeletedPackage()
  {
    return _deletedPackage;
  }

  /**
   * @param maxPublishedOccurrence the _maxPublishedOccurrence to set
   */
  public void setMaxPublishedOccurrence( int maxPublishedOccurrence )
  {
    this._maxPublishedOccurrence = maxPublishedOccurrence;
  }

  /**
   * @return the _maxPublishedOccurrence
   */
  public int getMaxPublishedOccurrence()
  {
    return _maxPublishedOccurrence;
  }

  @Override
  public boolean isValid()
  {
    boolean valid = false; 
    int sequenceNumber = getMaxPublishedOccurrence();
    if( sequenceNumber > 0 )
    {
      PackageDO deletedPackage = getDeletedPackage();
      if( deletedPackage != null )
      {
        Long sk = deletedPackage.getSurrogateKeyNbr();
        if( sk != null && sk > 0L )
        {
          valid = true;
        }
      }
    }
    return valid;
  }
   
  public boolean isPackagePublishStateNew()
  {
    boolean isNew = true;
    
    if( isValid() )
    {
      // A valid record counts as new only while its package's publish state equals 2. Any other
      // state gives false.
      if( this.getDeletedPackage().getPublishState() 
          != 2 )
      {
        isNew = false;
      }
    }
    return isNew;
  }
  
  @Override
  public boolean equals( Object obj )
  {
    boolean equals = false; 
   
    // Two records are equal only when this record has a package, PackageDO.equals accepts the
    // other package, and both maximum occurrences match.
    if( obj instanceof DeletedPackageDO )
    {
      DeletedPackageDO other = (DeletedPackageDO) obj;
      
      PackageDO thisPackage = this.getDeletedPackage();
      PackageDO otherPackage = other.getDeletedPackage();
      if( thisPackage != null && thisPackage.equals( otherPackage ) )
      {
        equals = ( this.getMaxPublishedOccurrence() == other.getMaxPublishedOccurrence() );
      }
    }
    return equals;
  }
  
  public long getPackageSK()
  {
    long sk = -1L;
    if( isValid() )
    {
      // The unboxing cannot fail here because isValid has already checked that the key is
      // non-null.
      sk = this.getDeletedPackage().getSurrogateKeyNbr();
    }
    return sk;
  }

  public long getCellPackageSK()
  {
    return getCellPackageSK( null );
  }
   
  public long getCellPackageSK( Integer occurrenceNumber )
  {
    long sk = -1L;
    if( isValid() )
    {
      Integer occurrenceToUse = null;
      // A null or non-positive occurrence falls back to the maximum. For example,
      // getCellPackageSK(0) with a maximum of 3 looks up occurrence 3.
      if( occurrenceNumber != null && occurrenceNumber.intValue() > 0 )
      {
        occurrenceToUse = occurrenceNumber;
      }  
      else
      {
        // Use max publish occurrence
        occurrenceToUse = this.getMaxPublishedOccurrence();
      }
      Long skVal 
        = this.getDeletedPackage().getSurrogateKeyNbr( 
            occurrenceToUse.intValue() );
      // Note the above call can return null if no value found for occurrence
      if( skVal != null )
      {
        // When no key exists for that occurrence, the result stays -1.
        sk = skVal;
      }
    }
    return sk;
  }
}
