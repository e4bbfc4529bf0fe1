/*
 * Each value is set through its own setter while the reply is read, and only url can be read back
 * afterwards.
 */
package org.linphone.beans;

/**
 * A file-info entry of the file server's upload reply.
 */
public class XmlCallbackBean {
    private String fileSize;
    private String fileName;
    private String contentType;
    private String url;

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
