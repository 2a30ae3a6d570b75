/*
 * Callback contract used to ask a listener to display a given page of data.
 */
package com.fendetro.zs119.publicbj.listener;

public interface OnShowDataListener
{

	void showData(int page);

}
