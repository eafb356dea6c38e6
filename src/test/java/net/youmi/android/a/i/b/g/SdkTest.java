/*
 * Robolectric tests check three SDK parts by their outputs alone: a disk cache over a temporary
 * folder, equality and validity of an id-and-secret pair, and a message built from a proxied
 * context. Each test builds its inputs directly and asserts only on the results.
 */
package net.youmi.android.a.i.b.g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import net.youmi.android.a.i.d;
import net.youmi.android.a.i.n;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class SdkTest {
    /**
     * Milliseconds in one day, used to back-date test files.
     */
    private static final long DAY = 24L * 3600 * 1000;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes a 100-byte file and sets its modification time ageMs in the past, so age and
     * oldest-first rules can be tested without waiting.
     */
    private File file(File dir, String name, long ageMs) throws Exception {
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[100]);
        }
        f.setLastModified(System.currentTimeMillis() - ageMs);
        return f;
    }

    @Test
    public void diskCacheDropsFilesPastAgeThenOldestPastSize() throws Exception {
        File dir = new File(folder.getRoot(), "cache");
        net.youmi.android.c.e.a unlimited = new net.youmi.android.c.e.a(dir, -1, 0);
        assertTrue(dir.isDirectory());
        assertEquals(new File(dir, "k").getPath(), unlimited.b("k").getPath());
        assertEquals(dir.getAbsolutePath() + "/k", unlimited.a("k"));

        File expired = file(dir, "expired", 10 * DAY);
        File oldest = file(dir, "oldest", 3 * DAY);
        File older = file(dir, "older", 2 * DAY);
        File newest = file(dir, "newest", 0);
        // The limits -1 and 0 are expected to delete nothing; the sleep leaves time for any
        // deletion before the count.
        new net.youmi.android.c.e.a(dir, -1, 0);
        Thread.sleep(200);
        assertEquals(4, dir.listFiles().length);

        // With 250 bytes and 5 days, the 10-day file goes for its age, leaving 300 bytes, so the
        // oldest remaining file is expected to go next, leaving 200; the loop waits up to about
        // two seconds.
        new net.youmi.android.c.e.a(dir, 250, 5 * DAY);
        for (int i = 0; i < 200 && oldest.exists(); i++) {
            Thread.sleep(10);
        }
        assertFalse(expired.exists());
        assertFalse(oldest.exists());
        assertTrue(older.exists());
        assertTrue(newest.exists());
    }

    @Test
    public void appIdsAreEqualByIdAndSecretAndValidOnlyWithBoth() {
        // The test expects the leading int and the spaces around the id not to affect equality.
        assertEquals(new n(1, "id", "secret"), new n(2, " id ", "secret"));
        assertEquals(new n("id", "secret").hashCode(), new n("id", "secret").hashCode());
        assertNotEquals(new n("id", "secret"), new n("id", "other"));
        assertTrue(new n("id", "secret").d());
        assertFalse(new n("id", " ").d());
        assertFalse(new n(null, "secret").d());
    }

    @Test
    public void messageCarriesTheContextsTwoInts() throws Exception {
        // The proxy answers 3 for a method named e and 4 for any other, so each value shows which
        // field it landed in.
        d context = (d) Proxy.newProxyInstance(d.class.getClassLoader(), new Class<?>[] { d.class },
                (proxy, method, args) -> method.getName().equals("e") ? 3 : 4);
        JSONObject message = new a().a(context, null).getJSONObject("d");
        assertEquals(2013041503, message.getInt("a"));
        assertEquals(3, message.getJSONObject("b").getInt("a"));
        assertEquals(4, message.getJSONObject("b").getInt("b"));
    }
}
