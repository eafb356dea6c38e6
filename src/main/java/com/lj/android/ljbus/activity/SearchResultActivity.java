/*
 * Shows the result of a bus query that an Intent hands in as a "type" extra and a parsed "object"
 * extra, in one of three modes: transfer routes, lines serving a station, or stations on a line.
 * processLogic fills the list from that object, or first shows a radio-button dialog when the
 * station or line query matched several entries. Tapping a row in station or line mode starts the
 * opposite query through getDataFromServer with callback. The callback's processData saves the
 * searched term through busDao, parses the JSON and opens a new instance of this activity.
 * operateType, set in processLogic, tells the item listener what kind of row it is handling.
 */
package com.lj.android.ljbus.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lj.android.ljbus.R;
import com.lj.android.ljbus.adapter.ExchangeAdapter;
import com.lj.android.ljbus.adapter.LineAdapter;
import com.lj.android.ljbus.adapter.StationAdapter;
import com.lj.android.ljbus.bean.Bus;
import com.lj.android.ljbus.bean.ExchangeVo;
import com.lj.android.ljbus.bean.Line;
import com.lj.android.ljbus.bean.LineVo;
import com.lj.android.ljbus.bean.RequestVo;
import com.lj.android.ljbus.bean.Stat;
import com.lj.android.ljbus.bean.StationVo;
import com.lj.android.ljbus.parser.BaseParser;
import com.lj.android.ljbus.parser.ExchangeParser;
import com.lj.android.ljbus.parser.LineParser;
import com.lj.android.ljbus.parser.StationParser;
import com.lj.android.ljbus.util.CommonUtil;
import com.lj.android.ljbus.util.ConstantUtil;
import com.lj.android.ljbus.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultActivity extends BaseActivity {

    // 返回ImageView
    private ImageView iv_result_back;

    // 顶部标题TextView
    private TextView tv_title;

    // 搜索的结果ListView
    private ListView lv_search_result;

    // 起点站点的名称
    private String startStation;

    // 终点站点的名称
    private String endStation;

    // 解析服务器端返回结果对象
    private BaseParser parser;

    // 是否显示选择站点或者线路的对话框
    boolean flag = true;

    // 请求功能类型：换乘、站点、线路
    private int operateType = 0;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_search_result);
    }

    @Override
    protected void findViewById() {
        iv_result_back = (ImageView) findViewById(R.id.iv_result_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        lv_search_result = (ListView) findViewById(R.id.lv_search_result);

        // Transfer title as a starting value; processLogic replaces it for station and line
        // results, so this must run before processLogic or tv_title would still be null there.
        tv_title.setText(getString(R.string.transfer_mode));
    }

    @Override
    protected void setListener() {
        iv_result_back.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        Intent intent = getIntent();
        // When the extra is absent, 0 is used; a type matching no case sets no adapter, leaving
        // the list empty.
        int type = intent.getIntExtra("type", 0);
        // Kept in a field because the item listener runs later and needs it to know whether rows
        // are Bus objects or plain strings.
        operateType = type;
        switch (type) {
            case ConstantUtil.QUERY_EXCHANGE:
                // Only the transfer branch fills startStation and endStation; the item listener
                // forwards them to the detail screen for transfer rows only.
                startStation = intent.getStringExtra("startStation");
                endStation = intent.getStringExtra("endStation");
                tv_title.setText(getResources().getString(R.string.transfer_mode));
                ExchangeVo exchangeVo = (ExchangeVo) intent.getSerializableExtra("object");
                List<Bus> busList = new ArrayList<Bus>();
                // Rows are Bus objects, which the item listener casts back when opening the
                // transfer detail.
                CommonUtil.arrayToList(exchangeVo.buses.bus, busList);
                ExchangeAdapter exchangeAdapter = new ExchangeAdapter(mContext, busList);
                lv_search_result.setAdapter(exchangeAdapter);
                break;
            case ConstantUtil.QUERY_STATION:
                tv_title.setText(getResources().getString(R.string.station_mode));
                StationVo stationVo = (StationVo) intent.getSerializableExtra("object");
                Stat[] statsArray = stationVo.stats.stat;
                List<String> stationList = new ArrayList<String>();
                // Collects every matched station name in array order, so a row's position in the
                // dialog equals its index into stats.stat.
                for (int i = 0; i < statsArray.length; i++) {
                    stationList.add(statsArray[i].name);
                }
                // A single match skips the dialog. Its line_names string holds line names
                // separated by semicolons, so "A;B" becomes two rows. String.split drops trailing
                // empty pieces, so "A;B;" also gives two, but an empty string gives one empty row,
                // which the item listener rejects with a prompt.
                if (stationList.size() == 1) {
                    List<String> lineList = new ArrayList<String>();
                    String line_names = stationVo.stats.stat[0].line_names;
                    String[] lines = line_names.split(";");
                    CommonUtil.arrayToList(lines,lineList);
                    StationAdapter stationAdapter = new StationAdapter(mContext, lineList);
                    lv_search_result.setAdapter(stationAdapter);
                } else {
                    showSelectionDialog(type, stationVo, stationList);
                }
                break;
            case ConstantUtil.QUERY_LINE:
                tv_title.setText(getResources().getString(R.string.busNumber_mode));
                LineVo lineVo = (LineVo) intent.getSerializableExtra("object");
                Line[] lineArray = lineVo.lines.line;
                // Same pattern as the station branch, with line names gathered in array order so
                // dialog positions match lineVo.lines.line indexes.
                List<String> lineList = new ArrayList<String>();
                for (int i = 0; i < lineArray.length; i++) {
                    lineList.add(lineArray[i].name);
                }
                if (lineList.size() == 1) {
                    List<String> statList = new ArrayList<String>();
                    // The stats field lists a line's stations separated by semicolons; each piece
                    // becomes a row that can be tapped to query that station.
                    String stats = lineVo.lines.line[0].stats;
                    String[] stat_names = stats.split(";");
                    CommonUtil.arrayToList(stat_names,statList);
                    LineAdapter lineAdapter = new LineAdapter(mContext, statList);
                    lv_search_result.setAdapter(lineAdapter);
                } else {
                    showSelectionDialog(type, lineVo, lineList);
                }
                break;
            default:

                break;
        }

        // Attached in every mode, including after the dialog path, because the dialog's button
        // only swaps the adapter and does not touch the listener.
        lv_search_result.setOnItemClickListener(onItemClickListener);
    }

    /**
     * 选择站点或者线路选择Dialog
     * 
     * @param type
     * @param object
     * @param selectionList
     */
    private void showSelectionDialog(int type, final Object object, List<String> selectionList) {
        // Builds a modal picker whose confirm button replaces the list adapter with the lines of
        // the chosen station or the stations of the chosen line, using the object already parsed.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The ScrollView wraps the group so a long list of matches can still be scrolled inside
        // the dialog.
        ScrollView sv = new ScrollView(mContext);
        sv.setBackgroundColor(getResources().getColor(R.color.white));
        // RadioGroup makes the buttons mutually exclusive. They are added in the order of
        // selectionList, so child index i refers to element i of the parsed array.
        RadioGroup rg = new RadioGroup(mContext);
        for (String selection : selectionList) {
            RadioButton rb = new RadioButton(mContext);
            rb.setText(selection);
            rb.setTextColor(getResources().getColor(R.color.blue_green));
            rg.addView(rb);
        }
        ((RadioButton) rg.getChildAt(0)).setChecked(true);
        sv.addView(rg);
        // 设置确定按钮
        switch (type) {
            case ConstantUtil.QUERY_STATION:
                builder.setPositiveButton(getResources().getString(R.string.selection),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                StationVo stationVo = (StationVo) object;
                                // Scans the children for the checked one; its index picks
                                // stats.stat[i]. For example, choosing the third station uses
                                // stat[2].line_names.
                                for (int i = 0; i < rg.getChildCount(); i++) {
                                    if (((RadioButton) rg.getChildAt(i)).isChecked()) {
                                        List<String> lineList = new ArrayList<String>();
                                        // Same semicolon split as the single-match case, so an
                                        // empty line_names yields one empty row.
                                        String[] lines = stationVo.stats.stat[i].line_names.split(";");
                                        CommonUtil.arrayToList(lines,lineList);
                                        StationAdapter stationAdapter =
                                                new StationAdapter(mContext, lineList);
                                        lv_search_result.setAdapter(stationAdapter);
                                        break;
                                    }
                                }
                            }
                        });
                break;
            case ConstantUtil.QUERY_LINE:
                builder.setPositiveButton(getResources().getString(R.string.selection),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                LineVo lineVo = (LineVo) object;
                                // Same scan as the station case, but the index selects
                                // lines.line[i] and its semicolon-separated stats become the rows.
                                for (int i = 0; i < rg.getChildCount(); i++) {
                                    if (((RadioButton) rg.getChildAt(i)).isChecked()) {
                                        List<String> statList = new ArrayList<String>();
                                        String[] stat_names = lineVo.lines.line[i].stats.split(";");
                                        CommonUtil.arrayToList(stat_names, statList);
                                        LineAdapter lineAdapter =
                                                new LineAdapter(mContext, statList);
                                        lv_search_result.setAdapter(lineAdapter);
                                        break;
                                    }
                                }
                            }
                        });
                break;
            default:
                // Any other type gets no confirm button, so the activity is closed instead of
                // showing a dialog that could not be answered.
                flag = false;
                break;
        }
        if (flag) {
            // Not cancelable and with only a confirm button, so the user must pick one entry
            // before the list gets an adapter.
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            // Zero spacing lets the scroll view fill the dialog's content area.
            dialog.setView(sv, 0, 0, 0, 0);
            dialog.show();
        }else {
            finish();
        }
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_result_back:
                finish();
                break;
            default:

                break;
        }
    }

    /**
     * getDataFromServer uses these two methods: requestService fetches the raw response, and
     * processData turns the JSON into the extras of a new SearchResultActivity.
     */
    private BaseActivity.DataCallback<JSONObject> callback = new BaseActivity.DataCallback<JSONObject>() {
        @Override
        public void processData(RequestVo requestVo, JSONObject result) {
            try {
                // getString throws JSONException when "result_num" is missing, which lands in the
                // catch below and shows the error prompt rather than the no-result prompt.
                String result_num = result.getString("result_num");
                // "0" means the service found nothing; any other count opens a new result screen.
                if (result_num != null && !"0".equals(result_num)) {
                    Intent intent = new Intent(mContext, SearchResultActivity.class);
                    // The action becomes the new screen's type, so its processLogic picks the
                    // matching branch.
                    intent.putExtra("type", requestVo.action);
                    if (ConstantUtil.QUERY_EXCHANGE == requestVo.action) {
                        // 换乘结果
                        // 添加记录到数据库
                        busDao.insert(requestVo.start, ConstantUtil.TYPE_STATION, "");
                        busDao.insert(requestVo.end, ConstantUtil.TYPE_STATION, "");

                        // The parser is stored in the shared field and replaced on every response;
                        // the cast below depends on choosing the parser that matches the action.
                        parser = new ExchangeParser();
                        ExchangeVo vo = (ExchangeVo) parser.parseJSON(result.toString());
                        intent.putExtra("object", vo);
                    } else if (ConstantUtil.QUERY_STATION == requestVo.action) {
                        // 站点结果
                        busDao.insert(requestVo.station, ConstantUtil.TYPE_STATION, "");
                        parser = new StationParser();
                        StationVo vo = (StationVo) parser.parseJSON(result.toString());
                        intent.putExtra("object", vo);
                    } else if (ConstantUtil.QUERY_LINE == requestVo.action) {
                        // 线路结果
                        busDao.insert(requestVo.line, ConstantUtil.TYPE_LINE, "");
                        parser = new LineParser();
                        LineVo vo = (LineVo) parser.parseJSON(result.toString());
                        intent.putExtra("object", vo);
                    } else {
                        ToastUtil.showMessageShort(mContext, R.string.request_unknow);
                    }

                    // 跳转页面
                    startActivity(intent);
                } else {
                    ToastUtil.showMessageShort(mContext, R.string.querry_no_result);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtil.showMessageShort(mContext, R.string.querry_error);
            }
        }

        @Override
        public String requestService(RequestVo requestVo) throws Exception {
            String result = null;
            // Only the city and the two endpoints are sent for a transfer; the remaining options
            // are passed as null.
            if (ConstantUtil.QUERY_EXCHANGE == requestVo.action) {
                // 换乘
                result =
                        mAibang.bus(requestVo.city, requestVo.start, requestVo.end, null,
                                null, null, null, null, null, null);
            } else if (ConstantUtil.QUERY_STATION == requestVo.action) {
                // 站点
                result = mAibang.busStats(requestVo.city, requestVo.station);
            } else if (ConstantUtil.QUERY_LINE == requestVo.action) {
                // 线路
                result = mAibang.busLines(requestVo.city, requestVo.line, null);
            }
            // Stays null when the action matches none of the three queries.
            return result;
        }
    };

    /**
     * 列表项点击事件监听
     */
    public AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        // Reused across clicks; each handled click assigns a fresh RequestVo before sending it.
        RequestVo vo;

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (operateType) {
                case ConstantUtil.QUERY_EXCHANGE:
                    // 换乘结果，点击进入换乘详细信息页面
                    Bus bus = (Bus) parent.getItemAtPosition(position);
                    Intent intent = new Intent(SearchResultActivity.this, ExchangeDetailActivity.class);
                    intent.putExtra("startStation", startStation);
                    intent.putExtra("endStation", endStation);
                    intent.putExtra("BusDetail", bus);
                    startActivity(intent);
                    break;
                case ConstantUtil.QUERY_STATION:
                    // 站点结果，获取点击项，跳转查询
                    String line = (String) parent.getItemAtPosition(position);
                    // Catches the empty row that splitting an empty name list produces, so no
                    // query is sent for a blank name.
                    if (TextUtils.isEmpty(line)) {
                        ToastUtil.showMessageShort(mContext, R.string.line_null_prompt);
                        return;
                    }
                    vo = new RequestVo();
                    vo.action = ConstantUtil.QUERY_LINE;
                    // The city is read through CommonUtil.readSpValue under key "city", with the
                    // beijing string resource as the fallback.
                    vo.city =
                            CommonUtil
                                    .readSpValue(mContext, "city", getResources().getString(R.string.beijing));
                    vo.line = line;
                    getDataFromServer(vo, callback);
                    break;
                case ConstantUtil.QUERY_LINE:
                    // 线路结果，获取点击项，跳转查询
                    String station = (String) parent.getItemAtPosition(position);
                    if (TextUtils.isEmpty(station)) {
                        ToastUtil.showMessageShort(mContext, R.string.station_null_prompt);
                        return;
                    }
                    vo = new RequestVo();
                    vo.action = ConstantUtil.QUERY_STATION;
                    vo.city =
                            CommonUtil
                                    .readSpValue(mContext, "city", getResources().getString(R.string.beijing));
                    vo.station = station;
                    getDataFromServer(vo, callback);
                    break;
                default:

                    break;
            }

        }
    };
}
