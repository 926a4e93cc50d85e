/* Stand-in for the campaign server's repository: the objects that the campaign server's business interfaces
   (*Proxy) keep, held in memory by type and id, with their folders, their locks, the results of its
   asynchronous calls (redeemed by token) and the requests it hands to its engine. */
package com.ralnoro.campaignserver;

import com.ralnoro.analytics.crm.client.BaseVO;
import com.ralnoro.analytics.crm.client.LockableVO;
import com.ralnoro.analytics.crm.cm.client.CampaignStateMachine;
import com.ralnoro.analytics.crm.error.client.MAProblemVO;
import com.ralnoro.analytics.crm.error.client.ProblemReportVO;
import com.ralnoro.analytics.crm.ma.client.FolderTreeVO;
import com.ralnoro.analytics.crm.ma.client.FolderVO;
import com.ralnoro.analytics.crm.task.client.AsyncProxyEventPayloadVO;
import com.ralnoro.analytics.crm.task.client.AsyncProxyTokenVO;
import com.ralnoro.ci.services.common.admin.LockedObjectVO;
import com.ralnoro.ci.services.common.error.CIException;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.log4j.Logger;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.util.SerializationUtils;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public class CampaignServerStore
{
    private static final Logger LOG = Logger.getLogger(CampaignServerStore.class);

    private final AtomicLong nextId = new AtomicLong(1);
    /** type -> id -> object, in the order of creation. */
    private final Map<String, Map<String, Object>> objects = new LinkedHashMap<String, Map<String, Object>>();
    /** locked id -> lock. */
    private final Map<String, LockedObjectVO> locks = new LinkedHashMap<String, LockedObjectVO>();
    private final Map<String, AsyncProxyEventPayloadVO> payloads = new LinkedHashMap<String, AsyncProxyEventPayloadVO>();
    private final List<String> engineRequests = new ArrayList<String>();

    public CampaignServerStore()
    {
        // The campaign statuses register themselves with the state machine, whose transitions name the statuses:
        // the state machine is made first, else the first status touched finds the others not made yet.
        CampaignStateMachine.getInstance();
    }

    // ---- ids and objects by type

    public String newId(String type)
    {
        return type + "-" + nextId.getAndIncrement();
    }

    public synchronized <T> T put(String type, String id, T object)
    {
        Map<String, Object> ofType = objects.get(type);
        if (ofType == null)
        {
            ofType = new LinkedHashMap<String, Object>();
            objects.put(type, ofType);
        }
        ofType.put(id, object);
        return object;
    }

    /** The object, or null where there is none. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T find(String type, String id)
    {
        Map<String, Object> ofType = objects.get(type);
        return ofType == null ? null : (T) ofType.get(id);
    }

    /** The object; a CIException where there is none. */
    public <T> T get(String type, String id) throws CIException
    {
        T object = find(type, id);
        if (object == null)
        {
            throw new CIException("No " + type + " with the id " + id + ".");
        }
        return object;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> List<T> list(String type)
    {
        Map<String, Object> ofType = objects.get(type);
        return ofType == null ? new ArrayList<T>() : new ArrayList<T>((java.util.Collection<T>) ofType.values());
    }

    public <T> T remove(String type, String id) throws CIException
    {
        T object = get(type, id);
        synchronized (this)
        {
            objects.get(type).remove(id);
            locks.remove(id);
        }
        return object;
    }

    // ---- copies

    /** A deep copy, as the object would come back from the campaign server. */
    @SuppressWarnings("unchecked")
    public static <T extends Serializable> T copy(T object)
    {
        return (T) SerializationUtils.deserialize(SerializationUtils.serialize(object));
    }

    /** A new object of the given class holding the public fields of the same name and type (a concise VO of a VO). */
    public static <T> T copyFields(Object from, Class<T> toClass)
    {
        try
        {
            T to = toClass.newInstance();
            for (Field field : toClass.getFields())
            {
                if (Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers()))
                {
                    continue;
                }
                try
                {
                    Field source = from.getClass().getField(field.getName());
                    if (field.getType().isAssignableFrom(source.getType()))
                    {
                        field.set(to, source.get(from));
                    }
                }
                catch (NoSuchFieldException e)
                {
                    // not in the source: stays as the new object has it
                }
            }
            return to;
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException("Cannot copy " + from.getClass().getName() + " to " + toClass.getName(), e);
        }
    }

    // ---- folders

    /** A folder of a path of names separated by "/". */
    public static FolderVO folder(String path)
    {
        FolderVO folder = new FolderVO();
        String trimmed = path == null ? "" : path.replaceAll("^/+|/+$", "");
        int slash = trimmed.lastIndexOf('/');
        folder.name = trimmed.substring(slash + 1);
        folder.pathName = slash < 0 ? "" : trimmed.substring(0, slash);
        folder.fullPathName = trimmed;
        folder.contentFullPathName = "/" + trimmed;
        return folder;
    }

    /** The folder path of an object with a public FolderVO field "folder", or "" where it has none. */
    public static String folderPath(Object object)
    {
        try
        {
            Object folder = object.getClass().getField("folder").get(object);
            if (folder instanceof FolderVO)
            {
                FolderVO f = (FolderVO) folder;
                String path = f.fullPathName != null ? f.fullPathName : f.contentFullPathName;
                return path == null ? "" : path.replaceAll("^/+|/+$", "");
            }
        }
        catch (ReflectiveOperationException e)
        {
            // no folder field: at the root
        }
        return "";
    }

    /**
     * The objects as a folder hierarchy: a FolderTreeVO for each folder holding its sub folders and objects,
     * objects without a folder at the top.
     */
    public static List<BaseVO> hierarchy(List<? extends BaseVO> items)
    {
        FolderTreeVO root = new FolderTreeVO();
        root.children = new ArrayList<BaseVO>();
        for (BaseVO item : items)
        {
            FolderTreeVO node = root;
            String path = folderPath(item);
            if (path.length() > 0)
            {
                StringBuilder soFar = new StringBuilder();
                for (String name : path.split("/+"))
                {
                    soFar.append(soFar.length() == 0 ? "" : "/").append(name);
                    node = subFolder(node, name, soFar.toString());
                }
            }
            node.children.add(item);
        }
        return root.children;
    }

    private static FolderTreeVO subFolder(FolderTreeVO parent, String name, String path)
    {
        for (BaseVO child : parent.children)
        {
            if (child instanceof FolderTreeVO && path.equals(((FolderTreeVO) child).id))
            {
                return (FolderTreeVO) child;
            }
        }
        FolderTreeVO folder = new FolderTreeVO();
        folder.id = path;
        folder.name = name;
        folder.children = new ArrayList<BaseVO>();
        parent.children.add(folder);
        return folder;
    }

    // ---- locks

    /** The signed-in user of the call being served, or null outside a request. */
    public String user()
    {
        RequestAttributes attributes = RequestContextHolder.getRequestAttributes();
        String user = attributes instanceof ServletRequestAttributes
            ? ((ServletRequestAttributes) attributes).getRequest().getRemoteUser() : null;
        Authentication signedIn = SecurityContextHolder.getContext().getAuthentication();
        return user == null && signedIn != null ? signedIn.getName() : user;
    }

    /** Locks the object for the user of the call; a CIException where another user holds its lock. */
    public synchronized LockedObjectVO lock(String type, String id, String name, String folderPath) throws CIException
    {
        checkNotLockedByOther(id);
        LockedObjectVO lock = locks.get(id);
        if (lock == null)
        {
            lock = new LockedObjectVO();
            lock.id = id;
            lock.name = name;
            lock.typeLabel = type;
            lock.folder = folderPath;
            lock.userName = user();
            lock.dateLocked = new Date();
            locks.put(id, lock);
        }
        return lock;
    }

    /** The user holding the object's lock, or null where it is not locked. */
    public synchronized String lockedBy(String id)
    {
        LockedObjectVO lock = locks.get(id);
        return lock == null ? null : lock.userName;
    }

    public synchronized void checkNotLockedByOther(String id) throws CIException
    {
        LockedObjectVO lock = locks.get(id);
        String user = user();
        if (lock != null && !(lock.userName == null ? user == null : lock.userName.equals(user)))
        {
            throw new CIException("The object " + lock.name + " is locked by " + lock.userName + ".");
        }
    }

    public synchronized boolean release(String id)
    {
        return locks.remove(id) != null;
    }

    public synchronized List<LockedObjectVO> locks()
    {
        return new ArrayList<LockedObjectVO>(locks.values());
    }

    // ---- lockable objects (definitions, groups, sets): create, save, save as, load, rename, delete

    /** Stores a new object under a new id. */
    public <T extends LockableVO> T create(String type, T object)
    {
        object.id = newId(type);
        object.dateModified = new Date();
        object.whoModified = user();
        return put(type, object.id, object);
    }

    /** Saves the object over the one of its id (a new id where it has none); refused while another user holds its lock. */
    public <T extends LockableVO> T save(String type, T object) throws CIException
    {
        if (object.id == null)
        {
            object.id = newId(type);
        }
        checkNotLockedByOther(object.id);
        object.saved = true;
        object.dateModified = new Date();
        object.whoModified = user();
        object.lockedBy = lockedBy(object.id);
        return put(type, object.id, object);
    }

    /** Saves a copy of the object under a new id, with the given name and, where one is given, folder. */
    public <T extends LockableVO> T saveAs(String type, T object, String name, String folderPath) throws CIException
    {
        T copy = copy(object);
        copy.id = null;
        copy.name = name;
        copy.lockedBy = null;
        copy.readOnly = false;
        if (folderPath != null)
        {
            setFolder(copy, folderPath);
        }
        return save(type, copy);
    }

    /** The object; locked for the user where lock is set, read-only where another user holds its lock. */
    public <T extends LockableVO> T load(String type, String id, boolean lock) throws CIException
    {
        T object = get(type, id);
        T loaded = copy(object);
        String holder = lockedBy(id);
        if (holder != null && !holder.equals(user()))
        {
            loaded.readOnly = true;
        }
        else if (lock)
        {
            lock(type, id, object.name, folderPath(object));
            holder = lockedBy(id);
        }
        loaded.lockedBy = holder;
        return loaded;
    }

    public <T extends LockableVO> T rename(String type, String id, String name, String folderPath) throws CIException
    {
        T object = get(type, id);
        checkNotLockedByOther(id);
        object.name = name;
        if (folderPath != null)
        {
            setFolder(object, folderPath);
        }
        synchronized (this)
        {
            if (locks.containsKey(id))
            {
                locks.get(id).name = name;
            }
        }
        object.dateModified = new Date();
        object.whoModified = user();
        return object;
    }

    /** Removes the object; refused while another user holds its lock. */
    public <T> T delete(String type, String id) throws CIException
    {
        get(type, id);
        checkNotLockedByOther(id);
        return remove(type, id);
    }

    private static void setFolder(Object object, String folderPath)
    {
        try
        {
            object.getClass().getField("folder").set(object, folder(folderPath));
        }
        catch (ReflectiveOperationException e)
        {
            // the object has no folder
        }
    }

    // ---- parts of an object (schedules, notifications, settings...) kept under its id and a name

    /** The part of the object kept under the name, or the given value where none is kept yet. */
    public <T> T part(String type, String id, String name, T none) throws CIException
    {
        get(type, id);
        T part = find(type + "." + name, id);
        return part == null ? none : part;
    }

    /** Keeps the part of the object; refused while another user holds its lock. */
    public <T> T setPart(String type, String id, String name, T value) throws CIException
    {
        get(type, id);
        checkNotLockedByOther(id);
        return put(type + "." + name, id, value);
    }

    public AsyncProxyTokenVO partToken(final String type, final String id, final String name, final Object none)
    {
        return token(new Callable<Object>()
        {
            public Object call() throws CIException
            {
                return part(type, id, name, none);
            }
        });
    }

    public AsyncProxyTokenVO setPartToken(final String type, final String id, final String name, final Object value)
    {
        return token(new Callable<Object>()
        {
            public Object call() throws CIException
            {
                return setPart(type, id, name, value);
            }
        });
    }

    // ---- asynchronous calls

    /** Does the work now and keeps its result (or its failure as a problem report) for the token returned. */
    public AsyncProxyTokenVO token(Callable<?> work)
    {
        AsyncProxyEventPayloadVO payload = new AsyncProxyEventPayloadVO();
        payload.token = new AsyncProxyTokenVO();
        payload.token.id = newId("token");
        try
        {
            payload.result = work.call();
        }
        catch (Exception e)
        {
            LOG.info("Campaign server call failed: " + e.getMessage());
            payload.problem = problem(e.getMessage());
        }
        synchronized (this)
        {
            payloads.put(payload.token.id, payload);
        }
        return payload.token;
    }

    /** The payload of the token, handed out once; null where there is none. */
    public synchronized AsyncProxyEventPayloadVO redeem(String tokenId)
    {
        return payloads.remove(tokenId);
    }

    public static ProblemReportVO problem(String message)
    {
        MAProblemVO problem = new MAProblemVO();
        problem.message = message;
        ProblemReportVO report = new ProblemReportVO();
        report.headerMessage = message;
        report.problemList = new ArrayList<MAProblemVO>(Collections.singletonList(problem));
        return report;
    }

    // ---- requests handed to the engine (execute, estimate, publish, deploy, optimize)

    public synchronized void recordEngineRequest(String request, String id)
    {
        LOG.info("Campaign server engine request: " + request + " " + id);
        engineRequests.add(request + " " + id);
    }

    public synchronized List<String> engineRequests()
    {
        return new ArrayList<String>(engineRequests);
    }
}
