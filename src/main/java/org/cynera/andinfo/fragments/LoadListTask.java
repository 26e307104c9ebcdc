/*
 * Loads one fragment's section in the background. onPreExecute marks the fragment as loading,
 * shows progress only while the list has no rows, and calls onLoadStart. doInBackground calls
 * queryItems. onPostExecute clears loading, refills items, then runs onLoadFinished, hides
 * progress and refreshes the empty view.
 */
package org.cynera.andinfo.fragments;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;

import org.cynera.andinfo.model.ReportSection;

class LoadListTask extends AsyncTask<Void, Void, ArrayList> {
    final InfoListFragment fragment;

    LoadListTask(InfoListFragment fragment) {
        this.fragment = fragment;
    }

    protected ArrayList loadItems(Void... params) {
        return fragment.queryItems();
    }

    protected void onItemsLoaded(ArrayList result) {
        fragment.loading = false;

        if (fragment.items != null) {
            fragment.setItems(result);
            // An empty result disables the section, so updateEmptyState later shows the empty view
            // instead of loading again.
            if (result.isEmpty()) {
                ((ReportSection) fragment.items).setEnabled(false);
            } else {
                ((ReportSection) fragment.items).setEnabled(true);
            }
        }
        fragment.onLoadFinished();
        fragment.setProgressVisibility(View.GONE);
        fragment.refreshEmptyView();
    }

    @Override
    protected ArrayList doInBackground(Void... params) {
        return loadItems(params);
    }

    @Override
    protected void onPostExecute(ArrayList result) {
        onItemsLoaded(result);
    }

    @Override
    protected void onPreExecute() {
        fragment.loading = true;
        if (fragment.isListEmpty()) {
            fragment.setProgressVisibility(View.VISIBLE);
        }
        fragment.onLoadStart();
    }
}
