/* Stand-in for xUtils 2's multipart ContentBody: one part's bytes, file name and type. */
package com.lidroid.xutils.http.client.multipart.content;

import java.io.IOException;

public interface ContentBody {

    String getFilename();

    String getMimeType();

    byte[] getBytes() throws IOException;
}
