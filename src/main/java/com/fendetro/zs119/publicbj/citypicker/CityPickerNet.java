/*
 * Three stacked Spinners fed from the static AREAS table. In each province entry, row 0 holds only
 * the province name, and each later row starts with a city followed by its counties. Choosing a
 * province rebuilds the city adapter and fills the counties for city 0, while choosing a city
 * refills the counties for that city. fillCounties finds the province through the province
 * spinner's current position, so that spinner must already have an adapter.
 */
package com.fendetro.zs119.publicbj.citypicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

/**
 * 省、市、区县三级选择（隐患位置）
 */
public class CityPickerNet extends LinearLayout {

	/** 省, 市, 区县… ；直辖市的市与省同名 */
	private static final String[][][] AREAS = new String[][][] {
			{ { "北京市" }, { "北京市", "东城区", "西城区", "朝阳区", "丰台区", "石景山区", "海淀区", "门头沟区", "房山区", "通州区", "顺义区", "昌平区", "大兴区", "怀柔区", "平谷区", "密云区", "延庆区" } },
			{ { "天津市" }, { "天津市", "和平区", "河东区", "河西区", "南开区", "滨海新区" } },
			{ { "河北省" }, { "石家庄市", "长安区", "桥西区", "裕华区" }, { "保定市", "竞秀区", "莲池区" }, { "廊坊市", "广阳区", "安次区" } } };

	private Spinner provinceSpinner;
	private Spinner citySpinner;
	private Spinner counySpinner;

	public CityPickerNet(Context context) {
		super(context);
		init(context);
	}

	public CityPickerNet(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		provinceSpinner = new Spinner(context);
		citySpinner = new Spinner(context);
		counySpinner = new Spinner(context);
		addView(provinceSpinner);
		addView(citySpinner);
		addView(counySpinner);
		String[] provinces = new String[AREAS.length];
		for (int i = 0; i < AREAS.length; i++) {
			// AREAS[i][0] is the one-element row that holds the province name.
			provinces[i] = AREAS[i][0][0];
		}
		provinceSpinner.setAdapter(adapter(provinces));
		provinceSpinner.setOnItemSelectedListener(new Selected() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				String[][] province = AREAS[position];
				// Row 0 is skipped; for example, 河北省 has four rows, giving three cities.
				String[] cities = new String[province.length - 1];
				for (int i = 1; i < province.length; i++) {
					cities[i - 1] = province[i][0];
				}
				citySpinner.setAdapter(adapter(cities));
				// Counties are refilled at once for the new first city.
				fillCounties(0);
			}
		});
		citySpinner.setOnItemSelectedListener(new Selected() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				fillCounties(position);
			}
		});
		// The initial fill below is done directly, so all three spinners have adapters as soon as
		// the view is constructed.
		provinceSpinner.setSelection(0);
		// Seeds the city column with the first city of province 0, matching the county fill on the
		// next line.
		citySpinner.setAdapter(adapter(new String[] { AREAS[0][1][0] }));
		fillCounties(0);
	}

	private void fillCounties(int city) {
		// Adding 1 skips the province row; for example, 河北省 with city 1 reads the 保定市 row, whose
		// counties are 竞秀区 and 莲池区.
		String[] row = AREAS[provinceSpinner.getSelectedItemPosition()][city + 1];
		String[] counties = new String[row.length - 1];
		// Copies everything after the city name at index 0.
		System.arraycopy(row, 1, counties, 0, counties.length);
		counySpinner.setAdapter(adapter(counties));
	}

	private ArrayAdapter<String> adapter(String[] items) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, items);
		// The collapsed view and the dropdown use the platform's standard spinner layouts.
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		return adapter;
	}

	public String getProvince() {
		// The cast holds because every adapter is built from String arrays; it returns null when
		// nothing is selected.
		return (String) provinceSpinner.getSelectedItem();
	}

	public String getCity() {
		return (String) citySpinner.getSelectedItem();
	}

	public String getcouny() {
		return (String) counySpinner.getSelectedItem();
	}

	/**
	 * Gives onNothingSelected an empty body so each anonymous listener only overrides
	 * onItemSelected.
	 */
	private abstract static class Selected implements AdapterView.OnItemSelectedListener {
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}
}
