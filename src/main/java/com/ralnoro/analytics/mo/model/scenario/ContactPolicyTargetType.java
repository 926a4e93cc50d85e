package com.ralnoro.analytics.mo.model.scenario;

import java.io.Serializable;

/**
 * The contact policy target identifies the level the contact policy applies to: either customer (default) or household.
 */
public class ContactPolicyTargetType implements Serializable
{
    private static final long serialVersionUID = 1L;

    public static final int CUSTOMER_CODE = 0;
    public static final int HOUSEHOLD_CODE = 1;

    public static final ContactPolicyTargetType CUSTOMER = new ContactPolicyTargetType( 0 );
    public static final ContactPolicyTargetType HOUSEHOLD = new ContactPolicyTargetType( 1 );

    /**
     * The field is public and mutable; changing it alters what the shared constant reports.
     */
    public int code;

    /**
     * Creates a new type, only supported types are public members.
     * @param code int specifying the type
     */
    private ContactPolicyTargetType( int code )
    {
        this.code = code;
    }

    /**
     * Returns the type.
     * @return int
     */
    public int getCode()
    {
        return code;
    }

    /**
     * Returns the type the specified type code represents, supported types are public members
     * @param code
     * @return ContactPolicyTargetType or null if the type code is not supported.
     */
    public static ContactPolicyTargetType getType( int code )
    {
        // An unknown code returns null rather than a default, so callers must handle null.
        ContactPolicyTargetType type = null;

        switch ( code )
        {
            case 0: // Customer
                type = CUSTOMER;
                break;
            case 1: // Household
                type = HOUSEHOLD;
                break;
        }
        return type;
    }

    /**
     * Returns <code>true</code> if this is the customer type.
     * @return boolean
     */
    public boolean isCustomer()
    {
        return code == CUSTOMER_CODE;
    }

    /**
     * Returns <code>true</code> if this is the household type.
     * @return boolean
     */
    public boolean isHousehold()
    {
        return code == HOUSEHOLD_CODE;
    }

    public String toString()
    {
        // Any code other than the two known ones gives an empty string.
        String value = "";
        if ( isCustomer() )
        {
            value = "Customer";
        }
        else if ( isHousehold() )
        {
            value = "Household";
        }
        return value;
    }
}
