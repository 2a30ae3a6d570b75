// Small stand-in replacement for okhttputils' PostFormBuilder (com.zhy.http.okhttp), written for this project:
// a POST of the params as a form body, or as a multipart body once files are added.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostFormBuilder {

	private String url;
	private Object tag;
	private Map<String, String> params;
	private final List<FileInput> files = new ArrayList<FileInput>();

	public PostFormBuilder url(String url) {
		this.url = url;
		return this;
	}

	public PostFormBuilder tag(Object tag) {
		this.tag = tag;
		return this;
	}

	/**
	 * Replaces the params given before; a null value fails when build() makes the body.
	 */
	public PostFormBuilder params(Map<String, String> params) {
		this.params = params;
		return this;
	}

	public PostFormBuilder addFile(String name, String filename, File file) {
		files.add(new FileInput(name, filename, file));
		return this;
	}

	/**
	 * Sets no request headers, unlike okhttputils, whose builder also has headers and addHeader
	 * and puts those headers on the request it builds.
	 */
	public RequestCall build() {
		RequestBody body;
		if (files.isEmpty()) {
			FormBody.Builder form = new FormBody.Builder();
			if (params != null) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					form.add(entry.getKey(), entry.getValue());
				}
			}
			body = form.build();
		} else {
			MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
			if (params != null) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					multipart.addFormDataPart(entry.getKey(), entry.getValue());
				}
			}
			for (FileInput input : files) {
				String type = URLConnection.getFileNameMap().getContentTypeFor(input.filename);
				if (type == null) {
					type = "application/octet-stream";
				}
				multipart.addFormDataPart(input.name, input.filename,
						RequestBody.create(MediaType.parse(type), input.file));
			}
			body = multipart.build();
		}
		return new RequestCall(new Request.Builder().url(url).tag(tag).post(body).build());
	}

	private static class FileInput {
		final String name;
		final String filename;
		final File file;

		FileInput(String name, String filename, File file) {
			this.name = name;
			this.filename = filename;
			this.file = file;
		}
	}
}
