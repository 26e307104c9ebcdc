/*
 * Base for the info tabs. Each subclass names its DeviceReport section in getModelItems, says how
 * to collect it in queryItems, and assigns an adapter in onCreate. onCreate keeps the section list
 * in items. onCreateView builds the recycler view, and onViewCreated attaches the adapter and
 * looks up the empty and progress views. LoadListTask runs queryItems off the main thread, holds
 * loading true while it runs, refills items and calls the onLoadStart and onLoadFinished hooks.
 * The empty view is visible whenever the adapter has no rows.
 */
package org.cynera.andinfo.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import org.cynera.andinfo.R;
import org.cynera.andinfo.model.ReportSection;
import org.cynera.andinfo.views.HorizontalDividerItemDecoration;

/**
 * Common base for info lists.<br/>
 */
public abstract class InfoListFragment extends Fragment {
    /**
     * Subclasses assign this in onCreate(Bundle); while it is null, the list counts as empty.
     */
    RecyclerView.Adapter adapter;
    private LinearLayoutManager layoutManager;
    private View emptyView;
    private View progressView;
    /**
     * Set true in LoadListTask.onPreExecute and false when its result arrives; startLoadIfIdle
     * starts nothing while it is true.
     */
    boolean loading = false;
    /**
     * LoadListTask casts this list to ReportSection, so getModelItems must return a ReportSection.
     */
    ArrayList items;
    private RecyclerView recyclerView;

    protected abstract ArrayList queryItems();

    public TextView getEmptyTextView() {
        return (TextView) emptyView;
    }

    public void startLoad() {
        newLoadTask().execute();
    }

    /**
     * A disabled section, as LoadListTask leaves it after an empty result, or a filled one only
     * refreshes the empty view; an enabled but empty section starts a load. A null items does
     * nothing.
     */
    protected void updateEmptyState() {
        if (items != null) {
            if (!((ReportSection) items).isEnabled()) {
                refreshEmptyView();
            } else if (items.isEmpty()) {
                startLoadIfIdle();
            } else {
                refreshEmptyView();
            }
        }
    }

    private LoadListTask newLoadTask() {
        return new LoadListTask(this);
    }

    void setProgressVisibility(int visibility) {
        if (progressView != null) {
            progressView.setVisibility(visibility);
        }
    }

    private void findEmptyView() {
        if (emptyView == null && getView() != null) {
            emptyView = getView().findViewById(R.id.emptyContainer);
        }
    }

    void setupDecoration() {
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration(getActivity()));
    }

    protected void refreshEmptyView() {
        findEmptyView();
        if (emptyView != null) {
            if (isListEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    boolean isListEmpty() {
        return adapter == null || adapter.getItemCount() <= 0;
    }

    private void attachAdapter() {
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.info_recycle_view, container, false);
        recyclerView = (RecyclerView) root.findViewById(R.id.fragmentRecyclerView);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Called once per new view; BlocksFragment overrides it with a vertical divider.
        setupDecoration();
        return root;
    }

    abstract ArrayList getModelItems();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        items = getModelItems();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looked up on each new view because onDestroyView() clears these references.
        emptyView = view.findViewById(R.id.emptyContainer);
        progressView = view.findViewById(R.id.progressContainer);
        attachAdapter();
        // A load still running from before the view was recreated shows progress again here, since
        // onPreExecute could only show it on the old view.
        if (loading) {
            progressView.setVisibility(View.VISIBLE);
        }
    }

    protected void setItems(ArrayList newList) {
        // Refilled in place, so items keeps pointing at the section held by the DeviceReport.
        items.clear();
        items.addAll(newList);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    protected void onLoadStart() {
    }

    protected void onLoadFinished() {
    }

    @Override
    public void onDestroyView() {
        // Once these are null, setProgressVisibility and refreshEmptyView skip their view work
        // until onViewCreated sets them again.
        recyclerView = null;
        emptyView = null;
        layoutManager = null;
        progressView = null;
        super.onDestroyView();
    }

    protected void startLoadIfIdle() {
        if (!loading) {
            // Uses the thread pool executor, whereas startLoad calls execute(), which uses
            // AsyncTask's serial default.
            newLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
}
