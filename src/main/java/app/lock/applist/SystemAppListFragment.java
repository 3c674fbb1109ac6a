/*
 * Shows only the system apps from a list passed in the fragment's arguments. initViews sets up a
 * vertical list with a LockAppAdapter, keeps the entries whose isSysApp is true, in their original
 * order, and hands them to the adapter once.
 */
package app.lock.applist;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.lock.adapter.LockAppAdapter;
import app.lock.base.BaseLockFragment;
import app.mdh.cleanner.R;
import app.mdh.cleanner.lock.model.CommLockInfo;

import java.util.ArrayList;
import java.util.List;

public class SystemAppListFragment extends BaseLockFragment {
    public RecyclerView recyclerView;
    public LockAppAdapter adapter;
    public List<CommLockInfo> lockInfoList;
    public List<CommLockInfo> sysAppList;

    @Override
    public void initViews(View view) {
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Requires arguments holding a parcelable list under "data"; if there are no arguments, or
        // the list is missing, this call or the loop below throws.
        lockInfoList = getArguments().getParcelableArrayList("data");
        adapter = new LockAppAdapter(getContext());
        recyclerView.setAdapter(adapter);
        sysAppList = new ArrayList();
        for (CommLockInfo commLockInfo : lockInfoList) {
            if (commLockInfo.isSysApp()) {
                sysAppList.add(commLockInfo);
            }
        }
        // The adapter copies these entries into its own list.
        adapter.updateList(sysAppList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lock_app_list;
    }
}
