/*
 * Covers the settings screen, the cascading city picker, how a location result at launch is
 * stored, the new-version notice, and the exit menu, all starting from a fresh MainActivity under
 * Robolectric. The location and published-version properties are set per test and cleared by clear
 * after each one. The location test also calls clear midway to relaunch with no location.
 */
package com.lj.android.ljbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.lj.android.ljbus.activity.AboutActivity;
import com.lj.android.ljbus.activity.CitySelectActivity;
import com.lj.android.ljbus.activity.MainActivity;
import com.lj.android.ljbus.activity.SettingActivity;
import com.lj.android.ljbus.bean.CityInfo;
import com.lj.android.ljbus.util.CommonUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @After
    public void clear() {
        // Clears every property any test here may set, whichever test ran.
        for (String key : new String[] { "location.city", "location.district", "location.address",
                "youmi.version.code", "youmi.version.name" }) {
            System.clearProperty(key);
        }
    }

    private MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Taps the settings icon and builds the screen from the intent that main recorded.
     */
    private SettingActivity openSettings(MainActivity main) {
        main.findViewById(R.id.iv_setting).performClick();
        return Robolectric.buildActivity(SettingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String selected(CitySelectActivity activity, int spinner) {
        // The spinners hold CityInfo items, so the selection is cast before its name is read.
        return ((CityInfo) ((Spinner) activity.findViewById(spinner)).getSelectedItem()).getName();
    }

    /** Waits for what the app shows from other threads. */
    private String awaitToast() throws InterruptedException {
        // About one second of polling. A null return means no toast appeared, which the update
        // test relies on.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void settingsOpenSwitchAutoLocateAndShowAbout() {
        MainActivity main = launch();
        // Stored explicitly so the label starts at the close text.
        CommonUtil.writeSpValue(main, "auto_loaction", 1);
        SettingActivity settings = openSettings(main);
        // No city has been stored, so the default Beijing name is shown.
        assertEquals("北京市", text(settings, R.id.tv_change_city));
        assertEquals("关闭自动定位", text(settings, R.id.tv_control_location));

        // Each tap flips the stored flag between 0 and 1 and swaps the label; default 2 in the
        // reads proves a value was written.
        settings.findViewById(R.id.rl_control_location).performClick();
        assertEquals(0, CommonUtil.readSpValue(main, "auto_loaction", 2));
        assertEquals("开启自动定位", text(settings, R.id.tv_control_location));
        settings.findViewById(R.id.rl_control_location).performClick();
        assertEquals(1, CommonUtil.readSpValue(main, "auto_loaction", 2));

        settings.findViewById(R.id.rl_about).performClick();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        about.findViewById(R.id.iv_about_back).performClick();
        assertTrue(about.isFinishing());
        // The back icon finishes the settings screen, just as the About back icon finished About.
        settings.findViewById(R.id.setting_back).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void citySelectPreselectsCascadesAndReturnsChoice() {
        SettingActivity settings = openSettings(launch());
        settings.findViewById(R.id.rl_change_city).performClick();
        // The request is kept so the picker's result can be fed back to settings later with
        // receiveResult.
        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        CitySelectActivity select = Robolectric.buildActivity(CitySelectActivity.class, request.intent)
                .setup().get();
        // Idling lets the posted spinner selections cascade down to city and district.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("北京", selected(select, R.id.spinner1));
        assertEquals("北京市", selected(select, R.id.spinner2));
        assertEquals("东城区", selected(select, R.id.spinner3));

        ((Spinner) select.findViewById(R.id.spinner1)).setSelection(2);
        // Choosing the province at index 2 reloads the city spinner with its two cities, and the
        // first city and first district become selected.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((Spinner) select.findViewById(R.id.spinner2)).getCount());
        assertEquals("广州市", selected(select, R.id.spinner2));
        assertEquals("越秀区", selected(select, R.id.spinner3));

        select.findViewById(R.id.city_selection_ok).performClick();
        // OK returns result code 1 with the province, city and district as extras.
        assertEquals(1, shadowOf(select).getResultCode());
        Intent choice = shadowOf(select).getResultIntent();
        assertEquals("广东", choice.getStringExtra("province"));
        assertEquals("越秀区", choice.getStringExtra("district"));
        // Feeding the result back runs onActivityResult, which stores the city and shows it.
        shadowOf(settings).receiveResult(request.intent, 1, choice);
        assertEquals("广州市", text(settings, R.id.tv_change_city));
        assertEquals("广州市", CommonUtil.readSpValue(settings, "city", ""));

        // A second picker built from the same request is cancelled: result code 0, and it
        // finishes.
        CitySelectActivity cancelled = Robolectric.buildActivity(CitySelectActivity.class, request.intent)
                .setup().get();
        cancelled.findViewById(R.id.city_selection_cancel).performClick();
        assertEquals(0, shadowOf(cancelled).getResultCode());
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void locationFixWithCityStoresItAndWithoutCityTurnsAutoLocateOff() throws Exception {
        System.setProperty("location.city", "北京市");
        System.setProperty("location.district", "东城区");
        System.setProperty("location.address", "北京市东城区东长安街1号");
        MainActivity main = launch();
        // With a city in the location, the full address is shown, and the stored city and district
        // come out as the asserted 北京 and 东长安街1号.
        assertEquals("北京市东城区东长安街1号", text(main, R.id.tv_my_location));
        assertEquals("北京", CommonUtil.readSpValue(main, "city", ""));
        assertEquals("东长安街1号", CommonUtil.readSpValue(main, "district", ""));

        // Without location properties the launch fails to locate: a toast appears, auto-locate is
        // turned off, and the label falls back to 北京市.
        clear();
        main = launch();
        assertEquals("定位失败，请检查网络...", awaitToast());
        assertEquals(0, CommonUtil.readSpValue(main, "auto_loaction", 2));
        assertEquals("北京市", text(main, R.id.tv_my_location));
    }

    @Test
    public void updateIsToldOnlyWhenANewerVersionIsPublished() throws Exception {
        System.setProperty("location.city", "北京市");
        System.setProperty("location.district", "东城区");
        System.setProperty("location.address", "北京市东城区");
        launch();
        // With no published version set, no toast is expected within the wait.
        assertNull(awaitToast());

        // A published code of 2 is expected to exceed the installed one, so the notice shows the
        // published name.
        System.setProperty("youmi.version.code", "2");
        System.setProperty("youmi.version.name", "1.1");
        launch();
        assertEquals("发现新版本：1.1", awaitToast());
    }

    @Test
    public void exitFinishesEveryOpenScreen() {
        MainActivity main = launch();
        SettingActivity settings = openSettings(main);
        // The menu is filled by the activity itself, and its first item is 退出 (exit). Clicking it
        // is expected to finish both the main and the settings screens.
        RoboMenu menu = new RoboMenu(settings);
        settings.onCreateOptionsMenu(menu);
        assertEquals("退出", menu.getItem(0).getTitle().toString());
        ((RoboMenuItem) menu.getItem(0)).click();
        assertTrue(main.isFinishing());
        assertTrue(settings.isFinishing());
    }
}
