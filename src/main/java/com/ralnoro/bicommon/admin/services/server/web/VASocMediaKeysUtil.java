package com.ralnoro.bicommon.admin.services.server.web;

import com.ralnoro.bicommon.shared.util.sgml.BeanPersistence;
import com.ralnoro.bicommon.shared.util.sgml.SGMLException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Utility class to handle the social media xml.
 */
public class VASocMediaKeysUtil {

    /**
     * The VASocialMediaKeys object.
     */
    VASocMediaKeys socMediaKeys = null;

    /**
     * The preference tag used to store and retrieve the list of social media defined.
     */
    public static final String VA_SOCIALMEDIAKEYS_PREFERENCE_TAG = "VASocMediaKeys";

    /**
     * Set the value of a media key. If all of the media keys/users/keys do not exist they will be added.
     * If they do exist the values will be replaced.
     * 
     * @param type The type of social media.
     * @param mediaDescription The description given to the media type.
     * @param credentialId The id for a media type.
     * @param inputKey The inputKey used to retrieve the values.
     * @param values The values for a given input key.
     */
    public void setMediaKey(final int type, final String mediaDescription, final String credentialId,
            final String inputKey, final String[] values) {

        // Validation runs before any change, so a rejected call leaves the tree as it was. If the
        // type already exists, mediaDescription is ignored and the stored description stays as it
        // was.
        validateSetMediaKey(type, mediaDescription, credentialId, inputKey, values);
        getSocMediaKeys();

        // Each level is found or created in turn (media type, then credential, then key), so one
        // call can build the whole path.
        MediaKey mediaKey = getMediaKeyByType(type);
        if (mediaKey == null) {
            // Does not have the media, add it
            MediaKey[] mediaKeys = socMediaKeys.getMediaKeys();
            mediaKey = new MediaKey();
            mediaKey.setMediaType(type);
            mediaKey.setDescription(mediaDescription);

            // Now add the new media key
            MediaKey[] newMediaKeys = new MediaKey[mediaKeys.length + 1];
            if (mediaKeys.length > 0) {
                System.arraycopy(mediaKeys, 0, newMediaKeys, 0, mediaKeys.length);
                newMediaKeys[newMediaKeys.length - 1] = mediaKey;
            }
            else {
                // Must be the first entry
                newMediaKeys[0] = mediaKey;
            }
            mediaKeys = newMediaKeys;
            // The grown array must be set back on the parent, because the new entry lives only in
            // the copy.
            socMediaKeys.setMediaKeys(mediaKeys);
        }

        // Check to see if the credential is there
        Credential credential = getCredentialById(mediaKey, credentialId);
        if (credential == null) {
            // Does not have the credential, add it
            Credential[] credentials = mediaKey.getCredentials();
            credential = new Credential();
            credential.setSocialMediaId(credentialId);

            // Now add the new credential
            Credential[] newCredentials = new Credential[credentials.length + 1];
            if (credentials.length > 0) {
                System.arraycopy(credentials, 0, newCredentials, 0, credentials.length);
                newCredentials[newCredentials.length - 1] = credential;
            }
            else {
                // Must be the first entry
                newCredentials[0] = credential;
            }
            credentials = newCredentials;
            mediaKey.setCredentials(credentials);
        }

        Key key = getKeyById(credential, inputKey);
        if (key == null) {
            // Does not have the key, add it
            Key[] keys = credential.getKeys();
            key = new Key();
            key.setKey(inputKey);

            // Now add the new key
            Key[] newKeys = new Key[keys.length + 1];
            if (keys.length > 0) {
                System.arraycopy(keys, 0, newKeys, 0, keys.length);
                newKeys[newKeys.length - 1] = key;
            }
            else {
                // Must be the first entry
                newKeys[0] = key;
            }
            keys = newKeys;
            credential.setKeys(keys);
        }

        // The values array replaces whatever the key held before; old and new values are not
        // merged.
        key.setValues(values);
    }

    /**
     * Validate the media type.
     * 
     * @param type The type of social media.
     * @throws IllegalArgumentException - The type cannot be -1.
     */
    private void validateMediaType(final int type) {
        if (type == -1) {
            throw new IllegalArgumentException("A social media type cannot be -1.");
        }
    }

    /**
     * Validate the media description.
     * 
     * @param mediaDescription The description given to the media type.
     * @throws IllegalArgumentException The description cannot be null.
     */
    private void validateDescription(final String mediaDescription) {
        if (mediaDescription == null) {
            throw new IllegalArgumentException("A social media description must be given.");
        }
    }

    /**
     * Validate the media type and description.
     * 
     * @param type The type of social media.
     * @param mediaDescription The description given to the media type.
     * @throws IllegalArgumentException
     */
    private void validateDescription(final int type, final String mediaDescription) {
        // must not be null and must not belong to another media type
        validateDescription(mediaDescription);
        // The type is not checked against -1 here, so setMediaKey can store a MediaKey whose type
        // is -1.
        MediaKey mediaKey = getMediaKeyByType(type);
        MediaKey mediaKeyDesc = getMediaKeyByDesc(mediaDescription);
        // Both lookups return null when neither type nor description is present, which passes. A
        // new description is refused only when it already belongs to a MediaKey of a different
        // type. Descriptions match ignoring case, so "Twitter" and "twitter" count as the same.
        if (mediaKeyDesc != null && mediaKey != mediaKeyDesc) {
            throw new IllegalArgumentException(
                    "The description given for the social media type is currently assigned to another social media.");
        }
    }

    /**
     * Validate the social media credential.
     * 
     * @param credentialId The id for a media type.
     * @throws IllegalArgumentException
     */
    private void validateCredential(final String credentialId) {
        if (credentialId == null) {
            throw new IllegalArgumentException("A social media user must be given");
        }
    }

    /**
     * Validate the social media key.
     * 
     * @param inputKey The inputKey used to retrieve the values.
     * @throws IllegalArgumentException
     */
    private void validateKey(final String inputKey) {
        if (inputKey == null) {
            throw new IllegalArgumentException("A key for the preference value must be given");
        }
    }

    /**
     * Validate the social media key's values.
     * 
     * @param inputKey The inputKey used to retrieve the values.
     * @param values The values for a given input key.
     * @throws IllegalArgumentException
     */
    private void validateValues(final String inputKey, final String values[]) {
        if (values == null) {
            // Null values are rejected, but an empty array is accepted and stored, so a key can
            // exist with no values.
            throw new IllegalArgumentException("Values for the key {0} must be given.");
        }
    }

    /**
     * Validate the setting of a mediaKey.
     * 
     * @param type: The type of social media.
     * @param mediaDescription: The description given to the media type.
     * @param credentialId: The id for a media type.
     * @param inputKey- The key used to retrieve the values.
     * @param values- The values for the key.
     * @throws IllegalArgumentException
     */
    private void validateSetMediaKey(final int type, final String mediaDescription, final String credentialId,
            final String inputKey, final String[] values) {
        // check to make sure the description is not null and not used by another media
        validateDescription(type, mediaDescription);
        // check to make sure that credentialId is not null
        validateCredential(credentialId);
        // check to make sure that key is not null
        validateKey(inputKey);
        // check to make sure that values are not null
        validateValues(inputKey, values);
    }

    /**
     * Returns an array of values for a key.
     * 
     * @param type The media type
     * @param credentialId the credential id
     * @param inputKey The key to search
     * @return
     */
    public String[] getKeyValuesByMediaType(final int type, final String credentialId, final String inputKey) {
        // check to make media is not -1 or key not null
        validateKeyValuesByType(type, credentialId, inputKey);
        // A missing media type, credential or key gives an empty array, not null, so callers can
        // loop without a null check.
        String[] values = new String[0];
        getSocMediaKeys();
        MediaKey mediaKey = getMediaKeyByType(type);
        if (mediaKey != null) {
            Credential credential = getCredentialById(mediaKey, credentialId);
            if (credential != null) {
                Key key = getKeyById(credential, inputKey);
                if (key != null) {
                    values = key.getValues();
                }
            }
        }
        return values;
    }

    /**
     * Validate a the retrieval all keys and values by a type.
     * 
     * @param type the media type.
     * @param credentialId the credential id
     * @param inputKey - inputKey used to retrieve a value
     * @throws IllegalArgumentException
     */
    private void validateKeyValuesByType(final int type, final String credentialId, final String inputKey) {
        // check to make media is not -1
        validateMediaType(type);
        // check to make sure that credentialId is not null
        validateCredential(credentialId);
        // check to make sure that key is not null
        validateKey(inputKey);
    }

    /**
     * Returns the VASocMediaKeys object.
     * 
     * @return VASocMediaKeys returns the SocMediaKeys object contained within the utility.
     */
    private VASocMediaKeys getSocMediaKeys() {
        // This lazily creates an empty container, so every lookup works on an object even before
        // any XML has been loaded.
        if (socMediaKeys == null) {
            socMediaKeys = new VASocMediaKeys();
        }
        return socMediaKeys;
    }

    /**
     * Returns the media type associated with a given media description.
     * 
     * @param mediaDescription
     * @return
     */
    public int getMediaType(final String mediaDescription) {
        validateDescription(mediaDescription);
        // The value -1 means no match. It is the same value the validators reject as a type.
        int type = -1;
        MediaKey mediaKey = getMediaKeyByDesc(mediaDescription);
        if (mediaKey != null) {
            type = mediaKey.getMediaType();
        }
        return type;
    }

    /**
     * Returns the media description associated with the media type
     * 
     * @param type The media type
     * @return
     */
    public String getMediaDescription(final int type) {
        validateMediaType(type);
        // An empty string means the type is unknown.
        String description = "";
        MediaKey mediaKey = getMediaKeyByType(type);
        if (mediaKey != null) {
            description = mediaKey.getDescription();
        }
        return description;
    }

    /**
     * Create the VASocMediaKeys object from the xml.
     * 
     * @param xml The string representation of the VASocMediaKeys object.
     * @return VASocMediaKeys The object the contains the xml.
     * @throws SGMLException
     * @throws IOException
     */
    public VASocMediaKeys getSocMediaKeys(final String xml) throws SGMLException, IOException {

        // Null or empty XML keeps the current object, or creates an empty one. Otherwise the
        // parsed object replaces everything held before, including unsaved changes.
        if (xml != null && xml.length() > 0) {
            BeanPersistence beanPersistence = BeanPersistence.instance();

            // The bytes are encoded as UTF-8 explicitly so the parser gets the same bytes on every
            // platform default charset.
            byte b[] = xml.getBytes("UTF-8");
            ByteArrayInputStream inputStream = new ByteArrayInputStream(b);
            socMediaKeys = (VASocMediaKeys) beanPersistence.readXML(inputStream);
        }
        else {
            getSocMediaKeys();
        }

        return socMediaKeys;
    }

    /**
     * Return the xml from the VASocMediaKeys object.
     * 
     * @return String The xml associated with the VASocMediaKeys object.
     * @throws IOException
     */
    public String getXML() throws IOException {
        String xml = "";
        // An empty result means either no object or no media keys, so a container with no media
        // serializes to "" rather than to an empty XML document.
        if (socMediaKeys != null && socMediaKeys.getMediaKeys().length > 0) {

            BeanPersistence beanPersistence = BeanPersistence.instance();
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            beanPersistence.writeXML(socMediaKeys, outputStream);
            // The no-argument toString decodes with the platform default charset, not the UTF-8
            // used on read.
            xml = outputStream.toString();
        }
        return xml;
    }

    /**
     * Method to search a mediaKey by type.
     * 
     * @param mediaType type of social media.
     * @return
     */
    private MediaKey getMediaKeyByType(final int mediaType) {
        getSocMediaKeys();
        MediaKey[] mediaKeys = socMediaKeys.getMediaKeys();
        MediaKey mediaKey = null;
        // The scan runs from the last entry to the first and stops at the first match. If two
        // entries share a type, the one added later wins.
        for (int i = mediaKeys.length - 1; i >= 0; i--) {
            if (mediaKey != null) {
                break;
            }
            MediaKey key = mediaKeys[i];
            if (key.getMediaType() == mediaType) {
                mediaKey = key;
            }
        }
        return mediaKey;
    }

    private MediaKey getMediaKeyByDesc(final String mediaDescription) {
        getSocMediaKeys();
        MediaKey[] mediaKeys = socMediaKeys.getMediaKeys();
        MediaKey mediaKey = null;
        for (int i = mediaKeys.length - 1; i >= 0; i--) {
            if (mediaKey != null) {
                break;
            }
            MediaKey key = mediaKeys[i];
            // This comparison throws if a stored MediaKey has a null description, and it does so
            // before any match is found.
            if (key.getDescription().equalsIgnoreCase(mediaDescription)) {
                mediaKey = key;
            }
        }
        return mediaKey;
    }

    /**
     * Method to search for a credential using the credentialId.
     * 
     * @param mediaKey the social media key is used to obtain the credential
     * @param credentialId Id of the social media credential.
     * @return
     */
    private Credential getCredentialById(final MediaKey mediaKey, final String credentialId) {
        Credential credential = null;
        Credential tempCredentials[] = mediaKey.getCredentials();
        for (int i = tempCredentials.length - 1; i >= 0; i--) {
            if (credential != null) {
                break;
            }
            Credential tempCredential = tempCredentials[i];
            // Credential ids match ignoring case, so "User" and "user" select the same credential.
            if (tempCredential.getSocialMediaId().equalsIgnoreCase(credentialId)) {
                credential = tempCredential;
            }
        }
        return credential;
    }

    /**
     * Method to obtain a list of keys based on the credentialId.
     * 
     * @param mediaKey the social media key is used to obtain the credential
     * @param credentialId Id of the social media credential.
     * @return
     */
    private String[] getKeys(final MediaKey mediaKey, final String credentialId) {
        String credentialKeys[] = new String[0];
        Credential credential = getCredentialById(mediaKey, credentialId);
        if (credential == null) {
            return credentialKeys;
        }

        Key keys[] = credential.getKeys();
        // An empty credential gives an empty array.
        if (keys != null) {
            credentialKeys = new String[keys.length];

            for (int i = 0; i <= keys.length - 1; i++) {
                Key key = keys[i];
                credentialKeys[i] = key.getKey();
            }
        }

        return credentialKeys;
    }

    /**
     * Validation of parameters
     * 
     * @param type type of social media
     * @param credentialId Social media credential
     * @throws IllegalArgumentException
     */
    private void validateGetKeys(final int type, final String credentialId) {
        // check to make media is not -1
        validateMediaType(type);
        // check to make sure that credentialId is not null
        validateCredential(credentialId);

    }

    /**
     * Retrieves the keys and their values based on a media type.
     * 
     * @param type the social media type
     * @param credentialId the credential id
     * @return
     */
    public Map<String, String[]> getAllKeyValuesBySocialMediaType(final int type, final String credentialId) {
        validateGetKeys(type, credentialId);
        Map<String, String[]> map = new HashMap<String, String[]>();
        MediaKey mediaKey = getMediaKeyByType(type);
        if (mediaKey != null) {
            // Each key is looked up again by name. Duplicate names differing only in case collapse
            // to the last-added entry's values under each spelling.
            String[] credentialKeys = getKeys(mediaKey, credentialId);
            if (credentialKeys != null) {
                for (int i = 0; i <= credentialKeys.length - 1; i++) {
                    String key = credentialKeys[i];
                    // This call also re-validates the arguments and re-runs the media and
                    // credential lookup for every key.
                    String[] values = getKeyValuesByMediaType(type, credentialId, key);
                    map.put(key, values);
                }
            }
        }

        return map;
    }

    /**
     * Retrieves the keys of a credential based on a media type.
     * 
     * @param type type of media type
     * @param credentialId the credential id
     * @return
     */
    public String[] getKeysBySocialMediaType(final int type, final String credentialId) {
        validateGetKeys(type, credentialId);
        MediaKey mediaKey = getMediaKeyByType(type);
        if (mediaKey == null) {
            return new String[0];
        }
        String[] credentialKeys = getKeys(mediaKey, credentialId);

        return credentialKeys;
    }

    /**
     * Returns a key object based on the key string.
     * 
     * @param credential A social media credential
     * @param keyString The id of the key.
     * @return
     */
    private Key getKeyById(final Credential credential, final String keyString) {
        Key key = null;
        Key tempKeys[] = credential.getKeys();
        for (int i = tempKeys.length - 1; i >= 0; i--) {
            if (key != null) {
                break;
            }
            Key tempKey = tempKeys[i];
            // Key names also match ignoring case. A later setMediaKey with different casing
            // overwrites the existing key and keeps its stored spelling.
            if (tempKey.getKey().equalsIgnoreCase(keyString)) {
                key = tempKey;
            }
        }
        return key;
    }

    /**
     * Method to remove a mediaKey based on the media type.
     * 
     * @param type type of media type
     */
    public void deleteSocialMedia(final int type) {
        // A type of -1 is silently ignored here rather than rejected.
        if (type != -1) {
            // remove a media key from list of media keys
            List<MediaKey> medias = new ArrayList<MediaKey>();
            MediaKey newMediaKey;
            // obtain all the media keys
            getSocMediaKeys();
            MediaKey[] mediaKeys = socMediaKeys.getMediaKeys();
            for (int i = 0; i <= mediaKeys.length - 1; i++) {
                MediaKey mediaKey = mediaKeys[i];
                // Every entry with this type is removed, including duplicates, while the relative
                // order of the others is kept.
                if (mediaKey.getMediaType() != type) {
                    medias.add(mediaKey);
                }
            }
            // copy the remaining media keys into the media keys array
            MediaKey[] newMediaKeys = null;
            if (medias.isEmpty()) {
                newMediaKeys = new MediaKey[0];
            }
            else {
                newMediaKeys = new MediaKey[medias.size()];
                for (int i = 0; i <= medias.size() - 1; i++) {
                    newMediaKey = medias.get(i);
                    newMediaKeys[i] = newMediaKey;
                }
            }
            socMediaKeys.setMediaKeys(newMediaKeys);
        }
    }

    /**
     * Method to remove a credential from the media key object.
     * 
     * @param type type of media type
     * @param credentialId the credential id
     */
    public void deleteSocialMediaCredential(final int type, final String credentialId) {
        validateCredential(credentialId);
        getSocMediaKeys();
        // The type is not validated in this method; -1 just finds nothing unless such an entry was
        // stored.
        MediaKey mediaKey = getMediaKeyByType(type);
        if (mediaKey != null) {
            Credential credential = getCredentialById(mediaKey, credentialId);
            if (credential != null) {
                // remove a credential
                List<Credential> listCredentials = new ArrayList<Credential>();
                Credential newCredential;
                Credential[] credentials = mediaKey.getCredentials();
                for (int i = 0; i <= credentials.length - 1; i++) {
                    Credential oldCredential = credentials[i];
                    // The ignore-case match drops every credential with this id, not only the one
                    // found above.
                    if (!oldCredential.getSocialMediaId().equalsIgnoreCase(credentialId)) {
                        listCredentials.add(oldCredential);
                    }
                }
                // copy the remaining credentials into the credentials array
                Credential[] newCredentials = null;
                if (listCredentials.isEmpty()) {
                    newCredentials = new Credential[0];
                }
                else {
                    newCredentials = new Credential[listCredentials.size()];
                    for (int i = 0; i <= listCredentials.size() - 1; i++) {
                        newCredential = listCredentials.get(i);
                        newCredentials[i] = newCredential;
                    }
                }
                mediaKey.setCredentials(newCredentials);
            }
        }
    }

    /**
     * Validates a deletion of a social media key.
     * 
     * @param credentialId - the credential id.
     * @param inputKey- The key used to retrieve the values.
     * @throws IllegalArgumentException
     */

    private void validateDeleteKey(final String credentialId, final String inputKey) {
        // check to make sure that credentialId is not null
        validateCredential(credentialId);
        // check to make sure that key is not null
        validateKey(inputKey);
    }

    /**
     * Method to remove a key from a credential.
     * 
     * @param type type of social media.
     * @param credentialId - the credential id.
     * @param inputKey- The key used to retrieve the values.
     */
    public void deleteKey(final int type, final String credentialId, final String inputKey) {
        validateDeleteKey(credentialId, inputKey);
        getSocMediaKeys();
        MediaKey mediaKey = getMediaKeyByType(type);
        if (mediaKey != null) {
            Credential credential = getCredentialById(mediaKey, credentialId);
            if (credential != null) {
                Key[] oldkeys = credential.getKeys();
                // remove a key
                List<Key> listKeys = new ArrayList<Key>();
                for (int i = 0; i <= oldkeys.length - 1; i++) {
                    Key key = oldkeys[i];
                    // Every key whose name equals inputKey, ignoring case, is removed. The
                    // credential is kept even when it is left with no keys.
                    if (!key.getKey().equalsIgnoreCase(inputKey)) {
                        listKeys.add(key);
                    }
                }
                // copy the remaining keys into the keys array
                Key[] newKeys = null;
                if (listKeys.isEmpty()) {
                    newKeys = new Key[0];
                }
                else {
                    newKeys = new Key[listKeys.size()];
                    for (int i = 0; i <= listKeys.size() - 1; i++) {
                        Key key = listKeys.get(i);
                        newKeys[i] = key;
                    }
                }
                credential.setKeys(newKeys);
            }
        }
    }

}
