/*
 * Drives transfer, station and line queries through MainActivity against a small bus network
 * written to a temporary text file, whose path goes in the aibang.data property. The location
 * properties place the user at 广场 in Dongcheng, Beijing. Each test builds a fresh MainActivity.
 * Screens that the app starts are built by hand from the recorded intent, because Robolectric only
 * records them. Requests finish on other threads, so the helpers poll the main looper with short
 * sleeps for about three seconds before they give up.
 */
package com.lj.android.ljbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lj.android.ljbus.activity.ExchangeDetailActivity;
import com.lj.android.ljbus.activity.MainActivity;
import com.lj.android.ljbus.activity.SearchResultActivity;
import com.lj.android.ljbus.app.GlobalApplication;
import com.lj.android.ljbus.bean.RecordDetail;
import com.lj.android.ljbus.db.BusDao;
import com.lj.android.ljbus.util.CommonUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QueryTest {
    /**
     * A [city] header opens a section, each line entry lists its stops after =, and a ~ row gives
     * a walk in metres between two places. 10路 and 20路 meet at 丙站, and 30路 has the similar name
     * 丙站东, so searching for 丙站 matches two stations. The direct 40路 from 甲站 to 庚站 sits in another
     * city's section, and the single plan expected below shows it is not used for Beijing.
     */
    private static final String NETWORK = "[北京市]\n"
            + "10路(甲站-丁站)=甲站;乙站;丙站;丁站\n"
            + "20路(戊站-庚站)=戊站;丙站;己站;庚站\n"
            + "30路(辛站-壬站)=辛站;丙站东;壬站\n"
            + "~广场,甲站,300\n"
            + "[上海]\n"
            + "40路(甲站-庚站)=甲站;庚站\n";

    private File data;
    private MainActivity main;

    @Before
    public void launch() throws Exception {
        // A new temporary file for each test; clear deletes it after the test.
        data = File.createTempFile("bus", ".txt");
        Files.write(data.toPath(), NETWORK.getBytes(StandardCharsets.UTF_8));
        System.setProperty("aibang.data", data.getPath());
        System.setProperty("location.city", "北京市");
        System.setProperty("location.district", "东城区");
        System.setProperty("location.address", "北京市东城区广场");
        // setup takes the activity through create, start, resume and visible, so the tabs and
        // fields are ready.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void clear() {
        System.clearProperty("aibang.data");
        System.clearProperty("location.city");
        System.clearProperty("location.district");
        System.clearProperty("location.address");
        data.delete();
    }

    /**
     * Focuses the field before setting its text, because the app reads the current focus to decide
     * which field a history pick fills.
     */
    private void type(int id, String text) {
        EditText field = (EditText) main.findViewById(id);
        field.requestFocus();
        // Robolectric's activity answers getCurrentFocus only with what it is told
        shadowOf(main).setCurrentFocus(field);
        field.setText(text);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * A null convertView makes each adapter inflate a fresh row, so rows from separate calls never
     * share views.
     */
    private View row(ListAdapter adapter, int position) {
        return adapter.getView(position, null, null);
    }

    /** Waits for the request thread, then returns the screen that the activity started. */
    private Intent awaitStart(Activity activity) throws InterruptedException {
        // 300 tries of 10 ms give about three seconds. The looper is idled before each check so
        // that results posted back from the request thread can start the next screen.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(10);
        }
        fail("no screen started");
        // fail always throws; this return only satisfies the method's return type.
        return null;
    }

    private RadioGroup radioGroup(View view) {
        // Depth-first: the loop never descends into a RadioGroup itself, and the first group found
        // anywhere below is returned.
        for (int i = 0; view instanceof ViewGroup && !(view instanceof RadioGroup)
                && i < ((ViewGroup) view).getChildCount(); i++) {
            RadioGroup found = radioGroup(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return view instanceof RadioGroup ? (RadioGroup) view : null;
    }

    /** Clicks the view, waits for the toast that the app shows from another thread. */
    private String toastAfterClick(int id) throws InterruptedException {
        // Resetting first keeps an earlier toast from being taken as the answer to this click.
        ShadowToast.reset();
        main.findViewById(id).performClick();
        // Stops at the first toast or after about three seconds. If nothing was shown it returns
        // null.
        for (int i = 0; i < 300 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    private SearchResultActivity query(int field, String text, int button) throws InterruptedException {
        type(field, text);
        main.findViewById(button).performClick();
        // The intent that MainActivity recorded becomes the launch intent of the result screen,
        // carrying the query.
        return Robolectric.buildActivity(SearchResultActivity.class, awaitStart(main)).setup().get();
    }

    private ListView results(Activity activity) {
        return (ListView) activity.findViewById(R.id.lv_search_result);
    }

    @Test
    public void transferWithWalkAndChangeListsPlanThenDetailRows() throws Exception {
        // The start is typed here and the end inside query, so the end field ends up holding the
        // focus.
        type(R.id.et_line_start, "广场");
        SearchResultActivity result = query(R.id.et_line_end, "庚站", R.id.begin_query_exchange);

        ListView plans = results(result);
        // Only one plan exists: walk to 甲站, then 10路 to 丙站, then 20路 to 庚站.
        assertEquals(1, plans.getAdapter().getCount());
        View plan = row(plans.getAdapter(), 0);
        assertEquals(" 方案1 ", text(plan, R.id.item_exchange_order));
        assertEquals("10路-20路", text(plan, R.id.item_exchange_name));
        // 4 stops of 3 minutes and 800 m, and 300 m walked at 60 m a minute
        assertEquals("17分钟/3.5公里", text(plan, R.id.item_exchange_time_long));
        // The query stores both the start and the end as station history (type 7): 广场 and 庚站.
        assertEquals(2, new BusDao(main).findDataByType(7).size());

        plans.performItemClick(plan, 0, 0);
        ExchangeDetailActivity detail = Robolectric.buildActivity(ExchangeDetailActivity.class,
                shadowOf(result).getNextStartedActivity()).setup().get();
        assertEquals("广场", text(detail.getWindow().getDecorView(), R.id.tv_exchange_detail_title_start));
        // The detail screen lists length first, with three decimals, and time second, unlike the
        // plan row.
        assertEquals("3.500公里/17分钟", text(detail.getWindow().getDecorView(), R.id.tv_lengthAndtime));
        ListAdapter rows = ((HeaderViewListAdapter) ((ListView) detail
                .findViewById(R.id.lv_exchange_result_detail)).getAdapter()).getWrappedAdapter();
        // Four rows: the walk from the start, boarding 10路 at 甲站, the change to 20路 at 丙站, and
        // arrival at 庚站. Each ride covers 2 stops (甲站 to 丙站 and 丙站 to 庚站).
        assertEquals(4, rows.getCount());
        assertEquals("广场", text(row(rows, 0), R.id.tv_station_name));
        assertEquals("步行300米", text(row(rows, 0), R.id.tv_exchange_detail_walk));
        // The walk row hides the bus part, and the last row hides the walk part.
        assertEquals(View.GONE, row(rows, 0).findViewById(R.id.rl_busOrMetro_detail).getVisibility());
        assertEquals("甲站", text(row(rows, 1), R.id.tv_station_name));
        assertEquals("10路(甲站-丁站)", text(row(rows, 1), R.id.tv_exchange_detail_bus));
        assertEquals("2站", text(row(rows, 1), R.id.tv_exchange_detail_bus_count));
        assertEquals("丙站", text(row(rows, 2), R.id.tv_station_name));
        assertEquals("2站", text(row(rows, 2), R.id.tv_exchange_detail_bus_count));
        assertEquals("庚站", text(row(rows, 3), R.id.tv_station_name));
        assertEquals(View.GONE, row(rows, 3).findViewById(R.id.rl_walk_detail).getVisibility());

        detail.findViewById(R.id.iv_exchange_detail_back).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void stationQueryListsLinesOfOneMatchOrOfTheChosenOne() throws Exception {
        // 己站 matches a single station, so its lines are listed at once, and the name is saved as
        // station history.
        SearchResultActivity one = query(R.id.et_station_name, "己站", R.id.begin_query_station);
        View line = row(results(one).getAdapter(), 0);
        assertEquals("20路", text(line, R.id.item_station_name));
        assertEquals("戊站-庚站", text(line, R.id.item_station_form_to));
        assertEquals("己站", new BusDao(main).findDataByType(7).get(0).name);

        // 丙站 also matches 丙站东, so a radio-button chooser appears. Choosing the second entry (丙站东)
        // leaves only 30路, its sole line.
        SearchResultActivity several = query(R.id.et_station_name, "丙站", R.id.begin_query_station);
        AlertDialog chooser = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        RadioGroup choices = radioGroup(chooser.getWindow().getDecorView());
        assertEquals("丙站东", ((RadioButton) choices.getChildAt(1)).getText().toString());
        ((RadioButton) choices.getChildAt(1)).setChecked(true);
        chooser.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results(several).getAdapter().getCount());
        assertEquals("30路", text(row(results(several).getAdapter(), 0), R.id.item_station_name));
    }

    @Test
    public void lineQueryNumbersStationsAndDrillsDownToStation() throws Exception {
        // The line tab is selected first, so the line field is on screen.
        main.findViewById(R.id.tv_busNumber_mode).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SearchResultActivity line = query(R.id.et_line_name, "30路", R.id.begin_query_line);
        ListView stations = results(line);
        // 30路 has three stops. Rows are numbered from 1, so row 1 shows 2.
        assertEquals(3, stations.getAdapter().getCount());
        assertEquals("2.", text(row(stations.getAdapter(), 1), R.id.item_line_order));
        assertEquals("丙站东", text(row(stations.getAdapter(), 1), R.id.item_line_stationname));
        // A line query saves its name as type 8 history.
        assertEquals("30路", new BusDao(main).findDataByType(8).get(0).name);

        // Tapping the last stop, 壬站, opens a station query whose only line is 30路. Tapping that
        // line opens a line query again, starting at 辛站.
        stations.performItemClick(null, 2, 2);
        SearchResultActivity station = Robolectric.buildActivity(SearchResultActivity.class,
                awaitStart(line)).setup().get();
        assertEquals("30路", text(row(results(station).getAdapter(), 0), R.id.item_station_name));

        results(station).performItemClick(null, 0, 0);
        SearchResultActivity again = Robolectric.buildActivity(SearchResultActivity.class,
                awaitStart(station)).setup().get();
        assertEquals("辛站", text(row(results(again).getAdapter(), 0), R.id.item_line_stationname));
        again.findViewById(R.id.iv_result_back).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void tabsSwapAndHistoryPick() {
        // Tapping the station tab moves the pager to page 1 and swaps the highlight colour between
        // the two tabs.
        main.findViewById(R.id.tv_station_mode).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vPager)).getCurrentItem());
        assertEquals(main.getResources().getColor(R.color.blue_green),
                ((TextView) main.findViewById(R.id.tv_station_mode)).getCurrentTextColor());
        assertEquals(main.getResources().getColor(R.color.title_unselect_textcolor),
                ((TextView) main.findViewById(R.id.tv_transfer_mode)).getCurrentTextColor());

        // The history row is inserted before returning to the transfer tab, so the list shows it.
        new BusDao(main).insert("乙站", 7, "");
        main.findViewById(R.id.tv_transfer_mode).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        type(R.id.et_line_start, "甲站");
        type(R.id.et_line_end, "");
        ListView history = (ListView) main.findViewById(R.id.view_exchange_check_record);
        // type left the focus on the empty end field, so the pick fills that field, and the cursor
        // ends up after the two characters of 乙站.
        history.performItemClick(null, 0, 0);
        EditText end = (EditText) main.findViewById(R.id.et_line_end);
        assertEquals("乙站", end.getText().toString());
        assertEquals(2, end.getSelectionStart());

        // The swap button exchanges the start and end texts.
        main.findViewById(R.id.iv_exchange_station).performClick();
        assertEquals("乙站", ((EditText) main.findViewById(R.id.et_line_start)).getText().toString());
        assertEquals("甲站", end.getText().toString());
    }

    @Test
    public void emptyFieldsPromptOrFallBackToStoredDistrict() throws Exception {
        // Each empty field gives its own prompt; the line prompt needs the line tab selected
        // first.
        assertEquals("请输入终点", toastAfterClick(R.id.begin_query_exchange));
        assertEquals("请输入站点名称", toastAfterClick(R.id.begin_query_station));
        main.findViewById(R.id.tv_busNumber_mode).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入线路名称", toastAfterClick(R.id.begin_query_line));

        // the fix stored the address after its district as the start
        SearchResultActivity result = query(R.id.et_line_end, "庚站", R.id.begin_query_exchange);
        assertEquals(1, results(result).getAdapter().getCount());
        // From 北京市东城区广场, removing the city 北京市 and the district 东城区 leaves 广场, which is passed on
        // as the start.
        assertEquals("广场", result.getIntent().getStringExtra("startStation"));

        // With auto-locate off there is no stored start to fall back on, so an empty start gets
        // the prompt.
        CommonUtil.writeSpValue(main, "auto_loaction", 0);
        assertEquals("请输入起点，或在设置中开启自动定位", toastAfterClick(R.id.begin_query_exchange));
    }

    @Test
    public void noResultAndFailedRequestsMoveToNextKey() throws Exception {
        // A name that matches nothing gives the no-result toast rather than a network error.
        type(R.id.et_station_name, "无此站");
        assertEquals("没有查到结果", toastAfterClick(R.id.begin_query_station));

        // A path that does not exist makes every request fail. Each failure moves APP_KEY_ORDER
        // forward, and the expected 1 then 0 shows the index wrapping around.
        System.setProperty("aibang.data", data.getPath() + ".missing");
        GlobalApplication app = (GlobalApplication) main.getApplication();
        for (int expectedKey : new int[] { 1, 0 }) {
            ShadowToast.reset();
            assertEquals("网络错误，请稍候再试...", toastAfterClick(R.id.begin_query_station));
            assertEquals(expectedKey, app.APP_KEY_ORDER);
        }
    }

    @Test
    public void historyKeepsOneRowPerNameAndTypeAndDeletes() {
        // History keeps one row per name and type: the repeated insert adds nothing, and the type
        // reads back as the string 7. delete takes a name and a type, so removing the station row
        // leaves the line row.
        BusDao dao = new BusDao(main);
        dao.insert("甲站", 7, "");
        dao.insert("甲站", 7, "");
        dao.insert("甲站", 8, "");
        List<RecordDetail> stations = dao.findDataByType(7);
        assertEquals(1, stations.size());
        assertEquals("7", stations.get(0).type);
        dao.delete("甲站", 7);
        assertEquals(0, dao.findDataByType(7).size());
        assertEquals(1, dao.findDataByType(8).size());
    }
}
