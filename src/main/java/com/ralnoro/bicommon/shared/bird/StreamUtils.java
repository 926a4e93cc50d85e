/*
 * Copies byte or character streams in chunks of 2000 units, closes resources quietly, and formats
 * strings as an HTML table row.
 */
package com.ralnoro.bicommon.shared.bird;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;

public class StreamUtils {

    /**
     * Always closes the input, even when a read or write fails. The output is left open and is not
     * flushed, so closing it is the caller's job.
     */
    public static void copy (InputStream input, OutputStream output) throws IOException {
        byte[] data = new byte[2000];
        int bytesRead;

        try {
            while ((bytesRead = input.read(data)) != -1) {
                output.write(data, 0, bytesRead);
            }
        } finally {
            close(input);
        }
    }

    public static void copy (Reader input, Writer output) throws IOException {
        char[] data = new char[2000];
        int charsRead;

        try {
            while ((charsRead = input.read(data)) != -1) {
                output.write(data, 0, charsRead);
            }
        } finally {
            close(input);
        }
    }

    /**
     * Accepts null and ignores any IOException thrown while closing.
     */
    public static void close(Closeable closable) {
        if (closable != null) {
            try {
                closable.close();
            } catch (IOException e) {
                // Ignored as this is an extraordinary case.
            }
        }
    }

    /**
     * Appends each field exactly as given, so a null field becomes the text "null". With no fields
     * the result is "\n<tr></tr>".
     */
    public static String toHtmlRow(String... fields) {
        StringBuilder rval = new StringBuilder();
        rval.append("\n<tr>");
        for (String field : fields) {
            rval.append("<td>").append(field).append("</td>");
        }
        rval.append("</tr>");
        return rval.toString();
    }
}
