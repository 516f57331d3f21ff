package com.galmetra.android.mc.file.downloader;

/**
 * 下载监听器
 */

public interface DownloaderListener {

    /**
     * 开始下载事件
     *
     * @param threadKey 下载文件的下载线程标识
     */
    void start(String threadKey);

    /**
     * 下载事件
     *
     * @param threadKey          下载文件的下载线程标识
     * @param currentTransLength 当前下载的文件长度
     * @param contentLength      下载的文件长度
     */
    void progress(String threadKey, long currentTransLength, long contentLength);

    /**
     * 错误事件
     *
     * @param threadKey 下载文件的下载线程标识
     * @param e         抛出的异常
     */
    void error(String threadKey, Exception e);

    /**
     * 停止事件
     *
     * @param threadKey  下载文件的下载线程标识
     * @param isFinished true if finished
     */
    void stop(String threadKey, boolean isFinished);

}
