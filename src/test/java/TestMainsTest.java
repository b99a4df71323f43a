/*
 * Redirects System.out, runs test.main and test2.setCjUserInfo, and checks that together they
 * printed exactly "testname=bob", with no line break.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class TestMainsTest {
    @Test
    public void testPrintsItsNameAndTest2PrintsTheUserInfo() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            test.main(new String[0]);
            test2.setCjUserInfo("name", "=bob");
        } finally {
            // Restored in finally, so a throw still leaves System.out working for later tests.
            System.setOut(out);
        }
        assertEquals("testname=bob", printed.toString());
    }
}
