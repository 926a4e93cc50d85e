/*
 * Holds the descriptive state of a public object: its type, datastore and metadata ids, containing
 * folder, validity, read-only and hidden flags, permission sets and authorized users. The folder,
 * permission and authorized-user getters replace a null field with an empty default on read, so
 * callers never receive null from them, and they return the stored object itself, so changes made
 * through it affect this instance.
 */
package com.ralnoro.analytics.mo.model;

import com.ralnoro.analytics.mo.model.folder.Folder;
import com.ralnoro.analytics.mo.model.permissions.AuthorizedUsersModel;
import com.ralnoro.ci.services.common.permissions.PermissionSet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class PublicObject implements Serializable {

    public static final long serialVersionUID = 1L;
    
    public static final String INPUT_DATA_PUBLIC_OBJECT_INFORMATION = "inputData";
    public static final String SCENARIO_PUBLIC_OBJECT_INFORMATION = "scenario";

    /**
     * A new instance starts invalid and read-only until a caller sets otherwise.
     */
    private boolean valid = false;
    private String publicObjectType = "";
    private String publicObjectDatastoreId = "";
    private String publicObjectMetadataId = "";
    private Folder publicObjectFolder = new Folder();
    private boolean readOnly = true;
    private boolean hidden = false;
    private Collection<PermissionSet> publicObjectPermissions = new ArrayList<>();
    private AuthorizedUsersModel publicObjectAuthorizedUsers = new AuthorizedUsersModel();
    
    /**
     * Default constructor for PublicObject
     */
    public PublicObject() {}
    
    public boolean isValid() {
        return valid;
    }
    
    public void setValid(boolean valid) {
        this.valid = valid;
    }
    
    public String getPublicObjectType() {
        return publicObjectType;
    }
    
    public void setPublicObjectType(String publicObjectType) {
        this.publicObjectType = publicObjectType;
    }

    public String getPublicObjectDatastoreId() {
        return publicObjectDatastoreId;
    }

    public void setPublicObjectDatastoreId(String publicObjectDatastoreId) {
        this.publicObjectDatastoreId = publicObjectDatastoreId;
    }
    
    public String getPublicObjectMetadataId() {
        return publicObjectMetadataId;
    }
    
    public void setPublicObjectMetadataId(String publicObjectMetadataId) {
        this.publicObjectMetadataId = publicObjectMetadataId;
    }
    
    public Folder getPublicObjectFolder() {
        if (publicObjectFolder == null)
            publicObjectFolder = new Folder();
        return publicObjectFolder;
    }
    
    public void setPublicObjectFolder(Folder publicObjectFolder) {
        // Null is replaced immediately, so the folder field stays non-null after this call.
        if (publicObjectFolder == null)
            publicObjectFolder = new Folder();
        this.publicObjectFolder = publicObjectFolder;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isHidden() {
        return hidden;
    }

    public Collection<PermissionSet> getPublicObjectPermissions() {
        // Creates an ArrayList only when the field is null, e.g. after
        // setPublicObjectPermissions(null).
        if (publicObjectPermissions == null) {
            publicObjectPermissions = new ArrayList<>();
        }
        return publicObjectPermissions;
    }

    public void setPublicObjectPermissions(Collection<PermissionSet> publicObjectPermissions) {
        // Unlike the folder setter, this stores null as given; the getter then swaps in a new
        // empty list on the next read.
        this.publicObjectPermissions = publicObjectPermissions;
    }

    public AuthorizedUsersModel getPublicObjectAuthorizedUsers() {
        if (publicObjectAuthorizedUsers == null) {
            publicObjectAuthorizedUsers = new AuthorizedUsersModel();
        }
        return publicObjectAuthorizedUsers;
    }

    public void setPublicObjectAuthorizedUsers(AuthorizedUsersModel publicObjectAuthorizedUsers) {
        // Stores null as given; getPublicObjectAuthorizedUsers replaces it with a new empty model
        // when next read.
        this.publicObjectAuthorizedUsers = publicObjectAuthorizedUsers;
    }
}
