// Small stand-in replacement for Android-PullToRefresh (com.handmark.pulltorefresh.library), written for this project.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The row shown above (or below) the list while it is pulled or refreshing: a label and the last-updated text. */
class LoadingLayout extends LinearLayout {
	private final TextView label;
	private final TextView lastUpdated;
	private final LinearLayout content;

	LoadingLayout(Context context) {
		super(context);
		content = new LinearLayout(context);
		content.setOrientation(VERTICAL);
		content.setGravity(Gravity.CENTER);
		int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
		content.setPadding(pad, pad, pad, pad);
		label = new TextView(context);
		label.setTextColor(Color.DKGRAY);
		lastUpdated = new TextView(context);
		lastUpdated.setTextColor(Color.GRAY);
		lastUpdated.setVisibility(GONE);
		content.addView(label);
		content.addView(lastUpdated);
		content.setVisibility(GONE);
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/** Shows the row with this text, or hides it for null. */
	void show(CharSequence text) {
		label.setText(text);
		content.setVisibility(text == null ? GONE : VISIBLE);
	}

	void setLastUpdatedLabel(CharSequence text) {
		lastUpdated.setText(text);
		lastUpdated.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
	}
}
