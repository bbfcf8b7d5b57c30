/*
 * Runs KeyAgent's main over four typed lines, with standard input and output swapped for byte
 * streams, and checks the service code followed by one printed answer per line.
 */
package com.ralvalor.kms.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import org.junit.Test;

public class KeyAgentTest {

    @Test
    public void answersTypedCalls() throws Exception {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try {
            // The dashes fill the two arguments that hashWithAlg ignores. AAAA is valid Base64 but
            // no signature, so verify prints 1, and "x" fails Integer.valueOf for getRandom(int).
            System.setIn(new ByteArrayInputStream("hashWithAlg abc SM3 - -\nverify abc AAAA a1\nnoSuchCall\ngetRandom x\n".getBytes("UTF-8")));
            System.setOut(new PrintStream(printed, true, "UTF-8"));
            KeyAgent.main(new String[0]);
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        String[] lines = printed.toString("UTF-8").split("\n");
        assertEquals("kms-agent", lines[0]);
        assertTrue(lines[1], lines[1].startsWith("HashBean{hashData='Zsfw9GLu7dnR8tRr3BDk4kFnxIdc8veiKX2gK49LqOA='}"));
        assertEquals("1", lines[2]);
        assertTrue(lines[3], lines[3].startsWith("error: IKey has no method noSuchCall"));
        assertTrue(lines[4], lines[4].startsWith("error: "));
    }
}
