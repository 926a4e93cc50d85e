package com.ralnoro.metadata.logical;

import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.metadata.remote.SoftwareComponent;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.util.UsageVersion;
import java.util.List;

/**
 * The util metadata of the logical types.
 */
public class UtilMetadata
{
    protected String m_foundationRepositoryID;

    public static Object createANewStoreAndGetObjectIntoIt(Root p0)
    {
        return null;
    }

    public static String getFoundationRepositoryID()
    {
        return null;
    }

    public static List getHTTPServerBasePaths(ServerComponent p0)
    {
        return null;
    }

    public static Tree getJOMAObjectFromLogicalObject(FolderInterface p0, MdObjectStore p1)
    {
        return null;
    }

    public static String getPath(Tree p0, boolean p1)
    {
        return null;
    }

    public static Object locateExistingObject(MdObjectStore p0, String p1, String p2)
    {
        return null;
    }

    public static <T> T locateExistingObject(MdObjectStore p0, String p1, String p2, Object p3)
    {
        return null;
    }

    public static Root locateFoundationSoftwareComponentFromTopLevelTree(Tree p0)
    {
        return null;
    }

    public static SoftwareComponent locateSoftwareComponent(String p0, MdObjectStore p1)
    {
        return null;
    }

    public static String makeRepositoryFQIDFromRoot(String p0)
    {
        return null;
    }

    public static boolean setPublicType(Object p0, String p1)
    {
        return false;
    }

    public static boolean setUsageVersion(Object p0, UsageVersion p1)
    {
        return false;
    }

}
