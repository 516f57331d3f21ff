/*
 * Reply from the upload service: the id the file was stored under and its signed access URL.
 */
package com.galmetra.android.defaults.app.business.domain;

/**
 * 文件上传服务的应答：存储的文件id和带签名的访问地址
 */
public class FileUploadResult {

    private String storedFileId;
    private String signedUrl;

    public String getStoredFileId() {
        return storedFileId;
    }

    public String getSignedUrl() {
        return signedUrl;
    }
}
