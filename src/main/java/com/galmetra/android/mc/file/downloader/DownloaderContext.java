/*
 * Shared download settings, all public, static and changeable: thread count, buffer size, and
 * timeouts whose products read as 5 seconds and one hour in milliseconds.
 */
package com.galmetra.android.mc.file.downloader;

public class DownloaderContext {

    /**
     * 线程数量
     */
    public static int THREAD_COUNT = 2;

    /**
     * 临时缓冲区大小
     */
    public static int TEMP_BUFF_SIZE = 4096;

    /**
     * 下载请求连接超时时间
     */
    public static int CONNECTION_TIMEOUT = 5 * 1000;

    /**
     * 下载数据超时时间
     */
    public static int DOWNLOAD_DATA_TIMEOUT = 60 * 60 * 1000;

}
