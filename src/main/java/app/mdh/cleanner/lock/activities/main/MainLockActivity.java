/*
 * Builds the lock list screen. It starts LockService, loads every CommLockInfo once from
 * CommLockInfoManager and hands that list to a user-app page and a system-app page in a ViewPager.
 * The two tab labels and the pager keep each other in step: a tab tap moves the pager, and a page
 * change marks the matching tab. The settings button opens the pattern check with the
 * "lock_from_setting" action.
 */
package app.mdh.cleanner.lock.activities.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.lock.applist.SystemAppListFragment;
import app.lock.applist.UserAppListFragment;
import app.lock.db.CommLockInfoManager;
import app.mdh.cleanner.R;
import app.mdh.cleanner.lock.activities.lock.GestureSelfUnlockLockActivity;
import app.mdh.cleanner.lock.model.CommLockInfo;
import app.mdh.cleanner.lock.service.LockService;

import java.util.ArrayList;

/**
 * The lock list: user apps and system apps on two pages, each app with its lock switch. Opening
 * it starts the lock service.
 */
public class MainLockActivity extends AppCompatActivity {
    public ViewPager viewPager;
    public TextView tabUserApps;
    public TextView tabSystemApps;
    public Fragment[] fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_main);
        // Called on every creation; a service that is already running just gets another
        // onStartCommand.
        startService(new Intent(this, LockService.class));
        viewPager = findViewById(R.id.lock_view_pager);
        tabUserApps = findViewById(R.id.tab_user_apps);
        tabSystemApps = findViewById(R.id.tab_system_apps);

        // Both pages get the whole list and keep their own kind of app.
        Bundle args = new Bundle();
        // Wrapped in an ArrayList because putParcelableArrayList takes only that type; the list is
        // read here on the main thread.
        args.putParcelableArrayList("data", new ArrayList<CommLockInfo>(new CommLockInfoManager(this).getAllCommLockInfos()));
        fragments = new Fragment[]{new UserAppListFragment(), new SystemAppListFragment()};
        for (Fragment fragment : fragments) {
            // Each fragment needs its own Bundle; new Bundle(args) copies only the mapping, so
            // both bundles hold the same ArrayList object.
            fragment.setArguments(new Bundle(args));
        }
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter asks for a page only when the FragmentManager holds none
                // under that position's tag, so after a state restore the restored fragments are
                // shown, not these.
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight in step when the user swipes between pages.
                selectTab(position);
            }
        });
        tabUserApps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Page 0 is the user-app page and page 1 the system-app page, matching the order
                // of fragments.
                viewPager.setCurrentItem(0);
            }
        });
        tabSystemApps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(1);
            }
        });
        findViewById(R.id.btn_lock_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainLockActivity.this, GestureSelfUnlockLockActivity.class)
                        .putExtra(GestureSelfUnlockLockActivity.EXTRA_ACTION_FROM, "lock_from_setting"));
            }
        });
        // The pager opens on page 0 without calling onPageSelected, so the first tab is marked
        // here.
        selectTab(0);
    }

    /**
     * A position other than 0 or 1 leaves both tabs unselected.
     */
    public void selectTab(int position) {
        tabUserApps.setSelected(position == 0);
        tabSystemApps.setSelected(position == 1);
    }
}
