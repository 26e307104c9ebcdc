package org.cynera.andinfo.fragments;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.as;
import android.support.v7.app.q;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

import java.util.ArrayList;

import org.cynera.andinfo.R;
import org.cynera.andinfo.adapter.DiskExpandableAdapter;
import org.cynera.andinfo.fragment.StorageDetailFragment;
import org.cynera.andinfo.model.DeviceReport;
import org.cynera.andinfo.model.storage.StorageScanner;
import org.cynera.andinfo.views.DiskDividerDecoration;

/**
 * Use to show the information about the available partitions.<br>
 */
public class BlocksFragment
        extends InfoListFragment {
    /**
     * Static, so it survives while no instance exists; the next d() call clears it and forces a
     * full reload.
     */
    public static boolean reloadOnResume;

    private Menu menu;
    private RecyclerViewExpandableItemManager expandManager;
    private DiskExpandableAdapter expandableAdapter;

    public BlocksFragment() {
        // A bundle is set up before any use; u() stores the expand state through h(), and view
        // creation reads it back.
        g(new Bundle());
    }

    public static void showDialog(q activity, int diskNum, int partNum) {
        StorageDetailFragment.newInstance(diskNum, partNum).a(activity.f(), "dialog");
    }

    @Override
    protected ArrayList queryItems() {
        StorageScanner scanner = new StorageScanner(i());
        return scanner.scanAll();
    }

    @Override
    void setupDecoration() {
        getRecyclerView().a(new DiskDividerDecoration(i()));
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.a(inflater, container, savedInstanceState);
        // With no stored state, the manager starts from its defaults.
        Parcelable eimSavedState = h() != null ? h().getParcelable("RecyclerViewExpandableItemManager") : null;
        expandManager = new RecyclerViewExpandableItemManager(eimSavedState);
        // expandableAdapter comes from a(Bundle); if it is still null here, this call throws.
        expandableAdapter.setExpandableItemManager(expandManager);
        // The wrapping adapter, not expandableAdapter, is the one the base attaches and counts for
        // emptiness.
        adapter = expandManager.a(expandableAdapter);
        getRecyclerView().setHasFixedSize(false);

        expandManager.a(getRecyclerView());
        return v;
    }

    @Override
    ArrayList getModelItems() {
        return DeviceReport.getInstance(i()).getStorageSection();
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        d(true);
        expandableAdapter = new DiskExpandableAdapter(getModelItems());
    }

    @Override
    public void a(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_block, menu);
        this.menu = menu;
    }

    @Override
    protected void setItems(ArrayList newList) {
        // Skipped entirely while i() is null, so those results are dropped; otherwise the section
        // is refilled in place.
        if (i() != null) {
            getModelItems().clear();
            getModelItems().addAll(newList);
            if (expandableAdapter != null) {
                expandableAdapter.d();
            }
        }
    }

    /**
     * Swaps the refresh action for an indeterminate progress view while loading; nothing happens
     * before the menu exists.
     */
    public void setUpdating(boolean updating) {
        if (menu != null) {
            MenuItem menuItem = menu.findItem(R.id.action_blocks_update);
            if (menuItem != null) {
                if (updating) {
                    as.b(menuItem, R.layout.actionbar_indeterminate_progress);
                } else {
                    as.a(menuItem, (View) null);
                }
            }
        }
    }

    @Override
    public boolean a(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case R.id.action_blocks_update:
                // Manual refresh; ignored while a load is running.
                startLoadIfIdle();
                result = true;
                break;
            default:
                result = super.a(item);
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
    public void d() {
        super.d();
        if (reloadOnResume) {
            // Cleared before loading so one request causes exactly one reload.
            reloadOnResume = false;
            startLoad();
        } else {
            updateEmptyState();
        }
    }

    @Override
    public void f() {
        // Order: release the manager, detach the recycler from its adapter, release the wrapper,
        // then let the base clear its view references.
        if (expandManager != null) {
            expandManager.b();
            expandManager = null;
        }

        if (getRecyclerView() != null) {
            getRecyclerView().setItemAnimator(null);
            getRecyclerView().setAdapter(null);
        }

        if (adapter != null) {
            com.h6ah4i.android.widget.advrecyclerview.b.f.a(adapter);
            adapter = null;
        }

        super.f();
    }

    @Override
    public void u() {
        super.u();
        if (expandManager != null) {
            // Saved on every u() call so the next view creation restores the expand state.
            Parcelable eimState = expandManager.c();
            h().putParcelable("RecyclerViewExpandableItemManager", eimState);
        }
    }
}
