/*
 * Holds the settings of one download in private fields behind getters and setters: a thread key,
 * the source URL, the save path, and the byte positions where reading starts and ends.
 */
package com.galmetra.android.mc.file.downloader;

/**
 * 下载数据实体
 */
public class DownloaderBean {

    /**
     * 下载线程标识
     */
    private String threadKey;

    /**
     * 下载地址
     */
    private String url;

    /**
     * 文件保存路径
     */
    private String fileSavePath;

    /**
     * 开始位置（断点续传）
     */
    private long startPosition;

    /**
     * 结束位置，即文件长度
     */
    private long endPosition;

    public String getThreadKey() {
        return threadKey;
    }

    public void setThreadKey(String threadKey) {
        this.threadKey = threadKey;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }

    public long getStartPosition() {
        return startPosition;
    }

    /**
     * Zero, the field's default, means starting from the beginning of the file.
     */
    public void setStartPosition(long startPosition) {
        this.startPosition = startPosition;
    }

    public long getEndPosition() {
        return endPosition;
    }

    public void setEndPosition(long endPosition) {
        this.endPosition = endPosition;
    }
}
