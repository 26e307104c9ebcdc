/*
 * Binds one info row and handles its taps and long presses. Rows built with a positive view type
 * show a three-dots marker and respond to taps, and each type opens a different dialog or link. A
 * long press offers to copy the description, and when the user confirms, this holder, acting as
 * the dialog listener, copies it.
 */
package org.cynera.andinfo.adapter;

import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.cynera.andinfo.R;
import org.cynera.andinfo.fragment.CpuClockFragment;
import org.cynera.andinfo.fragment.BaseInfoFragment;
import org.cynera.andinfo.fragment.NoticeDialogListener;
import org.cynera.andinfo.fragment.SensorDetailFragment;
import org.cynera.andinfo.fragment.TransparentTextFragment;
import org.cynera.andinfo.util.AppUtils;

public class InfoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener, NoticeDialogListener {
    final TextView descriptionText;
    /**
     * When set and its callback returns true, it takes the place of the copy dialog on a long
     * press.
     */
    private InfoRowLongClickHandler menuHandler;
    final TextView nameText;

    public InfoViewHolder(View view, int viewType) {
        super(view);
        view.setOnLongClickListener(this);
        this.nameText = (TextView) view.findViewById(R.id.name);
        this.descriptionText = (TextView) view.findViewById(R.id.description);
        // View type 0 rows get no click listener, so onClick only runs for types above 0.
        if (viewType > 0) {
            TextView threeDotsText = (TextView) view.findViewById(R.id.three_dots);
            LinearLayout.LayoutParams descParams = (LinearLayout.LayoutParams) this.descriptionText.getLayoutParams();
            // The description gives up the dots' weight so the now visible dots fit beside it; for
            // example, weights of 1.0 and 0.2 leave the description 0.8.
            descParams.weight -= ((LinearLayout.LayoutParams) threeDotsText.getLayoutParams()).weight;
            threeDotsText.setVisibility(View.VISIBLE);
            view.setOnClickListener(this);
        }
    }

    private void showInfoDialog(BaseInfoFragment dialogFragment) {
        // The dialog is shown only when the context is an AppCompatActivity. Any other context silently drops it.
        if (this.nameText.getContext() instanceof AppCompatActivity) {
            dialogFragment.show(((AppCompatActivity) this.nameText.getContext()).getSupportFragmentManager(), "dialog");
        }
    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialogFragment) {
        // Copies the description text as it reads when the user confirms.
        AppUtils.copyTextSafely(dialogFragment.getActivity(), this.descriptionText.getText().toString());
    }

    @Override
    public void onDialogButtonClick(DialogFragment dialogFragment, boolean buttonIsNeutral) {
    }

    @Override
    public void onClick(View view) {
        // Types above 5 have no action.
        switch (getItemViewType()) {
            case 1:
                showInfoDialog(CpuClockFragment.newInstance());
                return;
            case 2:
                // The description text itself is opened as the URL.
                AppUtils.openUrl(view.getContext(), this.descriptionText.getText().toString());
                return;
            case 3:
                // The row's adapter position is passed as the index.
                showInfoDialog(SensorDetailFragment.newInstance(getAdapterPosition()));
                return;
            case 4:
                showInfoDialog(TransparentTextFragment.newInstance("/proc/cpuinfo"));
                return;
            case 5:
                // The preference is used as a format string, with the description filling it; when
                // the preference is null or empty, the default search string is used instead.
                String goInfoSiteStr = AppUtils.getDefaultPrefs(view.getContext()).getString("pref_goInfoSite", null);
                if (TextUtils.isEmpty(goInfoSiteStr)) {
                    goInfoSiteStr = view.getContext().getString(R.string.pref_search_string);
                }
                AppUtils.openUrl(view.getContext(), String.format(goInfoSiteStr, this.descriptionText.getText().toString()));
                return;
            default:
                return;
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if (this.menuHandler == null || !this.menuHandler.onInfoRowLongClick(this)) {
            AppUtils.showDialog(view.getContext(), view.getContext().getString(R.string.copy_desc_to_clipboard), this, "clipboard");
        }
        // Always true, so the long press is consumed whichever branch ran.
        return true;
    }
}
