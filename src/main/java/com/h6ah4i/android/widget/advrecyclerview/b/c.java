/*
 * Wraps one inner adapter and delegates holder creation, binding, counts, ids, view types and
 * attach/recycle callbacks to it. The constructor registers a d observer on the inner adapter. Its
 * change events return through the package-private g, h, i and j methods, which route to the
 * overridable d, e and f hooks. By default those hooks re-announce the same range on this adapter.
 * h() releases the link by running the e() hook, unregistering the observer and nulling both
 * references, so the wrapper must not be used afterwards.
 */
package com.h6ah4i.android.widget.advrecyclerview.b;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

// Adapter that forwards all calls and change notifications to a wrapped adapter.
public class c extends RecyclerView.Adapter {

    private RecyclerView.Adapter a_4;
    private d b;

    public c(RecyclerView.Adapter adapter) {
        this.a_4 = adapter;
        this.b = new d(this);

        this.a_4.registerAdapterDataObserver(this.b);
        // The flag is copied through super because the overridden setHasStableIds would push it
        // back down to the inner adapter.
        super.setHasStableIds(this.a_4.hasStableIds());
    }

    public RecyclerView.Adapter i() {
        return a_4;
    }

    public void h() {
        e();

        // These checks let h() be called twice; the second call only reruns e().
        if ((a_4 != null) && (b != null)) {
            a_4.unregisterAdapterDataObserver(b);
        }

        a_4 = null;
        b = null;
    }

    /**
     * Called by d when the inner adapter reports changes. Being final, they fix the routing;
     * subclasses change the outcome through the d, e and f hooks instead.
     */
    final void g(int positionStart, int itemCount) {
        d(positionStart, itemCount);
    }

    final void i(int positionStart, int itemCount) {
        f(positionStart, itemCount);
    }

    final void h(int positionStart, int itemCount) {
        e(positionStart, itemCount);
    }

    final void j() {
        f();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return a_4.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        a_4.onBindViewHolder(holder, position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        a_4.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        a_4.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public int getItemViewType(int position) {
        return a_4.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return a_4.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return a_4.getItemCount();
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        // Sets the flag on both adapters so they report the same stable-id setting.
        super.setHasStableIds(hasStableIds);
        a_4.setHasStableIds(hasStableIds);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        a_4.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        a_4.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        a_4.onViewRecycled(holder);
    }

    /**
     * Runs at the start of h(), while the inner adapter and observer are still attached; it is
     * empty here.
     */
    protected void e() { /* do nothing */ }

    /**
     * Default routing: removed maps to removed, changed to changed, inserted to inserted, and a
     * full change to notifyDataSetChanged. Subclasses may override these hooks to translate
     * positions before notifying.
     */
    protected void f(int positionStart, int itemCount) {
        notifyItemRangeRemoved(positionStart, itemCount);
    }

    protected void d(int positionStart, int itemCount) {
        notifyItemRangeChanged(positionStart, itemCount);
    }

    protected void e(int positionStart, int itemCount) {
        notifyItemRangeInserted(positionStart, itemCount);
    }

    protected void f() {
        notifyDataSetChanged();
    }
}
