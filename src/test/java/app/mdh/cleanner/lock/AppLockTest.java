/*
 * Robolectric tests of the app lock: first setup from the main screen's tile through usage access,
 * pattern creation and the security question; a locked app caught by LockService through usage
 * events and opened only after the pattern is drawn; and self-unlock into lock settings plus the
 * forgotten-pattern path. Patterns are drawn as touch gestures on a laid-out LockPatternView, and
 * screens are built from the intents queued on the application's shadow.
 */
package app.mdh.cleanner.lock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.app.usage.UsageEvents.Event;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.content.pm.*;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.lock.db.CommLockInfoManager;
import app.lock.util.SpUtil;
import app.lock.view.LockPatternHelper;
import app.mdh.cleanner.R;
import app.mdh.cleanner.lock.activities.lock.*;
import app.mdh.cleanner.lock.activities.main.*;
import app.mdh.cleanner.lock.activities.setting.*;
import app.mdh.cleanner.lock.service.LockService;
import app.mdh.cleanner.lock.widget.LockPatternView;
import app.mdh.cleanner.screen.main.MainActivity;
import app.ui.feature.Feature;
import app.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.time.Duration;
import java.util.*;

/** The app-lock jobs. */
@RunWith(RobolectricTestRunner.class)
public class AppLockTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Reads the lock state stored for each package, which is checked after switch clicks and
     * unlocks.
     */
    private final CommLockInfoManager store = new CommLockInfoManager(app);

    /**
     * Sends a down event on the first cell, a move for each further cell, and an up on the last
     * cell again. Cell c sits at column c % 3 and row c / 3, so cell 5 is the centre of column 2,
     * row 1. The one-second idle lets posted work run.
     */
    private static void draw(LockPatternView view, int... cells) {
        for (int i = 0; i <= cells.length; i++) {
            int c = cells[Math.min(i, cells.length - 1)];
            // Action 0 is ACTION_DOWN, 1 is ACTION_UP and 2 is ACTION_MOVE.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? 0 : i == cells.length ? 1 : 2,
                    (c % 3 + 0.5f) * view.getWidth() / 3, (c / 3 + 0.5f) * view.getHeight() / 3, 0));
        }
        idle(1);
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void savePattern(int... cells) {
        List<LockPatternView.Cell> list = new ArrayList<>();
        // Cell.of gets c / 3 and c % 3, the same split that draw uses for y and x.
        for (int c : cells) list.add(LockPatternView.Cell.of(c / 3, c % 3));
        new LockPatternHelper().saveLockPattern(list);
    }

    /** Opens the latest started screen of this type (started intents are queued app-wide). */
    private <T extends Activity> T open(Class<T> type) {
        // Pops queued intents, skipping those with no component, until one targets the type. It
        // builds that screen with visible() so its views have the size that draw needs.
        Intent intent;
        do intent = shadowOf(app).getNextStartedActivity();
        while (intent.getComponent() == null || !type.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    private void allowUsage(boolean allowed) {
        // Mode 0 is MODE_ALLOWED and 1 is MODE_IGNORED for usage stats.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                android.os.Process.myUid(), app.getPackageName(), allowed ? 0 : 1);
    }

    @Test
    public void firstSetupFromTheTileSavesPatternAndAnswer() {
        // Overlay is allowed, and usage access is denied before the lock splash is built, so the
        // splash asks for usage access only.
        ShadowSettings.setCanDrawOverlays(true);
        Robolectric.buildActivity(MainActivity.class).setup().get().openFeature(Feature.Type.APP_LOCK);
        allowUsage(false);
        SplashLockActivity splash = open(SplashLockActivity.class);
        idle(0);
        ((DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("DialogAskPermission"))
                .getDialog().findViewById(R.id.tv_action_1).performClick();
        // The first intent started for a result is skipped. The second has request code 1, and
        // answering it with RESULT_OK after usage access is allowed moves on to pattern creation.
        shadowOf(splash).getNextStartedActivityForResult();
        ShadowActivity.IntentForResult settings = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(1, settings.requestCode);
        allowUsage(true);
        shadowOf(splash).receiveResult(settings.intent, Activity.RESULT_OK, null);

        GestureCreateLockActivity create = open(GestureCreateLockActivity.class);
        // Three cells are too short. A four-cell pattern followed by a different one saves
        // nothing, and only two equal four-cell patterns save it.
        draw(create.lockPatternView, 0, 1, 2);
        assertEquals(create.getString(R.string.lock_recording_too_short), create.lockTip.getText().toString());
        draw(create.lockPatternView, 0, 1, 2, 5);
        draw(create.lockPatternView, 0, 1, 2, 4);
        assertFalse(LockPatternHelper.isPatternSaved());
        draw(create.lockPatternView, 0, 1, 2, 5);
        draw(create.lockPatternView, 0, 1, 2, 5);
        assertTrue(new LockPatternHelper().checkPattern(create.presenter.firstPattern));

        SecuritySettingActivity security = open(SecuritySettingActivity.class);
        // Saving without a question and an answer keeps the screen open. After question 05 and
        // Pizza, the stored answer is AppUtils.encode of the question text followed by the answer.
        security.findViewById(R.id.btn_save).performClick();
        assertFalse(security.isFinishing());
        security.questionSelector.performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.password_question_05, 0);
        security.answerInput.setText("Pizza");
        security.findViewById(R.id.btn_save).performClick();
        assertEquals(AppUtils.encode(app.getString(R.string.password_question_05) + "Pizza"),
                AppPrefs.preferences.getString(SecuritySettingActivity.KEY_ANSWER, null));
        assertNotNull(open(MainLockActivity.class));
    }

    @Test
    public void lockedAppOpensUnlockScreenUntilPatternIsDrawn() {
        // Registers com.example.chat as a launcher app so the lock list shows it as its first row.
        ResolveInfo entry = new ResolveInfo();
        entry.activityInfo = new ActivityInfo();
        entry.activityInfo.applicationInfo = new ApplicationInfo();
        entry.activityInfo.packageName = entry.activityInfo.applicationInfo.packageName = "com.example.chat";
        entry.activityInfo.name = "Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), entry);
        savePattern(0, 1, 2, 5);

        // Opening the list starts LockService, and the first row's switch marks the app locked.
        MainLockActivity list = Robolectric.buildActivity(MainLockActivity.class).setup().visible().get();
        assertTrue(shadowOf(list).getAllStartedServices().stream()
                .anyMatch(i -> LockService.class.getName().equals(i.getComponent().getClassName())));
        ((RecyclerView) list.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.switch_compat).performClick();
        assertTrue(store.getCommLockInfo("com.example.chat").isLocked());

        LockService service = Robolectric.buildService(LockService.class).create().get();
        ShadowUsageStatsManager usage = shadowOf(app.getSystemService(UsageStatsManager.class));
        // After a foreground event 20 s in the past and one second of looper time, the unlock
        // screen has been started over the app.
        long chatTime = System.currentTimeMillis() - 20000;
        usage.addEvent("com.example.chat", chatTime, Event.MOVE_TO_FOREGROUND);
        idle(1);
        GestureUnlockLockActivity unlock = open(GestureUnlockLockActivity.class);
        idle(0);
        assertTrue(unlock.unlockLayout.getBackground() instanceof BitmapDrawable);
        // A wrong pattern counts one failure and shows the error tip formatted with 3. The right
        // pattern finishes the screen, marks the app unlocked and records it as lastUnlockApp.
        draw(unlock.lockPatternView, 0, 1, 2, 4);
        assertEquals(1, unlock.failedCount);
        assertEquals(unlock.getString(R.string.password_error_count, 3), unlock.errorTip.getText().toString());
        draw(unlock.lockPatternView, 0, 1, 2, 5);
        assertTrue(unlock.isFinishing());
        assertTrue(store.getCommLockInfo("com.example.chat").isSetUnLock());
        assertEquals("com.example.chat", service.lastUnlockApp);

        // Each event is one ms later than the one before, which keeps their order. Another app
        // coming to the foreground clears the unlock.
        usage.addEvent("com.example.home", chatTime + 1, Event.MOVE_TO_FOREGROUND);
        idle(1);
        assertFalse(store.getCommLockInfo("com.example.chat").isSetUnLock());

        // With LOCK_APART_MILLISECONDS at 60000, leaving for another app and coming back within
        // that minute keeps the app unlocked. A second switch click then clears its locked state.
        SpUtil.getInstance().preferences.edit().putLong(SpUtil.LOCK_APART_MILLISECONDS, 60000).apply();
        usage.addEvent("com.example.chat", chatTime + 2, Event.MOVE_TO_FOREGROUND);
        idle(1);
        draw(open(GestureUnlockLockActivity.class).lockPatternView, 0, 1, 2, 5);
        usage.addEvent("com.example.home", chatTime + 3, Event.MOVE_TO_FOREGROUND);
        idle(1);
        usage.addEvent("com.example.chat", chatTime + 4, Event.MOVE_TO_FOREGROUND);
        idle(1);
        assertTrue(store.getCommLockInfo("com.example.chat").isSetUnLock());
        ((RecyclerView) list.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.switch_compat).performClick();
        assertFalse(store.getCommLockInfo("com.example.chat").isLocked());
    }

    @Test
    public void selfUnlockLeadsToSettingsAndForgottenPatternToANewOne() {
        // The stored answer pairs question 01 with Rex and is encoded the same way the setup test
        // checks.
        savePattern(0, 4, 8, 7);
        AppPrefs.preferences.edit().putString(SecuritySettingActivity.KEY_ANSWER,
                AppUtils.encode(app.getString(R.string.password_question_01) + "Rex")).apply();
        Intent intent = new Intent(app, GestureSelfUnlockLockActivity.class)
                .putExtra(GestureSelfUnlockLockActivity.EXTRA_ACTION_FROM, "lock_from_setting");
        GestureSelfUnlockLockActivity self = Robolectric.buildActivity(GestureSelfUnlockLockActivity.class, intent).setup().visible().get();
        // A two-cell draw is not counted, since failedCount is only 1 after it and one wrong
        // four-cell pattern. The right pattern then opens the lock settings.
        draw(self.lockPatternView, 0, 1);
        draw(self.lockPatternView, 0, 1, 2, 5);
        assertEquals(1, self.failedCount);
        draw(self.lockPatternView, 0, 4, 8, 7);
        LockSettingLockActivity settings = open(LockSettingLockActivity.class);
        // The second row of the lock time dialog stores 30000 ms and shows the 30 seconds label.
        settings.findViewById(R.id.lock_time_row).performClick();
        idle(0);
        ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view)).getChildAt(1).performClick();
        idle(0);
        assertEquals(30000, SpUtil.getInstance().preferences.getLong(SpUtil.LOCK_APART_MILLISECONDS, 0));
        assertEquals(settings.getString(R.string.lock_time_30_seconds), settings.lockTimeValue.getText().toString());

        self = Robolectric.buildActivity(GestureSelfUnlockLockActivity.class, intent).setup().visible().get();
        // Forgot password from the more menu leads to the security screen. The answer must match
        // in case, so rex is cleared, while Rex starts a screen for a result with request code 3.
        self.btnMore.performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.menu_forgot_password, 0);
        SecuritySettingActivity security = open(SecuritySettingActivity.class);
        security.answerInput.setText("rex");
        security.findViewById(R.id.btn_save).performClick();
        assertEquals("", security.answerInput.getText().toString());
        security.answerInput.setText("Rex");
        security.findViewById(R.id.btn_save).performClick();
        assertEquals(3, shadowOf(security).getNextStartedActivityForResult().requestCode);
    }
}
