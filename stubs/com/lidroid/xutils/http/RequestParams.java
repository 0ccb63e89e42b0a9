// Stand-in for xUtils 2.x (com.lidroid.xutils), which no registry serves: the body parameters of
// a request. Text fields are sent form-encoded, or as multipart parts once a file is added.
package com.lidroid.xutils.http;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class RequestParams {

	private final List<String[]> bodyParams = new ArrayList<String[]>();
	private final Map<String, File> fileParams = new LinkedHashMap<String, File>();
	private final String boundary = UUID.randomUUID().toString();

	/** A text field of the request body. */
	public void addBodyParameter(String name, String value) {
		bodyParams.add(new String[] { name, value });
	}

	public void addBodyParameter(String name, File file) {
		fileParams.put(name, file);
	}

	public String getContentType() {
		return fileParams.isEmpty() ? "application/x-www-form-urlencoded; charset=UTF-8"
				: "multipart/form-data; boundary=" + boundary;
	}

	/**
	 * Builds the whole body as one byte array when called, reading every added file fully into
	 * memory, whereas xUtils' RequestParams.getEntity returns an HttpEntity that streams its file
	 * parts.
	 */
	public byte[] getEntity() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (fileParams.isEmpty()) {
			StringBuilder form = new StringBuilder();
			for (String[] p : bodyParams) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(p[0], "UTF-8"));
				if (p[1] != null) {
					form.append('=').append(URLEncoder.encode(p[1], "UTF-8"));
				}
			}
			out.write(form.toString().getBytes("UTF-8"));
			return out.toByteArray();
		}
		for (String[] p : bodyParams) {
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p[0]
					+ "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n").getBytes("UTF-8"));
			out.write((p[1] == null ? "" : p[1]).getBytes("UTF-8"));
			out.write("\r\n".getBytes("UTF-8"));
		}
		for (Map.Entry<String, File> f : fileParams.entrySet()) {
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + f.getKey()
					+ "\"; filename=\"" + f.getValue().getName()
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			out.write(Files.readAllBytes(f.getValue().toPath()));
			out.write("\r\n".getBytes("UTF-8"));
		}
		out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		return out.toByteArray();
	}
}
