package com.ralnoro.svcs.content.lookup.dao.jcr;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * The content example, run from its main: two reports are exported (their transport XML through the example's
 * mapping, their access controls through the library's), an object the user may not read is refused, one report
 * is copied with its access controls, and the index data of all three carries their dates and creator.
 */
public class ContentLookupExampleTest {

    @Test
    public void exportsCopiesAndIndexes() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            ContentLookupExample.main(new String[0]);
        } finally {
            System.setOut(stdout);
        }
        String text = out.toString("UTF-8");
        assertTrue(text, text.contains("Exported 2 reports"));
        assertTrue(text, text.matches("(?s).*TransportMetadata: .*<Reports><Report Id=\"[^\"]+\" Name=\"Quarterly Sales\" ObjectType=\"1000\">"
                + "<Path>/sascontent/Quarterly Sales</Path>.*Name=\"Customer Churn\".*"));
        assertTrue(text, text.contains("-AccessControl: <?xml version=\"1.0\" encoding=\"UTF-8\"?><AccessControls><AccessControl Owner=\"sasdemo\""));
        assertTrue(text, text.contains("Export of an unreadable object: User does not have read permission on object no-such-report"));
        assertTrue(text, text.contains("Copied /sascontent/Quarterly Sales to /sascontent/Archive/Quarterly Sales (SUCCESS), access for 2 principals"));
        assertTrue(text, text.contains("Index data of 3 reports:"));
        assertTrue(text, text.matches("(?s).*  /sascontent/Customer Churn: Customer Churn \\(Customers lost by month\\), created \\d{4}-.* by Demo User, modified \\d{4}-.* by sasdemo.*"));
    }
}
