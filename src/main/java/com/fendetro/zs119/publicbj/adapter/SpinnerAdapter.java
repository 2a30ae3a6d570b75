/*
 * An ArrayAdapter of strings whose rows use the given layout resource, with no added behaviour.
 */
package com.fendetro.zs119.publicbj.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * 下拉框的适配器：每项一行文字
 */
public class SpinnerAdapter extends ArrayAdapter<String> {

	public SpinnerAdapter(Context context, int resource, String[] objects) {
		super(context, resource, objects);
	}
}
