/*
 * Tests the crash monitor by sending uncaught exceptions from short-lived threads through the
 * default handler and checking what is counted, written under the app's files directory and passed
 * on. Before each test the monitor and recorder singletons are reset by reflection, and a
 * recording handler is made the default just before init, so the monitor is set up with that
 * handler to pass crashes on to. External storage is marked removed, so logs are expected under
 * the files directory, in files named by the day stamp. The handler found before each test is put
 * back afterwards.
 */
package com.miui.zeus.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CrashMonitorTest {

    /**
     * Every throwable the monitor handed on to the recording handler, in order.
     */
    private final List<Throwable> passedOn = new ArrayList<>();
    /**
     * The default handler in place before the test; the first test also checks that it was already
     * a CrashMonitor.
     */
    private Thread.UncaughtExceptionHandler installed;
    private File crashDir;
    private String today;

    /**
     * Writes the class's static "instance" field, bypassing its access level; null makes the next
     * getInstance-style lookup start over.
     */
    private static void setInstance(Class<?> type, Object value) throws Exception {
        Field field = type.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, value);
    }

    // The monitor and recorder are process singletons; each test starts them afresh on its own
    // application, with a previous handler that records what is passed on.
    @Before
    public void installFreshMonitor() throws Exception {
        // Captured before anything else changes the default handler, so restoreHandler puts back
        // what was truly there.
        installed = Thread.getDefaultUncaughtExceptionHandler();
        Constructor<CrashMonitor> constructor = CrashMonitor.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        setInstance(CrashMonitor.class, constructor.newInstance());
        setInstance(CrashMonitorRecorder.class, null);
        // Set before init, so the monitor is initialised with this lambda as the handler it passes
        // crashes on to.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passedOn.add(e));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        Application app = RuntimeEnvironment.getApplication();
        CrashMonitor.getInstance().init(app, app.getPackageName());
        crashDir = new File(app.getFilesDir(), "zeus/monitor/crash/");
        // An eight-digit day stamp, the name of the day's log file.
        today = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    }

    @After
    public void restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(installed);
    }

    /**
     * The exception escapes the thread's run method and goes to the default handler; join returns
     * only after that handling has ended, so assertions that follow see its effects.
     */
    private static void crashOnThread(String message) throws InterruptedException {
        Thread thread = new Thread(() -> {
            throw new IllegalStateException(message);
        });
        thread.start();
        thread.join();
    }

    private String read(String name) throws Exception {
        return new String(Files.readAllBytes(new File(crashDir, name).toPath()));
    }

    @Test
    public void debugCrashIsCountedAppendedToTodaysFileAndPassedOn() throws Exception {
        assertTrue(installed instanceof CrashMonitor);
        // Debug mode is what makes counted crashes get written to the day's file.
        CrashMonitor.getInstance().setDebugMode(true);
        crashOnThread("boom");
        crashOnThread("again");
        assertEquals(2, CrashMonitor.getInstance().getCrashCount());
        assertEquals(2, passedOn.size());
        String log = read(today);
        assertTrue(log.startsWith("exception:java.lang.IllegalStateException: boom"));
        // The module name written is the package name given to init.
        assertTrue(log.contains("module_name:com.evlebex.huawei\n"));
        assertTrue(log.contains("exception:java.lang.IllegalStateException: again"));
        // Each entry ends with a separator line, so the file ends with one after the last crash.
        assertTrue(log.endsWith("----------------------------------------------\n"));
    }

    @Test
    public void onlyCrashesMentioningAFilterKeywordAreCounted() throws Exception {
        // With a keyword set, only crashes whose text contains it are counted, though every crash
        // is still passed on.
        CrashMonitor.getInstance().addFilterKeyword("needle");
        crashOnThread("boom");
        assertEquals(0, CrashMonitor.getInstance().getCrashCount());
        assertEquals(1, passedOn.size());
        crashOnThread("needle");
        assertEquals(1, CrashMonitor.getInstance().getCrashCount());
        assertEquals(2, passedOn.size());
        // Debug mode is off here, so even a counted crash writes no file.
        assertFalse(new File(crashDir, today).exists());
    }

    @Test
    public void fullDayFileRollsOverToTheNextIndex() throws Exception {
        CrashMonitor.getInstance().setDebugMode(true);
        crashDir.mkdirs();
        // An existing "@2" file makes the next free index 3.
        new File(crashDir, today + "@2").createNewFile();
        try (RandomAccessFile full = new RandomAccessFile(new File(crashDir, today), "rw")) {
            // A day file of 1048576 bytes counts as full, so the next crash moves it aside before
            // writing.
            full.setLength(1048576);
        }
        crashOnThread("boom");
        // The full file's content is moved to index 3, after the highest existing index, and the
        // day file restarts with the new crash.
        assertEquals(1048576, new File(crashDir, today + "@3").length());
        assertTrue(read(today).startsWith("exception:java.lang.IllegalStateException: boom"));
    }

    @Test
    public void crashIsPassedOnWhenTheCrashDirectoryCannotBeMade() throws Exception {
        CrashMonitor.getInstance().setDebugMode(true);
        crashDir.getParentFile().mkdirs();
        // A plain file stands where the crash directory should be, so the directory cannot be made
        // and no log can be written.
        crashDir.createNewFile();
        crashOnThread("boom");
        assertEquals(1, passedOn.size());
    }
}
