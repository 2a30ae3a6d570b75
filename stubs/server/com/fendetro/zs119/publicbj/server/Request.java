/*
 * One request to the stand-in backend (see StandInServer): the query, the form fields of a
 * x-www-form-urlencoded or multipart/form-data body, and the uploaded files of a multipart body.
 */
package com.fendetro.zs119.publicbj.server;

import java.net.URI;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class Request {

	/** An uploaded file of a multipart body. */
	public static class Part {
		public String fileName;
		public String contentType;
		public byte[] data;
	}

	public String method;
	/** The Host header (host:port), for answers that hold URLs back to this server. */
	public String host;
	public final Map<String, String> query = new LinkedHashMap<String, String>();
	public final Map<String, String> form = new LinkedHashMap<String, String>();
	public final Map<String, Part> files = new LinkedHashMap<String, Part>();

	/** A form field, else a query parameter of that name, else null. */
	public String param(String name) {
		return form.containsKey(name) ? form.get(name) : query.get(name);
	}

	/** The parameter, or def when it is missing or empty. */
	public String param(String name, String def) {
		String value = param(name);
		return value == null || value.isEmpty() ? def : value;
	}

	public static Request parse(URI uri, String method, String contentType, byte[] body) throws Exception {
		Request request = new Request();
		request.method = method;
		decodeForm(uri.getRawQuery(), request.query);
		if (contentType != null && contentType.toLowerCase().startsWith("multipart/")) {
			request.parseMultipart(contentType, body);
		} else if (body.length > 0) {
			decodeForm(new String(body, "UTF-8"), request.form);
		}
		return request;
	}

	private static void decodeForm(String text, Map<String, String> into) throws Exception {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
	}

	private void parseMultipart(String contentType, byte[] body) throws Exception {
		String boundary = null;
		for (String item : contentType.split(";")) {
			item = item.trim();
			if (item.startsWith("boundary=")) {
				boundary = item.substring("boundary=".length()).replace("\"", "");
			}
		}
		if (boundary == null) {
			return;
		}
		byte[] delimiter = ("--" + boundary).getBytes("UTF-8");
		int start = indexOf(body, delimiter, 0);
		while (start >= 0) {
			int headersStart = start + delimiter.length;
			if (headersStart + 1 < body.length && body[headersStart] == '-' && body[headersStart + 1] == '-') {
				break;
			}
			headersStart += 2;
			int headersEnd = indexOf(body, "\r\n\r\n".getBytes("UTF-8"), headersStart);
			int next = indexOf(body, delimiter, headersStart);
			if (headersEnd < 0 || next < 0) {
				break;
			}
			byte[] data = Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, next - 2));
			String name = null;
			String fileName = null;
			String partType = null;
			for (String line : new String(body, headersStart, headersEnd - headersStart, "UTF-8").split("\r\n")) {
				String lower = line.toLowerCase();
				if (lower.startsWith("content-disposition:")) {
					name = attribute(line, "name");
					fileName = attribute(line, "filename");
				} else if (lower.startsWith("content-type:")) {
					partType = line.substring(line.indexOf(':') + 1).trim();
				}
			}
			if (name != null) {
				if (fileName != null) {
					Part part = new Part();
					part.fileName = fileName;
					part.contentType = partType;
					part.data = data;
					files.put(name, part);
				} else {
					form.put(name, new String(data, "UTF-8"));
				}
			}
			start = next;
		}
	}

	private static String attribute(String header, String key) {
		for (String item : header.split(";")) {
			item = item.trim();
			if (item.startsWith(key + "=")) {
				return item.substring(key.length() + 1).replace("\"", "");
			}
		}
		return null;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
