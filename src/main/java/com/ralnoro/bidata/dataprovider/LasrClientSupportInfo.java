package com.ralnoro.bidata.dataprovider;

/**
 * This class contains information to help with LASRClient creation.
 * 
 */
public class LasrClientSupportInfo {
    public static final String LASR_KEY_BATCH = "tksnapkey.bat";
    public static final String LASR_USER_VERIFY_BATCH = "tkverify-user.bat";

    private String _lasrFilenamePath;
    private String _lasrKeyBatch = LASR_KEY_BATCH;
    private String _lasrUserVerifyBatch = LASR_USER_VERIFY_BATCH;
    // user name for the ssh commands
    private String _sshUser = null;

    /**
     * Create a LasrClientSupportInfo instance that contains information to help with LASRClient
     * creation.
     * 
     * @param lasrFileNamePath String
     * @param lasrDosCommandPath String prefix for the batch command names
     */
    public LasrClientSupportInfo(String lasrFileNamePath, String lasrDosCommandPath) {
        _lasrFilenamePath = lasrFileNamePath;
        // The path is prefixed by plain concatenation, so it must end with its own separator.
        // Example: "C:\\lasr\\" gives "C:\\lasr\\tksnapkey.bat". The SSH user stays null with this
        // constructor.
        _lasrKeyBatch = lasrDosCommandPath + LASR_KEY_BATCH;
        _lasrUserVerifyBatch = lasrDosCommandPath + LASR_USER_VERIFY_BATCH;
    }

    /**
     * Create a LasrClientSupportInfo instance that contains information to help with LASRClient
     * creation.
     * 
     * @param lasrFileNamePath String
     * @param lasrKeyBatch String
     * @param lasrUserVerifyBatch String
     * @param sshUser String
     */
    public LasrClientSupportInfo(String lasrFileNamePath, String lasrKeyBatch,
            String lasrUserVerifyBatch, String sshUser) {
        _lasrFilenamePath = lasrFileNamePath;
        // Command names are taken as given, with no default prefix, so null values stay null.
        _lasrKeyBatch = lasrKeyBatch;
        _lasrUserVerifyBatch = lasrUserVerifyBatch;
        _sshUser = sshUser;
    }

    /**
     * Only the file path can change after construction; the command names and SSH user are fixed.
     */
    public void setLasrFileNamePath(String path) {
        _lasrFilenamePath = path;
    }

    String getLasrKeyCommand() {
        return _lasrKeyBatch;
    }

    String getLasrVerifyUserCommand() {
        return _lasrUserVerifyBatch;
    }

    String getLasrFileNamePath() {
        return _lasrFilenamePath;
    }

    String getSshUser() {
        return _sshUser;
    }

}
