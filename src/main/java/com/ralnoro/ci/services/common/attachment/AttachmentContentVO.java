/*
 * Holds one piece of an attachment's stored content, its ids, type, path, file name, document type
 * and raw bytes.
 */
package com.ralnoro.ci.services.common.attachment;

import java.io.Serializable;

public class AttachmentContentVO implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public int id;
	public int subID;
	public String type;
	public String path;
	public String fileName;
	public String docType;
	public byte[] contents;

}
