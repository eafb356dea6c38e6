/*
 * Shows the step-by-step detail of one bus route chosen elsewhere, passed in through the launching
 * Intent. processLogic reads the Bus extra, formats its distance and time into the list header,
 * and turns its segments into a flat list of ExchangeDetail rows: walk legs, ride legs and a
 * closing finish row. The anonymous adapter then draws each row, showing the walk panel, the ride
 * panel or neither, depending on the row's exchange type. The view setup in findViewById inflates
 * with context, which is only set in loadViewLayout, so loadViewLayout must run first.
 */
package com.lj.android.ljbus.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lj.android.ljbus.R;
import com.lj.android.ljbus.bean.Bus;
import com.lj.android.ljbus.bean.ExchangeDetail;
import com.lj.android.ljbus.bean.Segment;

import java.util.ArrayList;

public class ExchangeDetailActivity extends BaseActivity{

	private ImageView iv_back;
	private TextView tv_start;
	private TextView tv_end;
	private ListView lv_result;
	private Context context;
	private ListView lv_bus_staion;
	/**
	 * Row type markers stored in ExchangeDetail.exchangType and read back by the adapter to choose
	 * which panel a row shows.
	 */
	private String NOWALK="0";
	private String WALK="1";
	private String FINISH="2";
	private String startStation;
	private String endStation;
	private Segment[] segmentArray;
	private TextView tv_lengthAndtime;
	
	private String time;
	private String length;
	
	private ArrayList<ExchangeDetail> exchangeWayList;
	
	/**
	 * Reads rows from exchangeWayList, so it is attached only after processLogic has filled that
	 * list.
	 */
	private ListAdapter madapter =new BaseAdapter() {
		public View getView(int position, View convertView, ViewGroup parent) {
			
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				// Inflated once per recycled view; the looked-up children are cached in a
				// ViewHolder tag so reused views skip findViewById.
				convertView = View.inflate(context, R.layout.item_exchange_detail,
						null);
				holder.tv_station_name=(TextView) convertView
						.findViewById(R.id.tv_station_name);
				holder.tv_exchange_detail_bus=(TextView) convertView
						.findViewById(R.id.tv_exchange_detail_bus);
				holder.tv_exchange_detail_bus_count=(TextView) convertView
						.findViewById(R.id.tv_exchange_detail_bus_count);
				holder.tv_exchange_detail_walk=(TextView) convertView
						.findViewById(R.id.tv_exchange_detail_walk);
				holder.rl_walk_detail=(RelativeLayout) convertView
						.findViewById(R.id.rl_walk_detail);
				holder.rl_busOrMetro_detail=(RelativeLayout) convertView
						.findViewById(R.id.rl_busOrMetro_detail);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ExchangeDetail ed=exchangeWayList.get(position);
			String type=ed.exchangType;
			if(type==WALK){
				holder.rl_busOrMetro_detail.setVisibility(View.GONE);
				holder.rl_walk_detail.setVisibility(View.VISIBLE);
			}else if(type==NOWALK){
				holder.rl_busOrMetro_detail.setVisibility(View.VISIBLE);
				holder.rl_walk_detail.setVisibility(View.GONE);
				// Stop count is the number of names from splitting the segment's stats on ";", so
				// "A;B;C" shows 3.
				holder.tv_exchange_detail_bus_count.setText(ed.getStationArray().length+getResources().getString(R.string.station_));
			}else if(type==FINISH){
				holder.rl_busOrMetro_detail.setVisibility(View.GONE);
				holder.rl_walk_detail.setVisibility(View.GONE);
			}
			holder.tv_station_name.setText(ed.getStationName());
			holder.tv_exchange_detail_bus.setText(ed.getBusContent());
			// Only walk rows set walkContent, so other rows leave this text view unchanged.
			if(ed.walkContent!=null){
				holder.tv_exchange_detail_walk.setText(getResources().getString(R.string.walk_)+ed.walkContent+getResources().getString(R.string.metre));
			}

			return convertView;
		}
		
		public long getItemId(int position) {
			return 0;
		}
		
		public Object getItem(int position) {
			return null;
		}
		
		public int getCount() {
		
			return exchangeWayList.size();
		}
	};
	
	
	static class ViewHolder {
		public TextView tv_station_name;
		public RelativeLayout rl_busOrMetro_detail;
		public RelativeLayout rl_walk_detail;
		public TextView tv_exchange_detail_bus;
		public TextView tv_exchange_detail_bus_count;
		public TextView tv_exchange_detail_walk;
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_exchange_detail);
		context=this;
	}

	@Override
	protected void findViewById() {
		iv_back=(ImageView) findViewById(R.id.iv_exchange_detail_back);
		tv_start=(TextView) findViewById(R.id.tv_exchange_detail_title_start);
		tv_end=(TextView) findViewById(R.id.tv_exchange_detail_title_end);
		
		lv_result=(ListView) findViewById(R.id.lv_exchange_result_detail);
		// The distance/time line and the inner list live in a header view above the step rows.
		View view=View.inflate(context, R.layout.head_exchange_detail, null);
		lv_bus_staion = (ListView) view.findViewById(R.id.lv_bus_staion);
		tv_lengthAndtime=(TextView) view.findViewById(R.id.tv_lengthAndtime);
		
		lv_result.addHeaderView(view);
	}

	@Override
	protected void setListener() {
		iv_back.setOnClickListener(this);
		
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		
		case R.id.iv_exchange_detail_back:
			finish();
			break;
		}
		
	}

	@Override
	protected void processLogic() {
		Intent intent =getIntent();
		Bus bus=(Bus) intent.getSerializableExtra("BusDetail");
		
		startStation=intent.getStringExtra("startStation");
		endStation=intent.getStringExtra("endStation");
		tv_start.setText(startStation);
		tv_end.setText(endStation);
		
		length=bus.dist;
		// dist is taken as a metre count; more than three digits become kilometres by inserting a
		// point before the last three, so "12345" becomes "12.345" plus the kilometre label, while
		// "800" stays "800" plus the metre label.
		if(length.length()>3){
			String str_top=length.substring(0, length.length()-3);
			String str_bottom=length.substring(length.length()-3, length.length());
			length=str_top+"."+str_bottom+getResources().getString(R.string.kilometre);
		}else{
			length=length+getResources().getString(R.string.metre);
		}
		time=bus.time+getResources().getString(R.string.minute);
		tv_lengthAndtime.setText(length+"/"+time);
		

		exchangeWayList=new ArrayList<ExchangeDetail>();
		// With no segments the list stays empty, with not even a finish row.
		if(bus.segments!=null){

			
			segmentArray = bus.segments.segment;
			for (int i = 0; i < segmentArray.length; i++) {
				
				// A foot distance of "0" means the segment is a ride only, giving a single NOWALK
				// row.
				if (segmentArray[i].foot_dist.equals("0")) {
					//为有公交路线部分
					ExchangeDetail ed=new ExchangeDetail();
					ed.exchangType=NOWALK;
					ed.busContent=segmentArray[i].line_name;
					ed.stationName=segmentArray[i].start_stat;
					ed.stationArray=segmentArray[i].stats.split(";");
					exchangeWayList.add(ed);
				} else {
					//为纯步行/无线路部分
					if(i==0){
						ExchangeDetail ed0=new ExchangeDetail();
						ed0.exchangType=WALK;
						ed0.walkContent=segmentArray[i].foot_dist;
						ed0.stationName=startStation;
						exchangeWayList.add(ed0);
					}else{
						ExchangeDetail ed00=new ExchangeDetail();
						ed00.exchangType=WALK;
						ed00.walkContent=segmentArray[i].foot_dist;
						ed00.stationName=segmentArray[i-1].end_stat;
						exchangeWayList.add(ed00);
					}
					// A segment with walking still adds its ride row after the walk row, so each
					// segment yields one or two rows.
					ExchangeDetail ed2=new ExchangeDetail();
					ed2.exchangType=NOWALK;
					ed2.busContent=segmentArray[i].line_name;
					ed2.stationName=segmentArray[i].start_stat;
					ed2.stationArray=segmentArray[i].stats.split(";");
					exchangeWayList.add(ed2);
				}
				
			}
				// Closing row named after the destination; FINISH hides both detail panels.
				ExchangeDetail ed3=new ExchangeDetail();
				ed3.setExchangType(FINISH);
				ed3.setStationName(endStation);
				exchangeWayList.add(ed3);
		}
				lv_result.setAdapter(madapter);


	}

}
