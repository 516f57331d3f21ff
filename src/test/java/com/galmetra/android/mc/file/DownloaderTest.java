/*
 * Runs downloads against a MockWebServer and checks the results. Downloader.submitTask reports to
 * a listener, whose stop call releases a latch the test waits on. FileDownload.download returns a
 * boolean and is checked against the file it leaves behind. Every file goes under a
 * TemporaryFolder, and the cases cover a full download, a 404, a refused connection, and the
 * cleanup after a failed download.
 */
package com.galmetra.android.mc.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.galmetra.android.mc.file.downloader.Downloader;
import com.galmetra.android.mc.file.downloader.DownloaderBean;
import com.galmetra.android.mc.file.downloader.DownloaderListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class DownloaderTest {

    /**
     * JUnit deletes this folder after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MockWebServer server;
    /**
     * Filled so that byte i is i mod 256, for example i 300 holds 44; a missing or shifted byte
     * then changes the array the test compares.
     */
    private final byte[] content = new byte[20000];

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) i;
        }
        // A new server on a free port for each test, shut down in tearDown.
        server = new MockWebServer();
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Records the listener calls made by the download. countDown in stop happens-before await
     * returning, so the fields are visible when the test reads them afterwards.
     */
    private static class Recorder implements DownloaderListener {
        final CountDownLatch stopped = new CountDownLatch(1);
        boolean started;
        /**
         * -1 tells "no progress reported" apart from a report of 0 bytes.
         */
        long lastProgress = -1;
        long total;
        Exception error;
        boolean finished;

        public void start(String threadKey) {
            started = true;
        }

        public void progress(String threadKey, long current, long length) {
            lastProgress = current;
            total = length;
        }

        public void error(String threadKey, Exception e) {
            error = e;
        }

        /**
         * Releases the waiting test whether or not the download finished.
         */
        public void stop(String threadKey, boolean isFinished) {
            finished = isFinished;
            stopped.countDown();
        }
    }

    /**
     * Fails the test if stop is not called within 10 seconds.
     */
    private Recorder download(String key, String url, File target) throws InterruptedException {
        DownloaderBean bean = new DownloaderBean();
        bean.setThreadKey(key);
        bean.setUrl(url);
        bean.setFileSavePath(target.getPath());
        Recorder recorder = new Recorder();
        Downloader.submitTask(bean, recorder);
        assertTrue(recorder.stopped.await(10, TimeUnit.SECONDS));
        return recorder;
    }

    @Test
    public void downloaderFetchesAFileAndReportsProgressAndTheEnd() throws Exception {
        // The server sends all 20000 bytes and their length, so the listener can learn the total.
        server.enqueue(new MockResponse().setBody(new Buffer().write(content)));
        // The sub directory does not exist yet, so the file appearing shows that the download made
        // its parent directory.
        File target = new File(folder.getRoot(), "sub/course.bin");

        Recorder recorder = download("course", server.url("/course.bin").toString(), target);

        assertTrue(recorder.started);
        assertEquals(null, recorder.error);
        assertEquals(content.length, recorder.total);
        // The last progress report equals the total, so the final chunk was reported.
        assertEquals(content.length, recorder.lastProgress);
        assertTrue(recorder.finished);
        assertArrayEquals(content, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void downloaderReportsAServerErrorAndABadAddress() throws Exception {
        // A 404 from the server and a refused connection are each reported through error, with
        // finished false.
        server.enqueue(new MockResponse().setResponseCode(404));
        Recorder notFound = download("missing", server.url("/missing").toString(), new File(folder.getRoot(), "a"));
        assertNotNull(notFound.error);
        assertFalse(notFound.finished);

        // A local address expected to refuse the connection.
        Recorder refused = download("refused", "http://127.0.0.1:1/none", new File(folder.getRoot(), "b"));
        assertNotNull(refused.error);
        assertFalse(refused.finished);
    }

    @Test
    public void fileDownloadSavesTheFileOrDeletesItOnError() throws Exception {
        server.enqueue(new MockResponse().setBody(new Buffer().write(content)));
        File target = new File(folder.getRoot(), "doc/file.pdf");
        // Success returns true and writes the exact bytes, creating the doc directory along the
        // way.
        assertTrue(FileDownload.download(server.url("/file.pdf").toString(), target.getPath()));
        assertArrayEquals(content, Files.readAllBytes(target.toPath()));

        File failed = new File(folder.getRoot(), "doc/none.pdf");
        // A failed download returns false and leaves no file at the target path.
        assertFalse(FileDownload.download("http://127.0.0.1:1/none.pdf", failed.getPath()));
        assertFalse(failed.exists());
    }
}
