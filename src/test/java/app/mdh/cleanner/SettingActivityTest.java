package app.mdh.cleanner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.mdh.cleanner.screen.main.MainActivity;
import app.ui.feature.Feature;
import app.util.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 3 of issue 3: the settings screen shows the current language, and a pick is stored and
 * applied so the screen's strings follow it.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Test
    public void pickedLanguageIsStoredAndTheScreenFollowsIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.openFeature(Feature.Type.SETTING);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class, intent).setup();
        SettingActivity setting = controller.get();
        assertEquals("English", setting.tvLanguage.getText().toString());
        assertEquals("Language", ((TextView) setting.findViewById(R.id.tv_language_label)).getText().toString());

        setting.findViewById(R.id.ll_language).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = picker.getListView();
        assertEquals(17, list.getAdapter().getCount());
        assertEquals("Deutsch", list.getAdapter().getItem(1).toString());
        list.performItemClick(null, 1, 1);

        assertEquals(1, AppPrefs.getInstance(main).getLanguageIndex());
        setting = controller.get();
        assertEquals("Deutsch", setting.tvLanguage.getText().toString());
        assertEquals("Sprache", ((TextView) setting.findViewById(R.id.tv_language_label)).getText().toString());
    }
}
