/*
 * Checks a first launch: the main screen builds three pager pages with the transfer tab labelled
 * 换乘, auto-locate is stored as on, and exactly one install-shortcut broadcast goes out with the
 * app name. The location properties are set before the activity is built and cleared after the
 * test.
 */
package com.lj.android.ljbus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.lj.android.ljbus.activity.MainActivity;
import com.lj.android.ljbus.util.CommonUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void firstLaunchShowsThreeTabsTurnsOnLocationAndAddsShortcut() {
        // Set before setup so that the launch sees a Beijing, Dongcheng location while the
        // activity is created.
        System.setProperty("location.city", "北京市");
        System.setProperty("location.district", "东城区");
        System.setProperty("location.address", "北京市东城区东长安街");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(3, ((ViewPager) activity.findViewById(R.id.vPager)).getAdapter().getCount());
        assertEquals("换乘", ((TextView) activity.findViewById(R.id.tv_transfer_mode)).getText().toString());
        // Default 2 tells an absent key apart from a stored 1, so the assertion proves that the
        // launch wrote the flag.
        assertEquals(1, CommonUtil.readSpValue(activity, "auto_loaction", 2));
        // shortcut_flag is 1 after the first run, which goes with the single broadcast checked
        // below.
        assertEquals(1, CommonUtil.readSpValue(activity, "shortcut_flag", 0));
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Exactly one broadcast: the shortcut request, with no others sent during launch.
        assertEquals(1, sent.size());
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", sent.get(0).getAction());
        assertEquals("公交查询", sent.get(0).getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
    }

    /**
     * System properties last for the whole JVM, so they are cleared to keep them from reaching
     * later tests.
     */
    @After
    public void clearLocation() {
        System.clearProperty("location.city");
        System.clearProperty("location.district");
        System.clearProperty("location.address");
    }
}
