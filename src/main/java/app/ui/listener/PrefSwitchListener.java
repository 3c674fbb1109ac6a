package app.ui.listener;

import android.widget.CompoundButton;

import app.util.AppPrefs;

/**
 * A settings switch: stores its new state under its key.
 */
public class PrefSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final String key;
    public PrefSwitchListener(String key) {
        this.key = key;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // This also fires when setChecked is called from code and the state changes, so setting a
        // switch's initial state after attaching the listener writes that state back.
        AppPrefs.setPrefEnabled(key, isChecked);
    }
}
