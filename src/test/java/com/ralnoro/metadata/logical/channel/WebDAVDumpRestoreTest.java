package com.ralnoro.metadata.logical.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.webdav.lib.Property;
import org.junit.Test;

import com.ralnoro.services.webdav.ConnectionInfo;
import com.ralnoro.services.webdav.DAVException;
import com.ralnoro.services.webdav.DAVResource;
import com.ralnoro.services.webdav.ResourceFactory;
import com.ralnoro.services.webdav.ResourceInterface;

/**
 * A WebDAV channel's content goes from one server to another as the channel's export and import
 * listeners move it: the export dumps the packages under the channel's URL to a zip, the import
 * restores that zip under the target channel's URL.
 */
public class WebDAVDumpRestoreTest {

    private static final String HOST = "http://dav.example.com";
    private static final String ITECH = "{http://www.ralnoro.com/rnd/itech/WebDAV}";

    @Test
    public void restoresThePackagesWithTheirContentAndCustomProperties() throws Exception {
        put("/t2src/news/pkg1", null, null, "package", "Q&A <today>");
        put("/t2src/news/pkg1/body.html", "text/html", "<p>Headlines</p>", "html", null);
        put("/t2src/news/notes.txt", "text/plain", "not a package", null, null);
        put("/t2src/news/archive/pkg2/data.bin", "application/octet-stream", "\u0001\u0002bytes", "binfile", null);
        put("/t2src/news/archive/pkg2", null, null, "package", null);

        File zip = File.createTempFile("T2Channel", ".zip");
        try {
            WebDAVDump.resetPackages();
            WebDAVDump.dumpPackageContentToZip(zip, HOST + "/t2src/news", "sasdemo", "pw");
            assertEquals(2, WebDAVDump.getPackages());

            int restored = WebDAVRestore.restoreFromZip(zip, HOST + "/t2dst/channel", "sasdemo", "pw", null);
            assertEquals(4, restored);
        } finally {
            zip.delete();
        }

        assertEquals("<p>Headlines</p>", contents("/t2dst/channel/pkg1/body.html"));
        Map<String, String> body = properties("/t2dst/channel/pkg1/body.html");
        assertEquals("text/html", body.get("{DAV:}getcontenttype"));
        assertEquals("html", body.get(ITECH + "type"));

        Map<String, String> pkg1 = properties("/t2dst/channel/pkg1");
        assertEquals("COLLECTION", pkg1.get("{DAV:}resourcetype"));
        assertEquals("package", pkg1.get(ITECH + "type"));
        assertEquals("Q&A <today>", pkg1.get(ITECH + "desc"));

        assertEquals("\u0001\u0002bytes", contents("/t2dst/channel/archive/pkg2/data.bin"));
        assertEquals("package", properties("/t2dst/channel/archive/pkg2").get(ITECH + "type"));

        // Only package content is carried over.
        assertFalse(exists("/t2dst/channel/notes.txt"));
    }

    @Test
    public void refusesAZipWithoutTheDumpIndex() throws Exception {
        File zip = File.createTempFile("T2NotADump", ".zip");
        try {
            ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zip));
            zos.putNextEntry(new ZipEntry("X0000000"));
            zos.write("orphan".getBytes("UTF-8"));
            zos.close();
            try {
                WebDAVRestore.restoreFromZip(zip, HOST + "/t2dst/none", null, null, null);
                fail("restored a zip with no index");
            } catch (IOException expected) {
                assertTrue(expected.getMessage(), expected.getMessage().contains("WFSDump.xml"));
            }
        } finally {
            zip.delete();
        }
        assertFalse(exists("/t2dst/none"));
    }

    private static void put(String path, String mimeType, String content, String type, String desc) throws Exception {
        ResourceInterface res = ResourceFactory.bindResource(new ConnectionInfo(HOST + path), mimeType);
        try {
            if (content != null)
                res.setContents(new ByteArrayInputStream(content.getBytes("UTF-8")));
            if (type != null)
                res.setProperty(ITECH + "type", type);
            if (desc != null)
                res.setProperty(ITECH + "desc", desc);
        } finally {
            res.close();
        }
    }

    private static String contents(String path) throws Exception {
        InputStream in = new DAVResource(HOST + path, null, null).getContentsInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[256];
        int n;
        while ((n = in.read(buf)) > 0)
            out.write(buf, 0, n);
        return out.toString("UTF-8");
    }

    private static Map<String, String> properties(String path) throws Exception {
        Map<String, String> props = new HashMap<String, String>();
        for (Property p : new DAVResource(HOST + path, null, null).getProperties())
            props.put("{" + p.getNamespaceURI() + "}" + p.getLocalName(), p.getPropertyAsString());
        return props;
    }

    private static boolean exists(String path) throws Exception {
        try {
            new DAVResource(HOST + path, null, null).getProperties();
            return true;
        } catch (DAVException e) {
            return false;
        }
    }
}
