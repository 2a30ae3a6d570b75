/*
 * Two side-by-side NumberPickers driven by the static CITIES table: the left one shows the first
 * entry of each row, and the right one shows the rest of the selected row. Changing the province
 * calls showCities, which rebuilds the city range and resets it to the first city. getProvince and
 * getCity read straight from the table using the pickers' current indexes.
 */
package com.fendetro.zs119.publicbj.citypicker;

import java.util.Arrays;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * 省份、城市两列滚轮：换省份时城市列换成该省的城市
 */
public class CityPicker extends LinearLayout {

	/**
	 * 每行：省份（直辖市）在前，其后是它的城市（区）
	 */
	private static final String[][] CITIES = {
			{ "北京", "东城区", "西城区", "朝阳区", "海淀区", "丰台区", "通州区" },
			{ "上海", "黄浦区", "徐汇区", "静安区", "浦东新区" },
			{ "天津", "和平区", "河西区", "南开区", "滨海新区" },
			{ "重庆", "渝中区", "江北区", "沙坪坝区", "万州区" },
			{ "河北", "石家庄", "保定", "唐山", "廊坊" },
			{ "山东", "济南", "青岛", "烟台" },
			{ "江苏", "南京", "苏州", "无锡" },
			{ "浙江", "杭州", "宁波", "温州" },
			{ "广东", "广州", "深圳", "珠海", "佛山" },
			{ "四川", "成都", "绵阳", "宜宾" },
			{ "湖北", "武汉", "宜昌", "襄阳" },
			{ "陕西", "西安", "宝鸡", "咸阳" } };

	private NumberPicker provincePicker;
	private NumberPicker cityPicker;

	public CityPicker(Context context) {
		this(context, null);
	}

	public CityPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		provincePicker = new NumberPicker(context);
		cityPicker = new NumberPicker(context);
		// Blocking focus on the inner text field keeps the pickers from being typed into.
		provincePicker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
		cityPicker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
		String[] provinces = new String[CITIES.length];
		for (int i = 0; i < CITIES.length; i++) {
			provinces[i] = CITIES[i][0];
		}
		provincePicker.setMinValue(0);
		// Province indexes run 0 to CITIES.length-1, matching the table rows one to one.
		provincePicker.setMaxValue(provinces.length - 1);
		provincePicker.setDisplayedValues(provinces);
		provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				showCities(newVal);
			}
		});
		// Fill the city column before the first display so it matches province index 0.
		showCities(0);
		// Width 0 with weight 1 splits the row evenly between the two pickers.
		addView(provincePicker, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		addView(cityPicker, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
	}

	private void showCities(int province) {
		// 先清掉旧的名字，否则缩小范围时名字个数与范围不符
		cityPicker.setDisplayedValues(null);
		cityPicker.setMinValue(0);
		// Index 0 of each row is the province, so city values run 0 to length-2; for example, the
		// 上海 row has 5 entries, giving the range 0 to 3.
		cityPicker.setMaxValue(CITIES[province].length - 2);
		cityPicker.setDisplayedValues(Arrays.copyOfRange(CITIES[province], 1, CITIES[province].length));
		// Always start at the first city of the newly chosen province.
		cityPicker.setValue(0);
	}

	public String getProvince() {
		return CITIES[provincePicker.getValue()][0];
	}

	public String getCity() {
		// Adding 1 skips the province name at index 0; for example, province 1 with city 2 returns
		// 静安区.
		return CITIES[provincePicker.getValue()][cityPicker.getValue() + 1];
	}
}
