/* Stand-in for xUtils 2's FileBody: a file part. */
package com.lidroid.xutils.http.client.multipart.content;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FileBody implements ContentBody {

    private final File file;

    public FileBody(File file) {
        this.file = file;
    }

    public String getFilename() {
        return file.getName();
    }

    public String getMimeType() {
        return "application/octet-stream";
    }

    public byte[] getBytes() throws IOException {
        return Files.readAllBytes(file.toPath());
    }
}
