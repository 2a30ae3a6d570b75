package com.fendetro.zs119.publicbj.activity.onekeysos;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;

/** The device parts the SOS tests fill in: an address for any fix, and the phone book and call log. */
public class SosFakes {

	public static final String ADDR = "北京市东城区景山前街4号";

	/** Geocoder shadow (register with @Config(shadows=...)): every point lies at ADDR. */
	@Implements(Geocoder.class)
	public static class BeijingGeocoder {
		@Implementation
		protected static boolean isPresent() {
			return true;
		}

		@Implementation
		protected List<Address> getFromLocation(double lat, double lon, int max) {
			Address address = new Address(Locale.CHINA);
			address.setAddressLine(0, ADDR);
			return Collections.singletonList(address);
		}
	}

	/**
	 * The media provider's scan call (Android converts a camera intent's file:// output with it for apps that
	 * target an old SDK): answers the file Uri as it is. Register for authority "media".
	 */
	public static class MediaScan extends PhoneBook {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new java.io.File(arg)));
			return out;
		}
	}

	/** Contacts (name, number) and call log (name, number) rows, answered for com.android.contacts and call_log. */
	public static class PhoneBook extends ContentProvider {
		public static final List<String[]> contacts = new ArrayList<String[]>();
		public static final List<String[]> calls = new ArrayList<String[]>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			if ("call_log".equals(uri.getAuthority())) {
				MatrixCursor c = new MatrixCursor(new String[] { "number", "type", "date", "name", "duration" });
				for (String[] row : calls) {
					c.addRow(new Object[] { row[1], "1", "1700000000000", row[0], "30" });
				}
				return c;
			}
			MatrixCursor c = new MatrixCursor(new String[] { "_id", "contact_id", "display_name", "data1" });
			for (int i = 0; i < contacts.size(); i++) {
				c.addRow(new Object[] { i + 1, i + 1, contacts.get(i)[0], contacts.get(i)[1] });
			}
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
