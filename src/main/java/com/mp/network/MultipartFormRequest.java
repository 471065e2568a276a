/*
 * Sends text parameters and files as one multipart/form-data body, built on the form request's
 * header constructor so a POST URL stays as given. getBody writes each text part, then each file
 * part, every part opened by a boundary line, and ends with a closing boundary. getBodyContentType
 * names that same boundary, which is fixed per instance from the clock at creation.
 */
package com.mp.network;

import com.android.volley.Response;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MultipartFormRequest extends FormRequest {
    private final String BOUNDARY_PREFIX = "--";
    private final String LINE_END = "\r\n";
    /**
     * Final per instance, so every call to getBody, retries included, matches the boundary named
     * in the content type.
     */
    private final String boundary = "apiclient-" + System.currentTimeMillis();
    /**
     * The constructor copies the entries in, so later changes to the caller's map do not reach
     * this request. The MultipartFile objects themselves are shared.
     */
    protected Map<String, MultipartFile> fileParams = new HashMap<String, MultipartFile>();

    public MultipartFormRequest(int method, String url, Map<String, String> params, Map<String, String> headers,
                                Map<String, MultipartFile> fileParams,
                                Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String userAgent) {
        super(method, url, params, headers, listener, errorListener, userAgent);
        if (fileParams != null)
            this.fileParams.putAll(fileParams);
        this.params = params;
    }

    /**
     * The Content-Disposition line, which carries the names, is encoded with getParamsEncoding.
     * The boundary and Content-Type lines use writeBytes, which keeps only the low byte of each
     * char.
     */
    private void writeFilePart(DataOutputStream output, MultipartFile file, String name) throws IOException {
        output.writeBytes(BOUNDARY_PREFIX + boundary + LINE_END);
        output.write(("Content-Disposition: form-data; name=\"" + name
                + "\"; filename=\"" + file.getFileName() + "\"" + LINE_END).getBytes(getParamsEncoding()));
        if (file.getContentType() != null && !file.getContentType().trim().isEmpty())
            output.writeBytes("Content-Type: " + file.getContentType() + LINE_END);
        output.writeBytes(LINE_END);
        ByteArrayInputStream fis = new ByteArrayInputStream(file.getData());
        int bufferSize = 1024 * 1024;
        // Copies in chunks of at most 1048576 bytes, each chunk sized to what remains. 2.5 MiB of
        // data goes as 1 MiB, 1 MiB, then 0.5 MiB, and the next buffer then has length zero, so
        // read returns 0 and the loop ends.
        byte[] buffer = new byte[Math.min(fis.available(), bufferSize)];
        int count = 0;
        while ((count = fis.read(buffer, 0, buffer.length)) > 0) {
            output.write(buffer, 0, count);
            buffer = new byte[Math.min(fis.available(), bufferSize)];
        }
        output.writeBytes(LINE_END);
    }

    private void writeTextPart(DataOutputStream output, String name, String value) throws IOException {
        output.writeBytes(BOUNDARY_PREFIX + boundary + LINE_END);
        output.write(("Content-Disposition: form-data; name=\"" + name + "\"" + LINE_END).getBytes(getParamsEncoding()));
        output.writeBytes(LINE_END);
        output.write((value + LINE_END).getBytes(getParamsEncoding()));
    }

    private void writeFileParts(DataOutputStream output, Map<String, MultipartFile> fileParams) throws IOException {
        for (Map.Entry<String, MultipartFile> entry : fileParams.entrySet()) {
            writeFilePart(output, entry.getValue(), entry.getKey());
        }
    }

    private void writeTextParts(DataOutputStream output, Map<String, String> params, String paramsEncoding) throws IOException {
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                writeTextPart(output, entry.getKey(), entry.getValue());
            }
        } catch (UnsupportedEncodingException uee) {
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
        }
    }

    @Override
    public String getBodyContentType() {
        // Must name the same boundary that getBody() writes, or the server cannot split the parts.
        return "multipart/form-data;boundary=" + boundary;
    }

    /**
     * With no params and no files the body is only the closing line, "--" + boundary + "--" and
     * CRLF. A failed write prints the stack trace and returns null.
     */
    @Override
    public byte[] getBody() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        try {
            if (params != null && params.size() > 0) {
                String paramsEncoding = getParamsEncoding();
                writeTextParts(dos, params, paramsEncoding);
            }
            if (fileParams != null && fileParams.size() > 0) {
                writeFileParts(dos, fileParams);
            }
            dos.writeBytes(BOUNDARY_PREFIX + boundary + BOUNDARY_PREFIX + LINE_END);
            return bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

}
