package com.ralnoro.svcs.content.streaming.client;

import java.io.IOException;
import java.io.InputStream;

/** The contents of a stored item as a stream, which the reader releases when done. */
public class InputStreamContents {

	private final String mimeType;
	private final InputStream inputStream;

	public InputStreamContents(String mimeType, InputStream inputStream) {
		this.mimeType = mimeType;
		this.inputStream = inputStream;
	}

	public String getMimeType() {
		return mimeType;
	}

	public InputStream getInputStream() {
		return inputStream;
	}

	/** Closes the stream. */
	public void releaseInputStream() {
		try {
			inputStream.close();
		} catch (IOException e) {
			// nothing more to release
		}
	}
}
