package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import app.mdh.cleanner.screen.phoneboost.PhoneBoostActivityTest;
import app.model.AppItem;
import app.util.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BoostTasksTest {
    /** The own package and system apps are left out; whitelisted apps are listed unselected. */
    @Test
    public void scannerFiltersAndPreselects() {
        Context context = RuntimeEnvironment.getApplication();
        PhoneBoostActivityTest.runningApp(context, context.getPackageName(), 0);
        PhoneBoostActivityTest.runningApp(context, "com.android.system", ApplicationInfo.FLAG_SYSTEM);
        PhoneBoostActivityTest.runningApp(context, "com.example.updated", ApplicationInfo.FLAG_UPDATED_SYSTEM_APP);
        PhoneBoostActivityTest.runningApp(context, "com.example.keep", 0);
        PhoneBoostActivityTest.runningApp(context, "com.example.game", 0);
        AppPrefs.preferences.edit().putStringSet("whitelist", Collections.singleton("com.example.keep")).commit();

        List<AppItem> apps = new RunningAppsScanner(null).doInBackground(new Void[0]);
        Collections.sort(apps, ProcessNameComparator.INSTANCE);
        assertEquals(2, apps.size());
        assertEquals("com.example.game", apps.get(0).packageName());
        assertTrue(apps.get(0).selected);
        assertEquals("com.example.keep", apps.get(1).packageName());
        assertFalse(apps.get(1).selected);
    }

    @Test
    public void boostTaskReportsUsedAndTotalMemory() {
        Context context = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        memoryInfo.totalMem = 4000;
        memoryInfo.availMem = 1000;
        shadowOf(context.getSystemService(ActivityManager.class)).setMemoryInfo(memoryInfo);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        final long[] reported = new long[2];
        new BoostTask(new BoostTask.ProgressListener() {
            @Override
            public void onProgress(long used, long total) {
                reported[0] = used;
                reported[1] = total;
            }
        }).execute();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3000, reported[0]);
        assertEquals(4000, reported[1]);
    }
}
