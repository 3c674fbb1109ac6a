/*
 * Handles a tap on a row's lock switch. It reads the switch's state after the tap, copies it into
 * the row's CommLockInfo, stores it through the adapter's lockStore under the app's package name,
 * and then has the adapter rebind that single row.
 */
package app.lock.adapter;

import android.view.View;
import android.widget.CompoundButton;

import app.mdh.cleanner.lock.model.CommLockInfo;

public class LockSwitchClickListener implements View.OnClickListener {
    public final LockAppAdapter adapter;
    public final LockAppAdapter.AppViewHolder holder;
    public final CommLockInfo info;
    public final int position;

    @Override
    public void onClick(View v) {
        LockAppAdapter adapter = this.adapter;
        CompoundButton lockSwitch = holder.lockSwitch;
        CommLockInfo info = this.info;
        int position = this.position;
        // CompoundButton toggles itself before calling the click listener, so isChecked already
        // holds the new state chosen by the tap.
        if (lockSwitch.isChecked()) {
            info.setLocked(true);
            adapter.lockStore.setLockStatus(info.getPackageName(), true);
        } else {
            info.setLocked(false);
            adapter.lockStore.setLockStatus(info.getPackageName(), false);
        }
        // Rebinds one item starting at the position captured at bind time, so the row redraws from
        // the updated model.
        adapter.notifyItemRangeChanged(position, 1);
    }

    public LockSwitchClickListener(LockAppAdapter adapter,
                                   LockAppAdapter.AppViewHolder holder,
                                   CommLockInfo commLockInfo,
                                   int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.info = commLockInfo;
        this.position = position;
    }
}
