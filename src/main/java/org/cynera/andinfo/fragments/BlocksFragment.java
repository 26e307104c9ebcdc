/*
 * Shows storage disks and their partitions in an expandable list backed by the device report's
 * storage section. The expandable adapter is built in onCreate. In onCreateView the expandable
 * item manager wraps it, and the wrapped result goes into the base adapter field, which the base
 * onViewCreated attaches. Expand state is written into the arguments bundle at onStop and read
 * back at the next view creation. Scans run through the base load task. onLoadStart and
 * onLoadFinished swap the update menu item for a progress indicator. A scan starts from the menu's
 * update action or from a set reloadOnResume flag.
 */
package org.cynera.andinfo.fragments;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;

import java.util.ArrayList;

import org.cynera.andinfo.R;
import org.cynera.andinfo.adapter.DiskExpandableAdapter;
import org.cynera.andinfo.fragment.StorageDetailFragment;
import org.cynera.andinfo.model.DeviceReport;
import org.cynera.andinfo.model.storage.StorageScanner;
import org.cynera.andinfo.views.VerticalDividerItemDecoration;

/**
 * Use to show the information about the available partitions.<br>
 */
public class BlocksFragment
        extends InfoListFragment {
    /**
     * Static, so it survives while no instance exists; the next onResume() call clears it and forces a
     * full reload.
     */
    public static boolean reloadOnResume;

    /**
     * Set in onCreateOptionsMenu, so setUpdating does nothing until the menu has been inflated.
     */
    private Menu menu;
    /**
     * A new manager is made for each view in onCreateView, then released and nulled in
     * onDestroyView; onStop saves its state only while it is non-null.
     */
    private RecyclerViewExpandableItemManager expandManager;
    /**
     * The unwrapped adapter; setItems notifies this one, not the wrapped adapter in the base
     * field.
     */
    private DiskExpandableAdapter expandableAdapter;

    public BlocksFragment() {
        // A bundle is set up before any use; onStop() stores the expand state through
        // getArguments(), and view creation reads it back.
        setArguments(new Bundle());
    }

    /**
     * Opens the detail dialog for one disk and partition, shown with the tag "dialog" in the
     * activity's support fragment manager.
     */
    public static void showDialog(AppCompatActivity activity, int diskNum, int partNum) {
        StorageDetailFragment.newInstance(diskNum, partNum).show(activity.getSupportFragmentManager(), "dialog");
    }

    @Override
    protected ArrayList queryItems() {
        // Called from LoadListTask.doInBackground, so the scan runs off the main thread; its
        // result reaches setItems in onPostExecute.
        StorageScanner scanner = new StorageScanner(getActivity());
        return scanner.scanAll();
    }

    @Override
    void setupDecoration() {
        getRecyclerView().addItemDecoration(new VerticalDividerItemDecoration(getActivity()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // The key matches the one onStop writes; a fragment that has not been stopped yet has no
        // entry, so null is passed.
        Parcelable eimSavedState = getArguments() != null ? getArguments().getParcelable("RecyclerViewExpandableItemManager") : null;
        expandManager = new RecyclerViewExpandableItemManager(eimSavedState);
        // expandableAdapter comes from onCreate(Bundle); if it is still null here, this call throws.
        expandableAdapter.setExpandableItemManager(expandManager);
        // Assigned before returning because the base onViewCreated, which runs after this method,
        // attaches whatever the adapter field holds.
        adapter = expandManager.createWrappedAdapter(expandableAdapter);
        getRecyclerView().setHasFixedSize(false);

        expandManager.attachRecyclerView(getRecyclerView());
        return v;
    }

    @Override
    ArrayList getModelItems() {
        return DeviceReport.getInstance(getActivity()).getStorageSection();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Must exist before onCreateView, which links it to the expandable item manager.
        expandableAdapter = new DiskExpandableAdapter(getModelItems());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_block, menu);
        this.menu = menu;
    }

    @Override
    protected void setItems(ArrayList newList) {
        // Skipped entirely while getActivity() is null, so those results are dropped; otherwise the section
        // is refilled in place.
        if (getActivity() != null) {
            getModelItems().clear();
            getModelItems().addAll(newList);
            if (expandableAdapter != null) {
                expandableAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * While updating is true the update item shows an indeterminate progress layout, and false
     * restores the plain item; nothing happens if the menu or the item is missing.
     */
    public void setUpdating(boolean updating) {
        if (menu != null) {
            MenuItem menuItem = menu.findItem(R.id.action_blocks_update);
            if (menuItem != null) {
                if (updating) {
                    MenuItemCompat.setActionView(menuItem, R.layout.actionbar_indeterminate_progress);
                } else {
                    MenuItemCompat.setActionView(menuItem, (View) null);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case R.id.action_blocks_update:
                // Does nothing while a load is already running.
                startLoadIfIdle();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    protected void onLoadStart() {
        setUpdating(true);
    }

    @Override
    protected void onLoadFinished() {
        setUpdating(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // startLoad runs a task even if one is in progress, unlike startLoadIfIdle; without the
        // flag, updateEmptyState either loads an empty enabled section or only refreshes the empty
        // view.
        if (reloadOnResume) {
            reloadOnResume = false;
            startLoad();
        } else {
            updateEmptyState();
        }
    }

    @Override
    public void onDestroyView() {
        // All of this runs before super.onDestroyView(), which nulls the recycler view reference
        // that the middle step needs.
        if (expandManager != null) {
            expandManager.release();
            expandManager = null;
        }

        if (getRecyclerView() != null) {
            getRecyclerView().setItemAnimator(null);
            getRecyclerView().setAdapter(null);
        }

        if (adapter != null) {
            WrapperAdapterUtils.releaseAll(adapter);
            // With the field null, isListEmpty reports empty until the next onCreateView wraps a
            // new adapter.
            adapter = null;
        }

        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (expandManager != null) {
            // Saved on every onStop() call so the next view creation restores the expand state.
            Parcelable eimState = expandManager.getSavedState();
            getArguments().putParcelable("RecyclerViewExpandableItemManager", eimState);
        }
    }
}
