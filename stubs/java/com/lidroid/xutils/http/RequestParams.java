// Small stand-in replacement for xUtils 2 (com.lidroid.xutils), written for this project: only what the app calls.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** Body fields of a request, sent as a form, or as multipart once a file is among them. */
public class RequestParams {
	private final List<String> names = new ArrayList<String>();
	private final List<Object> values = new ArrayList<Object>();
	private boolean hasFile;

	public void addBodyParameter(String name, String value) {
		names.add(name);
		values.add(value);
	}

	public void addBodyParameter(String name, File file) {
		names.add(name);
		values.add(file);
		hasFile = true;
	}

	/** The okhttp body of these fields (null values are sent empty). */
	public RequestBody toRequestBody() {
		if (!hasFile) {
			FormBody.Builder form = new FormBody.Builder();
			for (int i = 0; i < names.size(); i++) {
				form.add(names.get(i), values.get(i) == null ? "" : (String) values.get(i));
			}
			return form.build();
		}
		MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
		for (int i = 0; i < names.size(); i++) {
			Object value = values.get(i);
			if (value instanceof File) {
				File file = (File) value;
				multipart.addFormDataPart(names.get(i), file.getName(),
						RequestBody.create(MediaType.parse("application/octet-stream"), file));
			} else {
				multipart.addFormDataPart(names.get(i), value == null ? "" : (String) value);
			}
		}
		return multipart.build();
	}
}
