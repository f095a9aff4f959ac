/* Stand-in for xUtils 2's StringBody: a text part in UTF-8. */
package com.lidroid.xutils.http.client.multipart.content;

import java.io.UnsupportedEncodingException;

public class StringBody implements ContentBody {

    private final byte[] bytes;

    public StringBody(String text) throws UnsupportedEncodingException {
        // Null text becomes empty here, where xUtils rejects it.
        bytes = (text == null ? "" : text).getBytes("UTF-8");
    }

    public String getFilename() {
        return null;
    }

    public String getMimeType() {
        return "text/plain; charset=UTF-8";
    }

    public byte[] getBytes() {
        return bytes;
    }
}
