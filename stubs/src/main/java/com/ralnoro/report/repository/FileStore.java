/* Stand-in for the report repository library (com.ralnoro.report.repository): the file system form of directories, entries and caches. */
package com.ralnoro.report.repository;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.information.OMIServer;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.Metadata;
import com.ralnoro.services.information.metadata.MetadataInterface;

/**
 * An entry is a file, NAME(TYPE) in the directory of its folder; its attributes are kept in
 * NAME(TYPE).attributes beside it and its caches in the folder NAME(TYPE).caches, one sub folder a
 * cache and one file an item. An entry that the root doesn't hold yet is read from the
 * repository's content at start, the folder report-repository of the class path. The attribute
 * "description" of an entry with a metadata object is that object's description.
 */
final class FileStore
{
    private static final String ATTRIBUTES = ".attributes";
    private static final String CACHES = ".caches";
    private static final String CONTENT = "report-repository/";
    /** The metadata type of the object that describes an entry. */
    private static final String ENTRY_METADATA_TYPE = "Transformation";
    private static final String DESCRIPTION = "description";

    private FileStore()
    {
    }

    /** The file name of an entry: its name, then its type in parentheses. */
    static String fileName(String name, String type)
    {
        return type == null ? name : name + "(" + type + ")";
    }

    /** The file under root for a path of the form /a/b/c; each part is made safe for a file name. */
    static File under(File root, String path)
    {
        File f = root;
        for (String part : path.replace('\\', '/').split("/"))
        {
            if (part.isEmpty() || part.equals(".") || part.equals("..")) continue;
            f = new File(f, part.replaceAll("[:*?\"<>|]", "_"));
        }
        return f;
    }

    static final class Directory implements DirectoryInterface
    {
        private final File _dir;
        private final FolderInterface _folder;

        /** The directory of a metadata folder, or of no folder when null. */
        Directory(File dir, FolderInterface folder)
        {
            _dir = dir;
            _folder = folder;
        }

        /** The entry of that name, whatever its type. */
        public EntryInterface getEntry(String name) throws RepositoryException
        {
            for (File f : sorted(_dir))
                if (f.isFile() && (f.getName().equals(name) || f.getName().startsWith(name + "(") && f.getName().endsWith(")")))
                    return new Entry(f, null);
            throw new RepositoryNotFoundException("no entry " + name + " in " + _dir);
        }

        /** A new entry of the name NAME/TYPE, with its metadata object in the directory's folder. */
        public EntryInterface createEntry(String name) throws RepositoryException
        {
            int slash = name.lastIndexOf('/');
            String base = slash < 0 ? name : name.substring(0, slash);
            String type = slash < 0 ? null : name.substring(slash + 1);
            File f = under(_dir, fileName(base, type));
            // a file that no metadata object of the folder describes is left from an earlier run of the metadata server
            if (_folder != null && !hasMetadataObject(base, type)) new Entry(f, null).delete();
            try
            {
                if (!f.createNewFile()) throw new RepositoryException("the entry " + name + " exists in " + _dir);
            }
            catch (IOException e)
            {
                throw new RepositoryIOException(e, "cannot create the entry " + name);
            }
            return new Entry(f, _folder == null ? null : newMetadataObject(base, type));
        }

        private boolean hasMetadataObject(String name, String publicType) throws RepositoryException
        {
            try
            {
                return _folder.getPublicTypeItem(name, publicType) != null;
            }
            catch (Exception e)
            {
                throw new RepositoryException(e, "cannot read the folder " + _folder);
            }
        }

        private MetadataInterface newMetadataObject(String name, String publicType) throws RepositoryException
        {
            try
            {
                OMIServer server = ((Metadata) _folder).getServer();
                Root object = server.createMetadata(ENTRY_METADATA_TYPE, name, _folder.getRepositoryEntity().getRepositoryID());
                object.mdSetAttr("PublicType", publicType);
                MetadataInterface metadata = server.wrap(object);
                _folder.addItem(metadata);
                metadata.update();
                return metadata;
            }
            catch (Exception e)
            {
                throw new RepositoryException(e, "cannot make the metadata object of " + name + " in " + _folder);
            }
        }

        @Override
        public String toString()
        {
            return _dir.getPath();
        }
    }

    static final class Entry implements EntryInterface
    {
        private final File _file;
        private final Object _metadataObject;

        Entry(File file, Object metadataObject)
        {
            _file = file;
            _metadataObject = metadataObject;
        }

        public String getName()
        {
            return _file.getName();
        }

        public String getLocationUrl()
        {
            return _file.toURI().toString();
        }

        public long getSizeOfContent() throws RepositoryException
        {
            if (!_file.isFile()) throw new RepositoryNotFoundException("no content for " + _file);
            return _file.length();
        }

        public boolean canWrite()
        {
            return _file.exists() ? _file.canWrite() : _file.getParentFile() == null || _file.getParentFile().canWrite() || !_file.getParentFile().exists();
        }

        public InputStream getInputStream() throws RepositoryIOException
        {
            try
            {
                String path = RepositoryFactory.root().toURI().relativize(_file.toURI()).getPath();
                InputStream content = _file.isFile() ? null : FileStore.class.getClassLoader().getResourceAsStream(CONTENT + path);
                return content != null ? content : new FileInputStream(_file);
            }
            catch (IOException e)
            {
                throw new RepositoryIOException(e, "cannot read " + _file);
            }
        }

        public OutputStream getOutputStream() throws RepositoryIOException
        {
            try
            {
                File dir = _file.getParentFile();
                if (dir != null && !dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot make " + dir);
                return new FileOutputStream(_file);
            }
            catch (IOException e)
            {
                throw new RepositoryIOException(e, "cannot write " + _file);
            }
        }

        private File attributesFile()
        {
            return new File(_file.getParentFile(), _file.getName() + ATTRIBUTES);
        }

        @SuppressWarnings("unchecked")
        private Map<String, Object> readAttributes() throws RepositoryException
        {
            File f = attributesFile();
            if (!f.isFile()) return new HashMap<String, Object>();
            ObjectInputStream in = null;
            try
            {
                in = new ObjectInputStream(new FileInputStream(f));
                return (Map<String, Object>) in.readObject();
            }
            catch (Exception e)
            {
                throw new RepositoryIOException(e, "cannot read the attributes of " + _file);
            }
            finally
            {
                close(in);
            }
        }

        public Object getAttribute(String name) throws RepositoryException
        {
            if ("Modified Date".equals(name)) return _file.exists() ? new Date(_file.lastModified()) : null;
            if (DESCRIPTION.equals(name) && _metadataObject instanceof MetadataInterface) return ((MetadataInterface) _metadataObject).getDescription();
            return readAttributes().get(name);
        }

        public void setAttribute(String name, Object value) throws RepositoryException
        {
            if (DESCRIPTION.equals(name) && _metadataObject instanceof MetadataInterface)
            {
                try
                {
                    ((MetadataInterface) _metadataObject).setDescription((String) value);
                    ((MetadataInterface) _metadataObject).update();
                    return;
                }
                catch (Exception e)
                {
                    throw new RepositoryException(e, "cannot write the description of " + _file);
                }
            }
            Map<String, Object> attrs = readAttributes();
            Object stored = value instanceof List ? new ArrayList<Object>((List<?>) value) : value;
            if (stored != null && !(stored instanceof Serializable)) stored = stored.toString();
            if (stored == null) attrs.remove(name);
            else attrs.put(name, stored);
            ObjectOutputStream out = null;
            try
            {
                out = new ObjectOutputStream(new FileOutputStream(attributesFile()));
                out.writeObject(new HashMap<String, Object>(attrs));
            }
            catch (IOException e)
            {
                throw new RepositoryIOException(e, "cannot write the attributes of " + _file);
            }
            finally
            {
                close(out);
            }
        }

        public Iterator getKeywords() throws RepositoryException
        {
            Object k = readAttributes().get("keywords");
            if (k instanceof List) return ((List<?>) k).iterator();
            if (k instanceof String) return Arrays.asList(((String) k).split("\\s*,\\s*")).iterator();
            return Collections.emptyList().iterator();
        }

        public CacheSetInterface getCacheSetInterface()
        {
            return new CacheSet(new File(_file.getParentFile(), _file.getName() + CACHES));
        }

        public Object getMetadataObject()
        {
            return _metadataObject;
        }

        public void delete() throws RepositoryException
        {
            deleteTree(new File(_file.getParentFile(), _file.getName() + CACHES));
            attributesFile().delete();
            if (_file.exists() && !_file.delete()) throw new RepositoryIOException("cannot delete " + _file);
        }

        @Override
        public String toString()
        {
            return _file.getPath();
        }
    }

    static final class CacheSet implements CacheSetInterface
    {
        private final File _dir;

        CacheSet(File dir)
        {
            _dir = dir;
        }

        public CacheInterface get(String name) throws RepositoryException
        {
            File d = new File(_dir, name);
            if (!d.isDirectory()) throw new RepositoryNotFoundException("no cache " + name);
            return new Cache(d);
        }

        public CacheInterface create(String name) throws RepositoryException
        {
            return create(name, true);
        }

        public CacheInterface create(String name, boolean failIfExists) throws RepositoryException
        {
            File d = new File(_dir, name);
            if (d.isDirectory())
            {
                if (failIfExists) throw new RepositoryException("the cache " + name + " exists");
                return new Cache(d);
            }
            if (!d.mkdirs()) throw new RepositoryIOException("cannot make the cache " + d);
            return new Cache(d);
        }

        public List<CacheInterface> list(String prefix)
        {
            List<CacheInterface> rval = new ArrayList<CacheInterface>();
            for (File f : sorted(_dir))
                if (f.isDirectory() && (prefix == null || f.getName().startsWith(prefix))) rval.add(new Cache(f));
            return rval;
        }
    }

    static final class Cache implements CacheInterface
    {
        private File _dir;

        Cache(File dir)
        {
            _dir = dir;
        }

        public String getName()
        {
            return _dir.getName();
        }

        public boolean exists(String name)
        {
            return new File(_dir, name).isFile();
        }

        public CacheItemInterface get(String name) throws RepositoryException
        {
            File f = new File(_dir, name);
            if (!f.isFile()) throw new RepositoryNotFoundException("no item " + name + " in cache " + getName());
            return new CacheItem(f);
        }

        public CacheItemInterface create(String name) throws RepositoryException
        {
            File f = new File(_dir, name);
            try
            {
                if (!f.isFile() && !f.createNewFile()) throw new IOException("cannot create " + f);
            }
            catch (IOException e)
            {
                throw new RepositoryIOException(e, "cannot create the item " + name);
            }
            return new CacheItem(f);
        }

        public List<CacheItemInterface> list(String prefix)
        {
            List<CacheItemInterface> rval = new ArrayList<CacheItemInterface>();
            for (File f : sorted(_dir))
                if (f.isFile() && (prefix == null || f.getName().startsWith(prefix))) rval.add(new CacheItem(f));
            return rval;
        }

        public void delete() throws RepositoryException
        {
            if (!deleteTree(_dir)) throw new RepositoryIOException("cannot delete the cache " + _dir);
        }
    }

    static final class CacheItem implements CacheItemInterface
    {
        private final File _file;

        CacheItem(File file)
        {
            _file = file;
        }

        public String getName()
        {
            return _file.getName();
        }

        public InputStream getInputStream() throws RepositoryIOException
        {
            try
            {
                return new FileInputStream(_file);
            }
            catch (IOException e)
            {
                throw new RepositoryIOException(e, "cannot read " + _file);
            }
        }

        public OutputStream getOutputStream() throws RepositoryIOException
        {
            try
            {
                return new FileOutputStream(_file);
            }
            catch (IOException e)
            {
                throw new RepositoryIOException(e, "cannot write " + _file);
            }
        }

        public void delete() throws RepositoryIOException
        {
            if (_file.exists() && !_file.delete()) throw new RepositoryIOException("cannot delete " + _file);
        }
    }

    private static List<File> sorted(File dir)
    {
        File[] files = dir.listFiles();
        List<File> rval = files == null ? new ArrayList<File>() : new ArrayList<File>(Arrays.asList(files));
        Collections.sort(rval);
        return rval;
    }

    private static boolean deleteTree(File f)
    {
        if (!f.exists()) return true;
        File[] children = f.listFiles();
        if (children != null)
            for (File c : children)
                deleteTree(c);
        return f.delete();
    }

    private static void close(java.io.Closeable c)
    {
        if (c == null) return;
        try
        {
            c.close();
        }
        catch (IOException e)
        {
            // nothing more to do
        }
    }
}
