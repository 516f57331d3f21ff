/*
 * Runs HTTP file downloads on a fixed pool of daemon threads, with at most one task per thread
 * key, and reports each one to a DownloaderListener. submitTask registers a FutureTask in the
 * shared tasks map and queues it. The worker calls download, which builds a GET request (with a
 * Range header when resuming), checks the status, then passes the body stream to downloadContent,
 * which writes it into the save file from the start offset. The map entry is dropped when the task
 * finishes or through cancelTask, whose interrupt the download checks between steps. For a run
 * that reaches download, the listener sees start, then progress and error calls, and stop last.
 */
package com.galmetra.android.mc.file.downloader;

import android.accounts.NetworkErrorException;
import android.util.Log;

import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.file.FileUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class Downloader {

    /**
     * Maps each thread key to its pending or running task; putIfAbsent on this map keeps a second
     * submission with the same key from running alongside the first.
     */
    private static ConcurrentMap<String, FutureTask<?>> tasks = new ConcurrentHashMap<String, FutureTask<?>>();

    public static Map<String, String> downloadError = new HashMap<String, String>();

    private static ThreadPoolExecutor executor;

    static {
        // Workers are daemon threads, so queued or running downloads don't keep the process alive.
        // Exceptions thrown by download are captured by its FutureTask, so this handler only sees
        // failures outside it.
        ThreadFactory threadFactory = new ThreadFactory() {

            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r);
                thread.setDaemon(true);
                thread.setName(Downloader.class.getSimpleName());
                thread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

                    public void uncaughtException(Thread thread, Throwable ex) {
                        Log.e(Downloader.class.getName(), "Exception happend when run async task in "
                                + Downloader.class.getName(), ex);
                    }
                });
                return thread;
            }
        };
        // Core and maximum size are equal, so the pool stays at THREAD_COUNT threads and the
        // unbounded queue holds every extra task; the zero keep-alive has no effect.
        executor = new ThreadPoolExecutor(
                // 一个线程池被创建后，里面不会马上创建线程，等到有任务来时才会被创建，默认情况下，即使线程池中的线程都处于空闲状态，线程池也不会撤销，总是会保持corePoolSize个线程，如果要撤销这部分线程，可以通过设置allowCoreThreadTimeout为true进行实现。即：executor.allowCoreThreadTimeOut(true);
                DownloaderContext.THREAD_COUNT, // 核心线程数量即线程池数量
                DownloaderContext.THREAD_COUNT, // 线程池最大线程容纳数量
                0, TimeUnit.MILLISECONDS, // 当没有可用的线程执行任务时，keepAliveTime：表示多长时间后，空闲的多余线程会被销毁直到只剩下corePoolSize个线程为止
                new LinkedBlockingQueue<Runnable>(), threadFactory);
        // Starts all threads now, not on first submit, so getPoolSize in hasUsableThread counts
        // them from the start.
        executor.prestartAllCoreThreads();
    }

    /**
     * true if has usable thread
     */
    public static boolean hasUsableThread() {
        // Started threads minus busy ones; with 3 threads and 3 active this gives 0 and returns
        // false. The executor's active count is approximate, so the answer is only a hint.
        return (executor.getPoolSize() - executor.getActiveCount()) > 0;
    }

    /**
     * 提交下载任务
     *
     * @param downloadBean     下载数据实体
     * @param downloadListener 下载事件监听器
     */
    public static void submitTask(final DownloaderBean downloadBean, final DownloaderListener downloadListener) {
        // A blank URL is dropped silently: no task is queued and the listener is never called.
        if (StringUtils.isBlank(downloadBean.getUrl())) {
            return;
        }
        FutureTask<?> future = new FutureTask<Object>(new Callable<Object>() {

            public Object call() throws Exception {
                download(downloadBean, downloadListener);
                return null;
            }
        }) {
            @Override
            protected void done() {
                // The two-argument remove deletes the entry only if it still maps to this task, so
                // a finishing task can't evict a later task registered under the same key.
                tasks.remove(downloadBean.getThreadKey(), this);
            }
        };
        FutureTask<?> oldFuture = tasks.putIfAbsent(downloadBean.getThreadKey(), future);
        // Only a newly registered task is queued; a duplicate key is ignored without any listener
        // callback.
        if (oldFuture == null) {
            executor.submit(future);
        }
    }

    /**
     * 取消下载任务
     *
     * @param threadKey 任务标识
     */
    public static void cancelTask(String threadKey) {
        Future<?> future = tasks.get(threadKey);
        if (future != null) {
            // cancel(true) interrupts the worker if it is running, and download and
            // downloadContent check the interrupt flag to stop early. A task cancelled before it
            // starts never calls download, so its listener gets no callbacks.
            future.cancel(true);
            tasks.remove(threadKey);
            executor.purge();
        }
    }

    /**
     * 下载文件
     *
     * @param downloadBean     下载的数据实体
     * @param downloadListener 下载事件监听器
     */
    private static void download(DownloaderBean downloadBean, DownloaderListener downloadListener) {
        //调用代理监听器（start方法）
        if (downloadListener != null) {
            downloadListener.start(downloadBean.getThreadKey());
        }
        //判断下载文件是否存在？如果不存在，那么重新从0开始下载？
        File file = FileUtil.getFile(downloadBean.getFileSavePath());
        // With no file on disk there is nothing to resume, so the download restarts from byte 0.
        if (file.exists() == false) {
            if (downloadBean.getStartPosition() > 0) {
                downloadBean.setStartPosition(0);
            }
        }
        //判断下载
        HttpGet request = null;
        long fileSize = 0;
        long startPosition = downloadBean.getStartPosition() + 0;
        long endPosition = downloadBean.getEndPosition() + 0;
        try {
            request = new HttpGet(downloadBean.getUrl());
            // A Range header is sent only for a real resume, where both positions are set and
            // start is before end; from start 0 the whole file is requested.
            if (endPosition > 0 && startPosition > 0 && endPosition > startPosition) {
                request.addHeader("Range", "bytes=" + startPosition + "-" + endPosition);
            }
            HttpResponse response = doHttpRequest(request, downloadListener);
            //判断线程是否终止
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
            //判断返回出错情况
            if (response == null) {
                //服务端无结果返回
                if (downloadListener != null) {
                    downloadListener.error(downloadBean.getThreadKey(), new NetworkErrorException("download file has error! url[" + downloadBean.getUrl() + "], can't get HttpResponse by server"));
                }
                return;
            }
            int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode != HttpStatus.SC_PARTIAL_CONTENT && statusCode != HttpStatus.SC_OK) {
                if (downloadListener != null) {
                    downloadListener.error(downloadBean.getThreadKey(), new NetworkErrorException("download file has error! url[" + downloadBean.getUrl() + "],statusCode[" + statusCode + "]"));
                }
                return;
            } else {
                // 206 means the server honoured the range, so writing continues at the saved
                // offset; 200 sends the whole file, so both the offset and the bean are reset to
                // 0.
                if (statusCode == HttpStatus.SC_PARTIAL_CONTENT) {
                    startPosition = downloadBean.getStartPosition();
                } else {
                    startPosition = 0;
                    downloadBean.setStartPosition(startPosition);
                }
                // With no known end, the length comes from Content-Length and is stored in the
                // bean; if the header is missing it stays 0, and stop then always reports
                // unfinished.
                if (endPosition <= 0) {
                    endPosition = response.getFirstHeader("Content-Length") != null ? Long.parseLong(response.getFirstHeader("Content-Length").getValue()) : 0;
                    downloadBean.setEndPosition(endPosition);
                    if (downloadListener != null) {
                        downloadListener.progress(downloadBean.getThreadKey(), startPosition, endPosition);
                    }
                }
            }
            //开始下载文件
            InputStream is = response.getEntity().getContent();
            fileSize = downloadContent(is, downloadBean, downloadListener);
        } catch (Exception e) {
            if (downloadListener != null) {
                downloadListener.error(downloadBean.getThreadKey(), e);
            }
        } finally {
            if (downloadListener != null) {
                // Finished means the written length reaches the end position, e.g. end 1000 and
                // length 1000; the early returns leave fileSize at 0, so they report false.
                downloadListener.stop(downloadBean.getThreadKey(), endPosition > 0 && fileSize >= endPosition);
            }
            // Runs on every path, including early returns and errors, so the connection is
            // released however the download ended.
            if (request != null) {
                request.abort();
            }
        }
    }

    /**
     * do http request
     *
     * @param request          http request
     * @param downloadListener download listener
     * @return http response
     */
    private static HttpResponse doHttpRequest(HttpUriRequest request, DownloaderListener downloadListener) throws ClientProtocolException, IOException {
        if (request == null) {
            return null;
        }
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, DownloaderContext.CONNECTION_TIMEOUT);
        HttpConnectionParams.setSoTimeout(params, DownloaderContext.DOWNLOAD_DATA_TIMEOUT);
        // A new client with connection and read timeouts is built for each request.
        HttpClient httpClient = new DefaultHttpClient(params);
        return httpClient.execute(request);
    }

    /**
     * download content
     *
     * @param downloadBean     the data entity of downloading
     * @param downloadListener download listener
     * @return the length of downloaded file
     */
    private static long downloadContent(InputStream downloadContentStream, DownloaderBean downloadBean, DownloaderListener downloadListener) {
        RandomAccessFile oSavedFile = null;
        long currentDownloadFileLength = downloadBean.getStartPosition();
        long endPosition = downloadBean.getEndPosition() + 0;
        try {
            byte[] buf = new byte[DownloaderContext.TEMP_BUFF_SIZE];
            int length = 0;
            File file = FileUtil.getFile(downloadBean.getFileSavePath());
            // Mode rwd writes each chunk's content and metadata to storage synchronously, and
            // seeking to the start offset lets a resumed download continue where it stopped.
            oSavedFile = new RandomAccessFile(file, "rwd");
            oSavedFile.seek(currentDownloadFileLength);
            if (downloadListener != null) {
                downloadListener.progress(downloadBean.getThreadKey(), currentDownloadFileLength, endPosition);
            }
            do {
                length = downloadContentStream.read(buf, 0, buf.length);
                // End of stream and a cancel interrupt both end the loop; a cancelled download
                // returns the length reached so far.
                if (length == -1 || Thread.currentThread().isInterrupted()) {
                    break;
                }
                oSavedFile.write(buf, 0, length);
                // Counted from the start offset, so the value is an absolute file position:
                // resuming at 500 and reading 200 bytes gives 700.
                currentDownloadFileLength += length;
                //调用代理监听器（progress方法）
                if (downloadListener != null) {
                    downloadListener.progress(downloadBean.getThreadKey(), currentDownloadFileLength, endPosition);
                }
            } while (true);
        } catch (IOException e) {
            //调用代理监听器（error方法）
            if (downloadListener != null) {
                // A read or write failure is reported here and not rethrown; the caller still gets
                // the length reached, so stop reports finished only if that length reaches the end
                // position.
                downloadListener.error(downloadBean.getThreadKey(), e);
            }
        } finally {
            if (oSavedFile != null) {
                try {
                    oSavedFile.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return currentDownloadFileLength;
    }

}
