/* Stand-in for the in-memory analytic server's grant signer: signs the grant of one action (task, table,
 * columns, row filter and comment) with the server's security key, as an HMAC-SHA256 over those fields. The
 * grant carries the fields before the signature so that the server can read what was granted. */
package com.ralnoro.lasr;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Signer
{
    private Signer()
    {
    }

    public static byte[] sign(long key, int task, String table, String[] columns, String where, String comment)
        throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(task);
        out.writeUTF(table == null ? "" : table);
        out.writeInt(columns == null ? 0 : columns.length);
        if (columns != null)
        {
            for (String c : columns)
            {
                out.writeUTF(c == null ? "" : c);
            }
        }
        out.writeUTF(where == null ? "" : where);
        out.writeUTF(comment == null ? "" : comment);
        out.flush();
        byte[] fields = bytes.toByteArray();
        byte[] mac;
        try
        {
            byte[] k = new byte[8];
            for (int i = 0; i < 8; i++)
            {
                k[i] = (byte) (key >>> (56 - 8 * i));
            }
            Mac hmac = Mac.getInstance("HmacSHA256");
            hmac.init(new SecretKeySpec(k, "HmacSHA256"));
            mac = hmac.doFinal(fields);
        }
        catch (GeneralSecurityException e)
        {
            throw new IOException("Cannot sign the grant", e);
        }
        byte[] grant = new byte[fields.length + mac.length];
        System.arraycopy(fields, 0, grant, 0, fields.length);
        System.arraycopy(mac, 0, grant, fields.length, mac.length);
        return grant;
    }
}
