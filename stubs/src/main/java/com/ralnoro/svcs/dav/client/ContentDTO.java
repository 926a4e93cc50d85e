/* Stand-in for ContentDTO: a content item of the platform content (WebDAV) service (outside code that no registry serves); only the members the tree calls. */
package com.ralnoro.svcs.dav.client;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

/** A stored document: where it lives, its kind, and its bytes. */
public class ContentDTO implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private ContentID typedId;
    private int subID;
    private String type;
    private String path;
    private String fileName;
    private String docType;
    private byte[] contents;

    public ContentID getTypedId() {
        return typedId;
    }

    public void setTypedId(ContentID typedId) {
        this.typedId = typedId;
    }

    public int getSubID() {
        return subID;
    }

    public void setSubID(int subID) {
        this.subID = subID;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getDocType() {
        return docType;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public byte[] getContents() {
        return contents;
    }

    public void setContents(byte[] contents) {
        this.contents = contents;
    }

    /** Takes the bytes of the stream as the contents; the stream is read to its end. */
    public void setContentsAsInputStream(InputStream stream) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        try {
            while ((n = stream.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        this.contents = out.toByteArray();
    }

    /** Takes the serialized form of the value as the contents. */
    public void setContentsAsSerializable(Serializable value) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oos = new ObjectOutputStream(out);
            oos.writeObject(value);
            oos.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        this.contents = out.toByteArray();
    }

    /** Takes the UTF-8 bytes of the text as the contents. */
    public void setContentsAsString(String value) {
        this.contents = value == null ? null : value.getBytes(StandardCharsets.UTF_8);
    }
}
