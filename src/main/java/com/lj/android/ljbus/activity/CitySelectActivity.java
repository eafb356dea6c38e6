/*
 * Lets the user pick a province, city and district from three cascading spinners backed by a local
 * database, starting from names passed in the launching intent. initSpinner1 loads provinces and
 * calls initSpinner2 with the chosen province's code, which loads that province's cities and calls
 * initSpinner3 for its districts. The selection listeners run the same cascade again when the user
 * changes a level. The names picked in the spinners are held in province, city and district and
 * returned to the caller on OK.
 */
package com.lj.android.ljbus.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;

import com.lj.android.ljbus.R;
import com.lj.android.ljbus.adapter.CitySelectAdapter;
import com.lj.android.ljbus.bean.CityInfo;
import com.lj.android.ljbus.db.CityDBHelper;

import java.util.ArrayList;
import java.util.List;

public class CitySelectActivity extends BaseActivity {
	private Button city_selection_cancel;
	private Button city_selection_ok;
	private ImageView city_selection_back;
	private Spinner spinner1 = null;
	private Spinner spinner2 = null;
	private Spinner spinner3 = null;
	/**
	 * Names from the launching intent, used only to choose each spinner's starting row.
	 */
	private String selection_province;
	private String selection_city;
	private String selection_district;
	// 默认值
	private String province = null;
	/**
	 * city and district, like province, are set only by the selection listeners, apart from the
	 * district reset in initSpinner3; if no listener fires, OK returns null.
	 */
	private String city = null;
	private String district = null;
	/**
	 * Each initSpinner call opens its own helper and database and closes them at its end, so these
	 * fields are valid only inside one call.
	 */
	private SQLiteDatabase db;
	private CityDBHelper helper;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_city_select);
	}

	@Override
	protected void findViewById() {
		city_selection_ok = (Button) findViewById(R.id.city_selection_ok);
		city_selection_cancel = (Button) findViewById(R.id.city_selection_cancel);
		city_selection_back = (ImageView) findViewById(R.id.city_selection_back);
		spinner1 = (Spinner) findViewById(R.id.spinner1);
		spinner2 = (Spinner) findViewById(R.id.spinner2);
		spinner3 = (Spinner) findViewById(R.id.spinner3);
		spinner1.setPrompt(getResources().getString(R.string.select_province));
		spinner2.setPrompt(getResources().getString(R.string.select_city));
		spinner3.setPrompt(getResources().getString(R.string.select_area));
		Intent intent = getIntent();
		selection_province = intent
				.getStringExtra("selection_province");
		selection_city = intent.getStringExtra("selection_city");
		selection_district = intent
				.getStringExtra("selection_district");

		// Starts the cascade: loading provinces also loads cities and districts for the starting
		// rows.
		initSpinner1();
	}

	@Override
	protected void setListener() {
		city_selection_ok.setOnClickListener(this);
		city_selection_cancel.setOnClickListener(this);
		city_selection_back.setOnClickListener(this);
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.city_selection_ok:
			Intent data = new Intent();
			data.putExtra("province", province);
			data.putExtra("city", city);
			data.putExtra("district", district);
			// Result code 1 carries the three names; cancel and back both return 0 without data,
			// so callers tell the cases apart by the code.
			this.setResult(1, data);
			finish();
			break;
		case R.id.city_selection_cancel:
			this.setResult(0);
			finish();
			break;
		case R.id.city_selection_back:
			this.setResult(0);
			finish();
			break;
		}
	}

	@Override
	protected void processLogic() {
	}

	public void initSpinner1() {
		helper = new CityDBHelper(this);
		helper.openDatabase();
		db = helper.getDatabase();
		List<CityInfo> list1 = new ArrayList<CityInfo>();
		Cursor cursor = null;
		try {
			// Reads every province row; the code column is read by name, and column 2 as a blob
			// decoded as GBK text.
			String sql = "select * from province";
			cursor = db.rawQuery(sql, null);
			// Reading until isLast plus one more read after the loop covers each row once: with
			// one row the loop body never runs and the read after it adds the row, and with three
			// rows the loop adds two. With no rows the first read throws and the catch leaves the
			// list empty.
			cursor.moveToFirst();
			while (!cursor.isLast()) {
				String code = cursor.getString(cursor
						.getColumnIndex("code"));
				byte[] b = cursor.getBlob(2);
				String name = new String(b, "gbk");

				CityInfo cityInfo = new CityInfo();
				cityInfo.setName(name);
				// The row's own code is stored via setPcode and becomes the pcode that
				// initSpinner2 filters cities by.
				cityInfo.setPcode(code);
				list1.add(cityInfo);
				cursor.moveToNext();
			}
			
			String code = cursor.getString(cursor
					.getColumnIndex("code"));
			byte[] b = cursor.getBlob(2);
			String name = new String(b, "gbk");
			CityInfo cityInfo = new CityInfo();
			cityInfo.setName(name);
			cityInfo.setPcode(code);
			list1.add(cityInfo);
		} catch (Exception e) {
		}

		// Placed after the try, so closing runs whether the read succeeded or failed.
		helper.closeDatabase();
		if (cursor != null) {
			cursor.close();
		}
		if (db != null) {
			db.close();
		}
		CitySelectAdapter myAdapter = new CitySelectAdapter(this, list1);
		spinner1.setAdapter(myAdapter);
		spinner1.setOnItemSelectedListener(new SpinnerOnSelectedListener1());
		// 根据传入的参数设置spinner的初始值
		int index = 0;
		// The last row whose name equals the passed-in province wins, and no match leaves row 0;
		// for names A, B, C and a passed-in B the index is 1.
		for (int i = 0; i < list1.size(); i++) {
			CityInfo cityInfo = list1.get(i);
			if (selection_province.equals(cityInfo.getName())) {
				index = i;
			}
		}
		spinner1.setSelection(index);
		// The chosen row's code fills the city level right away, without waiting for a listener
		// callback.
		String pcode = list1.get(index).getPcode();
		initSpinner2(pcode);
	}

	public void initSpinner2(String pcode) {
		helper = new CityDBHelper(this);
		helper.openDatabase();
		db = helper.getDatabase();
		List<CityInfo> list2 = new ArrayList<CityInfo>();
		Cursor cursor = null;
		try {
			// Limits the query to cities whose pcode equals the chosen province's code.
			String sql = "select * from city where pcode=?";
			cursor = db.rawQuery(sql, new String[] { pcode });
			cursor.moveToFirst();
			while (!cursor.isLast()) {
				String code = cursor.getString(cursor
						.getColumnIndex("code"));
				byte[] b = cursor.getBlob(2);
				String name = new String(b, "gbk");

				CityInfo cityInfo = new CityInfo();
				cityInfo.setName(name);
				cityInfo.setPcode(code);
				list2.add(cityInfo);
				cursor.moveToNext();
			}
			// Reads the row the loop stopped on, which is the last row.
			String code = cursor.getString(cursor
					.getColumnIndex("code"));
			byte[] b = cursor.getBlob(2);
			String name = new String(b, "gbk");
			CityInfo cityInfo = new CityInfo();
			cityInfo.setName(name);
			cityInfo.setPcode(code);
			list2.add(cityInfo);
		} catch (Exception e) {
		}

		helper.closeDatabase();
		if (cursor != null) {
			cursor.close();
		}
		if (db != null) {
			db.close();
		}
		CitySelectAdapter myAdapter = new CitySelectAdapter(this, list2);
		spinner2.setAdapter(myAdapter);
		spinner2.setOnItemSelectedListener(new SpinnerOnSelectedListener2());
		// 根据传入的参数设置spinner的初始值
		int index = 0;
		for (int i = 0; i < list2.size(); i++) {
			CityInfo cityInfo = list2.get(i);
			if (selection_city.equals(cityInfo.getName())) {
				index = i;
			}
		}
		spinner2.setSelection(index);
		// Passes the chosen city's code down so districts load for that city.
		String pcode1 = list2.get(index).getPcode();
		initSpinner3(pcode1);
	}

	public void initSpinner3(String pcode) {
		helper = new CityDBHelper(this);
		helper.openDatabase();
		db = helper.getDatabase();
		List<CityInfo> list3 = new ArrayList<CityInfo>();
		Cursor cursor = null;
		try {
			// Limits the query to the districts of the given city; a city with none ends in the
			// catch below.
			String sql = "select * from district where pcode=?";
			cursor = db.rawQuery(sql, new String[] { pcode });
			cursor.moveToFirst();
			while (!cursor.isLast()) {
				String code = cursor.getString(cursor
						.getColumnIndex("code"));
				byte[] b = cursor.getBlob(2);
				String name = new String(b, "gbk");

				CityInfo cityInfo = new CityInfo();
				cityInfo.setName(name);
				cityInfo.setPcode(code);
				list3.add(cityInfo);
				cursor.moveToNext();
			}
			String code = cursor.getString(cursor
					.getColumnIndex("code"));
			byte[] b = cursor.getBlob(2);
			String name = new String(b, "gbk");
			CityInfo cityInfo = new CityInfo();
			cityInfo.setName(name);
			cityInfo.setPcode(code);
			list3.add(cityInfo);
		} catch (Exception e) {
			// No district rows, or a failed read: the previous city's district is not kept.
			district = null;
		}

		helper.closeDatabase();
		if (cursor != null) {
			cursor.close();
		}
		if (db != null) {
			db.close();
		}
		CitySelectAdapter myAdapter = new CitySelectAdapter(this, list3);
		spinner3.setAdapter(myAdapter);
		spinner3.setOnItemSelectedListener(new SpinnerOnSelectedListener3());

		// 根据传入的参数设置spinner的初始值
		int index = 0;
		for (int i = 0; i < list3.size(); i++) {
			CityInfo cityInfo = list3.get(i);
			if (selection_district.equals(cityInfo.getName())) {
				index = i;
			}
		}
		// District is the last level, so the cascade stops here and no code is passed on.
		spinner3.setSelection(index);
	}

	/**
	 * Changing the province rebuilds the city spinner, which in turn rebuilds the district
	 * spinner, so the lower levels follow the one above.
	 */
	class SpinnerOnSelectedListener1 implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view, int position,
				long id) {
			CityInfo cityInfo = (CityInfo) adapterView.getItemAtPosition(position);
			// The stored name is what OK returns for the province.
			province = cityInfo.getName();
			String pcode = cityInfo.getPcode();
			// 更新city
			initSpinner2(pcode);
		}

		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {
		}
	}

	class SpinnerOnSelectedListener2 implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view, int position,
				long id) {
			CityInfo cityInfo = (CityInfo) adapterView.getItemAtPosition(position);
			// The stored name is what OK returns for the city, and the code loads that city's
			// districts.
			city = cityInfo.getName();
			String pcode = cityInfo.getPcode();
			// 更新district
			initSpinner3(pcode);

		}

		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {
		}
	}

	class SpinnerOnSelectedListener3 implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view, int position,
				long id) {
			CityInfo cityInfo = (CityInfo) adapterView.getItemAtPosition(position);
			// District needs no code because no level sits below it.
			district = cityInfo.getName();
		}

		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {
		}
	}
}
