/*
 * Runs the main screen of a bus-query app, with three swipeable pages for transfer (start to end),
 * station and line queries. Each page has input fields and a history list read from busDao. A
 * query button builds a RequestVo, hides the keyboard and hands it to getDataFromServer with the
 * shared callback. That callback's requestService picks the API call by action, and processData
 * saves the query to history, parses the JSON and opens SearchResultActivity. A location client
 * started in initGps fills the location label and, while the auto-location preference is 1, stores
 * the city and district used as query defaults.
 */
package com.lj.android.ljbus.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.aibang.open.client.AibangApi;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lj.android.ljbus.R;
import com.lj.android.ljbus.adapter.LVAdapter;
import com.lj.android.ljbus.adapter.ViewPagerAdapter;
import com.lj.android.ljbus.bean.ExchangeVo;
import com.lj.android.ljbus.bean.LineVo;
import com.lj.android.ljbus.bean.RecordDetail;
import com.lj.android.ljbus.bean.RequestVo;
import com.lj.android.ljbus.bean.StationVo;
import com.lj.android.ljbus.parser.BaseParser;
import com.lj.android.ljbus.parser.ExchangeParser;
import com.lj.android.ljbus.parser.LineParser;
import com.lj.android.ljbus.parser.StationParser;
import com.lj.android.ljbus.util.CommonUtil;
import com.lj.android.ljbus.util.ConstantUtil;
import com.lj.android.ljbus.util.ToastUtil;
import com.lj.android.ljbus.util.UpdateHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.NotificationType;
import com.umeng.fb.UMFeedbackService;

import java.util.ArrayList;
import java.util.List;

import net.youmi.android.AdManager;
import net.youmi.android.banner.AdSize;
import net.youmi.android.banner.AdView;
import net.youmi.android.offers.OffersManager;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {
    private ViewPager mPager;

    /**
     * Page order is fixed by findViewById: 0 is transfer, 1 is station, 2 is line. The tab clicks,
     * onResume, onPageSelected and setSelection all rely on these indexes.
     */
    private ArrayList<View> mViews;

    private LayoutInflater inflater;

    private ViewPagerAdapter pageAdapter;

    private ImageView iv_setting;

    private LinearLayout youmi_ad;

    private TextView tv_transfer_mode;

    private TextView tv_station_mode;

    private TextView tv_busNumber_mode;

    private TextView tv_my_location;

    private EditText et_line_start;

    private EditText et_line_end;

    private ImageView iv_exchang_station;

    private Button begin_query_exchange;

    private ListView exchangeLV;

    private EditText et_station_name;

    private Button begin_query_station;

    private ListView stationLV;

    private Button begin_query_line;

    private EditText et_line_name;

    private ListView lineLV;

    private LVAdapter stationAdapter;

    /**
     * Station history backs both the transfer list and the station list. It must be the same list
     * the visible adapter shows, because onItemClick reads it by the clicked position.
     */
    private List<RecordDetail> stationData;

    private LVAdapter lineAdapter;

    /**
     * Line history for the line page, read by position in onItemClick in the same way as
     * stationData.
     */
    private List<RecordDetail> lineData;

    /**
     * Reassigned in processData to the parser that matches the request's action before each parse.
     */
    private BaseParser parser;

    private LocationClient mLocationClient;

    /**
     * Shared by all three query buttons; both callbacks branch on vo.action, so a RequestVo must
     * carry the action and the fields that action reads.
     */
    private DataCallback<JSONObject> callback = new DataCallback<JSONObject>() {

        @Override
        public void processData(RequestVo vo, JSONObject result) {
            // Checks the result count first: a missing count or "0" shows a no-result toast, and a
            // JSON error shows an error toast. Either way it returns before any history is written
            // or any screen is opened.
            String result_num;
            try {
                result_num = result.getString("result_num");
                // getString gives back a String here, so only the "0" comparison decides the empty
                // case; for example {"result_num":"0"} stops at the toast.
                if (result_num == null || "0".equals(result_num)) {
                    ToastUtil.showMessageShort(mContext, R.string.querry_no_result);
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtil.showMessageShort(mContext, R.string.querry_error);
                return;
            }
            // The result type goes into the intent as the action, so SearchResultActivity can tell
            // which parsed object sits under "object".
            Intent intent = new Intent(mContext, SearchResultActivity.class);
            intent.putExtra("type", vo.action);
            // For a transfer, both the start and the end are saved as station history. The list is
            // then re-read and rebound so the transfer page shows the new entries and stationData
            // stays in step with it.
            if (ConstantUtil.QUERY_EXCHANGE == vo.action) {
                busDao.insert(vo.start, ConstantUtil.TYPE_STATION, "");
                busDao.insert(vo.end, ConstantUtil.TYPE_STATION, "");
                stationData = busDao.findDataByType(ConstantUtil.TYPE_STATION);
                stationAdapter = new LVAdapter(mContext, stationData);
                exchangeLV.setAdapter(stationAdapter);
                parser = new ExchangeParser();
                // The whole JSON object is turned back into text and parsed by the matching
                // parser; the cast relies on ExchangeParser giving back an ExchangeVo.
                ExchangeVo exchangeVo = (ExchangeVo) parser.parseJSON(result.toString());
                intent.putExtra("object", exchangeVo);
                intent.putExtra("startStation", vo.start);
                intent.putExtra("endStation", vo.end);
            } else if (ConstantUtil.QUERY_STATION == vo.action) {
                busDao.insert(vo.station, ConstantUtil.TYPE_STATION, "");
                stationData = busDao.findDataByType(ConstantUtil.TYPE_STATION);
                stationAdapter = new LVAdapter(mContext, stationData);
                stationLV.setAdapter(stationAdapter);
                parser = new StationParser();
                StationVo stationVo = (StationVo) parser.parseJSON(result.toString());
                intent.putExtra("object", stationVo);
            } else if (ConstantUtil.QUERY_LINE == vo.action) {
                busDao.insert(vo.line, ConstantUtil.TYPE_LINE, "");
                lineData = busDao.findDataByType(ConstantUtil.TYPE_LINE);
                lineAdapter = new LVAdapter(mContext, lineData);
                lineLV.setAdapter(lineAdapter);
                parser = new LineParser();
                LineVo lineVo = (LineVo) parser.parseJSON(result.toString());
                intent.putExtra("object", lineVo);
            } else {
                ToastUtil.showMessageShort(mContext, R.string.request_unknow);
            }
            startActivity(intent);
        }

        @Override
        public String requestService(RequestVo vo) throws Exception {
            String result = null;
            if (ConstantUtil.QUERY_EXCHANGE == vo.action) {
                result = mAibang.bus(vo.city, vo.start, vo.end, null, null, null, null, null,
                        null, null);
            } else if (ConstantUtil.QUERY_STATION == vo.action) {
                result = mAibang.busStats(vo.city, vo.station);
            } else if (ConstantUtil.QUERY_LINE == vo.action) {
                result = mAibang.busLines(vo.city, vo.line, null);
            }
            return result;
        }
    };

    @Override
    protected void onResume() {
        switch (mPager.getCurrentItem()) {
            case 0:
                stationData = busDao.findDataByType(ConstantUtil.TYPE_STATION);
                stationAdapter = new LVAdapter(mContext, stationData);
                exchangeLV.setAdapter(stationAdapter);
                break;
            case 1:
                stationData = busDao.findDataByType(ConstantUtil.TYPE_STATION);
                stationAdapter = new LVAdapter(mContext, stationData);
                stationLV.setAdapter(stationAdapter);
                break;
            case 2:
                lineData = busDao.findDataByType(ConstantUtil.TYPE_LINE);
                lineAdapter = new LVAdapter(mContext, lineData);
                lineLV.setAdapter(lineAdapter);
                break;
            default:
                break;
        }
        mLocationClient.requestLocation();
        super.onResume();
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_main);
        MobclickAgent.updateOnlineConfig(this);
        UMFeedbackService.enableNewReplyNotification(this, NotificationType.NotificationBar);
        AdManager.getInstance(this).init("YOUMI_APP_ID", "YOUMI_APP_SECRET", false);
        OffersManager.getInstance(this).onAppLaunch();
        // The auto-location preference has three states: 2 (default, never set), 1 (on) and 0
        // (turned off after a failed fix). Only the unset state is promoted to 1 here, so a stored
        // 0 survives restarts.
        if (2 == CommonUtil.readSpValue(mContext, "auto_loaction", 2)) {
            CommonUtil.writeSpValue(mContext, "auto_loaction", 1);
        }
        // The API key is chosen by index from ConstantUtil.APP_KEY using the application's
        // APP_KEY_ORDER, and responses are requested as json, which is what the callback parses.
        mAibang = new AibangApi(ConstantUtil.APP_KEY[mApplication.APP_KEY_ORDER], "json");
        mAibang.setProxy(getProxy());
        // The flag is written as 1 only when a shortcut is actually added here. If a shortcut
        // already exists, the flag stays 0 and the installed check repeats on each launch. A
        // thrown exception is printed and leaves the flag unchanged.
        if (0 == CommonUtil.readSpValue(mContext, "shortcut_flag", 0)) {
            try {
                if (!CommonUtil.isShortcutInstalled(this)) {
                    CommonUtil.addShortcutToDesktop(this);
                    CommonUtil.writeSpValue(mContext, "shortcut_flag", 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        checkUpdate();
    }

    private void checkUpdate() {
        new UpdateHelper(mContext).execute();
    }

    @Override
    protected void findViewById() {
        mPager = (ViewPager) findViewById(R.id.vPager);

        mViews = new ArrayList<View>();
        inflater = getLayoutInflater();
        iv_setting = (ImageView) findViewById(R.id.iv_setting);
        youmi_ad = (LinearLayout) findViewById(R.id.youmi_ad);
        // 创建 Banner 广告对象
        AdView adView = new AdView(this, AdSize.SIZE_320x50);
        // 将广告视图添加到布局当中
        youmi_ad.addView(adView);

        // Page layouts are inflated without a parent; the pager adapter attaches them later.
        View view_exchange = inflater.inflate(R.layout.view_exchange, null);
        et_line_start = (EditText) view_exchange.findViewById(R.id.et_line_start);
        et_line_end = (EditText) view_exchange.findViewById(R.id.et_line_end);
        iv_exchang_station = (ImageView) view_exchange.findViewById(R.id.iv_exchange_station);
        begin_query_exchange = (Button) view_exchange.findViewById(R.id.begin_query_exchange);
        exchangeLV = (ListView) view_exchange.findViewById(R.id.view_exchange_check_record);

        View view_station = inflater.inflate(R.layout.view_station, null);
        et_station_name = (EditText) view_station.findViewById(R.id.et_station_name);
        begin_query_station = (Button) view_station.findViewById(R.id.begin_query_station);
        stationLV = (ListView) view_station.findViewById(R.id.view_station_check_record);

        View view_line = inflater.inflate(R.layout.view_line, null);
        begin_query_line = (Button) view_line.findViewById(R.id.begin_query_line);
        et_line_name = (EditText) view_line.findViewById(R.id.et_line_name);
        lineLV = (ListView) view_line.findViewById(R.id.view_line_check_record);

        mViews.add(view_exchange);
        mViews.add(view_station);
        mViews.add(view_line);

        pageAdapter = new ViewPagerAdapter(mViews);
        mPager.setAdapter(pageAdapter);
        mPager.setCurrentItem(0);

        tv_transfer_mode = (TextView) findViewById(R.id.tv_transfer_mode);
        tv_station_mode = (TextView) findViewById(R.id.tv_station_mode);
        tv_busNumber_mode = (TextView) findViewById(R.id.tv_busNumber_mode);
        tv_my_location = (TextView) findViewById(R.id.tv_my_location);
    }

    @Override
    protected void setListener() {
        mPager.setOnPageChangeListener(listener);
        iv_setting.setOnClickListener(this);
        tv_transfer_mode.setOnClickListener(this);
        tv_station_mode.setOnClickListener(this);
        tv_busNumber_mode.setOnClickListener(this);
        begin_query_exchange.setOnClickListener(this);
        iv_exchang_station.setOnClickListener(this);
        exchangeLV.setOnItemClickListener(onItemClickListener);
        begin_query_station.setOnClickListener(this);
        stationLV.setOnItemClickListener(onItemClickListener);
        begin_query_line.setOnClickListener(this);
        lineLV.setOnItemClickListener(onItemClickListener);
    }

    @Override
    protected void processLogic() {
        initGps();
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_setting:
                Intent settingIntent = new Intent(mContext, SettingActivity.class);
                startActivity(settingIntent);
                break;
            case R.id.tv_transfer_mode:
                mPager.setCurrentItem(0);
                break;
            case R.id.tv_station_mode:
                mPager.setCurrentItem(1);
                break;
            case R.id.tv_busNumber_mode:
                mPager.setCurrentItem(2);
                break;
            case R.id.iv_exchange_station:
                // Both fields are trimmed before swapping, so surrounding spaces are lost; for
                // example " A" and "B " become "B" and "A".
                String content1 = et_line_start.getText().toString().trim();
                String content2 = et_line_end.getText().toString().trim();
                if (!TextUtils.isEmpty(content2))
                    ;
                et_line_start.setText(content2);
                et_line_end.setText(content1);
                break;
            case R.id.begin_query_exchange:
                // An empty start is allowed. If auto-location is 0, the user is prompted and
                // nothing is sent. Otherwise the stored district is used, falling back to the
                // tian_an_men string when the preference is absent or stored as "".
                String start = et_line_start.getText().toString();
                if (start == null || "".equals(start)) {
                    if (0 == CommonUtil.readSpValue(mContext, "auto_loaction", 2)) {
                        ToastUtil.showMessageShort(mContext, R.string.location_open_prompt);
                        return;
                    }
                    start = CommonUtil.readSpValue(mContext, "district", getResources()
                            .getString(R.string.tian_an_men));
                    if ("".equals(start))
                        start = getResources().getString(R.string.tian_an_men);
                }
                // Unlike the start, the end has no fallback, so an empty end always stops the
                // query with a prompt.
                String end = et_line_end.getText().toString();
                if (end == null || "".equals(end)) {
                    ToastUtil.showMessageShort(mContext, R.string.end_null_prompt);
                    return;
                }
                RequestVo vo = new RequestVo();
                vo.action = ConstantUtil.QUERY_EXCHANGE;
                // City comes from the preference written by the location listener, defaulting to
                // the beijing string when no fix has been stored yet.
                vo.city = CommonUtil.readSpValue(mContext, "city", getResources()
                        .getString(R.string.beijing));
                vo.start = start;
                vo.end = end;
                // The keyboard is hidden through the currently focused view's window token before
                // the request is sent.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                getDataFromServer(vo, callback);
                break;
            case R.id.begin_query_line:
                // The line and station queries do no trimming, and TextUtils.isEmpty rejects only
                // empty text, so a blank-but-spaced entry is sent as typed.
                String line = et_line_name.getText().toString();
                if (TextUtils.isEmpty(line)) {
                    ToastUtil.showMessageShort(mContext, R.string.line_null_prompt);
                    return;
                }
                vo = new RequestVo();
                vo.action = ConstantUtil.QUERY_LINE;
                vo.city = CommonUtil.readSpValue(mContext, "city", getResources()
                        .getString(R.string.beijing));
                vo.line = line;
                imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                getDataFromServer(vo, callback);
                break;
            case R.id.begin_query_station:
                String station = et_station_name.getText().toString();
                if (TextUtils.isEmpty(station)) {
                    ToastUtil.showMessageShort(mContext, R.string.station_null_prompt);
                    return;
                }
                vo = new RequestVo();
                vo.action = ConstantUtil.QUERY_STATION;
                vo.city = CommonUtil.readSpValue(mContext, "city", getResources()
                        .getString(R.string.beijing));
                vo.station = station;
                imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                getDataFromServer(vo, callback);
                break;
            default:
                break;
        }
    }

    /**
     * Only page selection matters here: it recolours the tabs and rebinds the newly shown page's
     * history from busDao, so a page always shows the latest history when swiped to.
     */
    protected ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            setSelection(position);
            switch (position) {
                case 0:
                    // Pages 0 and 1 both reload station history, replacing stationData; this keeps
                    // it matched to the list on the page now showing.
                    stationData = busDao.findDataByType(ConstantUtil.TYPE_STATION);
                    stationAdapter = new LVAdapter(mContext, stationData);
                    exchangeLV.setAdapter(stationAdapter);
                    break;
                case 1:
                    stationData = busDao.findDataByType(ConstantUtil.TYPE_STATION);
                    stationAdapter = new LVAdapter(mContext, stationData);
                    stationLV.setAdapter(stationAdapter);
                    break;
                case 2:
                    lineData = busDao.findDataByType(ConstantUtil.TYPE_LINE);
                    lineAdapter = new LVAdapter(mContext, lineData);
                    lineLV.setAdapter(lineAdapter);
                    break;
                default:
                    break;
            }
        }
    };

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (parent.getId()) {
                case R.id.view_exchange_check_record:
                    // On the transfer page the start field wins when both could apply; the end
                    // field is filled only when the start field lacks focus.
                    if (et_line_start.hasFocus()) {
                        et_line_start.setText(stationData.get(position).name);
                        et_line_start.setSelection(et_line_start.getText().toString().length());
                        break;
                    } else if (et_line_end.hasFocus()) {
                        et_line_end.setText(stationData.get(position).name);
                        et_line_end.setSelection(et_line_end.getText().toString().length());
                        break;
                    }
                    break;
                case R.id.view_station_check_record:
                    if (et_station_name.hasFocus()) {
                        et_station_name.setText(stationData.get(position).name);
                        et_station_name.setSelection(et_station_name.getText().toString().length());
                        break;
                    }
                    break;
                case R.id.view_line_check_record:
                    if (et_line_name.hasFocus()) {
                        et_line_name.setText(lineData.get(position).name);
                        et_line_name.setSelection(et_line_name.getText().toString().length());
                        break;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public BDLocationListener myListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                String city = location.getCity();
                if (city == null || "".equals(city)) {
                    ToastUtil.showMessageShort(mContext, "定位失败，请检查网络...");
                    if (1 == CommonUtil.readSpValue(mContext, "auto_loaction", 2)) {
                        CommonUtil.writeSpValue(mContext, "auto_loaction", 0);
                    }
                    tv_my_location.setText(getResources().getString(R.string.beijing_city));
                } else {
                    // Preferences are written only while auto-location is 1. The district stored
                    // is the address text after the first occurrence of the district name. For
                    // example, address "XYZW" with district "Y" gives index 1 + length 1 = 2,
                    // storing "ZW".
                    if (1 == CommonUtil.readSpValue(mContext, "auto_loaction", 2)) {
                        CommonUtil.writeSpValue(
                                mContext,
                                "district",
                                location.getAddrStr().substring(
                                        location.getAddrStr().indexOf(location.getDistrict())
                                                + location.getDistrict().length()));
                        // The stored city drops the last character of the reported city name; a
                        // three-character name is kept as its first two characters.
                        CommonUtil.writeSpValue(mContext, "city",
                                city.substring(0, location.getCity().length() - 1));
                    }
                    tv_my_location.setText(location.getAddrStr());
                }
            }
        }

        @Override
        public void onReceivePoi(BDLocation poiLocation) {

        }

    };

    private void initGps() {
        // Gps
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setAddrType("all");// 返回的定位结果包含地址信息
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(30000);
        option.disableCache(true);// 禁止启用缓存定位
        option.setPoiNumber(5); // 最多返回POI个数
        option.setPoiDistance(1000); // poi查询距离
        option.setPoiExtraInfo(true); // 是否需要POI的电话和地址等详细信息
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    @Override
    protected void onDestroy() {
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        OffersManager.getInstance(this).onAppExit();
        super.onDestroy();
    }

    /**
     * Highlights the tab whose index equals select (0 to 2) with the selected text and background
     * colours, and resets the other two. A value outside 0 to 2 leaves all three unselected.
     */
    private void setSelection(int select) {
        Resources resources = getResources();
        tv_transfer_mode
                .setTextColor(select == 0 ? resources.getColor(R.color.blue_green) : resources
                        .getColor(R.color.title_unselect_textcolor));
        tv_station_mode
                .setTextColor(select == 1 ? resources.getColor(R.color.blue_green) : resources
                        .getColor(R.color.title_unselect_textcolor));
        tv_busNumber_mode
                .setTextColor(select == 2 ? resources.getColor(R.color.blue_green) : resources
                        .getColor(R.color.title_unselect_textcolor));
        tv_transfer_mode
                .setBackgroundColor(select == 0 ? resources
                        .getColor(R.color.title_select_background) : resources
                        .getColor(R.color.title_unselect_background));
        tv_station_mode
                .setBackgroundColor(select == 1 ? resources
                        .getColor(R.color.title_select_background) : resources
                        .getColor(R.color.title_unselect_background));
        tv_busNumber_mode
                .setBackgroundColor(select == 2 ? resources
                        .getColor(R.color.title_select_background) : resources
                        .getColor(R.color.title_unselect_background));
    }
}
