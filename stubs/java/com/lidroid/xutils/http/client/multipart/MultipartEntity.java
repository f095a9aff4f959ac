/* Stand-in for xUtils 2's MultipartEntity: a multipart/form-data request body. */
package com.lidroid.xutils.http.client.multipart;

import com.lidroid.xutils.http.client.multipart.content.ContentBody;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.apache.http.entity.AbstractHttpEntity;

public class MultipartEntity extends AbstractHttpEntity {

    private final String boundary = UUID.randomUUID().toString().replace("-", "");
    private final Map<String, ContentBody> parts = new LinkedHashMap<>();

    public MultipartEntity() {
        setContentType("multipart/form-data; boundary=" + boundary);
    }

    public void addPart(String name, ContentBody body) {
        // A second part under the same name replaces the first here, unlike xUtils, which keeps
        // both.
        parts.put(name, body);
    }

    private byte[] toBytes() throws IOException {
        // The whole body is built in memory on each call, reading every FileBody again, where
        // xUtils streams its parts.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<String, ContentBody> part : parts.entrySet()) {
            ContentBody body = part.getValue();
            String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + part.getKey() + "\""
                    + (body.getFilename() == null ? "" : "; filename=\"" + body.getFilename() + "\"")
                    + "\r\nContent-Type: " + body.getMimeType() + "\r\n\r\n";
            out.write(head.getBytes(StandardCharsets.UTF_8));
            out.write(body.getBytes());
            out.write("\r\n".getBytes(StandardCharsets.UTF_8));
        }
        out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        return out.toByteArray();
    }

    public boolean isRepeatable() {
        return true;
    }

    public long getContentLength() {
        try {
            return toBytes().length;
        } catch (IOException e) {
            return -1;
        }
    }

    public InputStream getContent() throws IOException {
        return new ByteArrayInputStream(toBytes());
    }

    public void writeTo(OutputStream out) throws IOException {
        out.write(toBytes());
    }

    public boolean isStreaming() {
        return false;
    }
}
