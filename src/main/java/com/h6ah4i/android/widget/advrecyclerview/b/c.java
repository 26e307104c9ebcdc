package com.h6ah4i.android.widget.advrecyclerview.b;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.cd;
import android.support.v7.widget.dc;
import android.view.ViewGroup;

// Adapter that forwards all calls and change notifications to a wrapped adapter.
public class c extends cd {

    private cd a_4;
    private d b;

    public c(cd adapter) {
        this.a_4 = adapter;
        this.b = new d(this);

        this.a_4.a(this.b);
        super.a(this.a_4.e_());
    }

    public cd i() {
        return a_4;
    }

    public void h() {
        e();

        if ((a_4 != null) && (b != null)) {
            a_4.b(b);
        }

        a_4 = null;
        b = null;
    }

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
    public dc a(ViewGroup parent, int viewType) {
        return a_4.a(parent, viewType);
    }

    @Override
    public void a(dc holder, int position) {
        a_4.a(holder, position);
    }

    @Override
    public void a(RecyclerView recyclerView) {
        a_4.a(recyclerView);
    }

    @Override
    public void b(RecyclerView recyclerView) {
        a_4.b(recyclerView);
    }

    @Override
    public int a(int position) {
        return a_4.a(position);
    }

    @Override
    public long b(int position) {
        return a_4.b(position);
    }

    @Override
    public int a() {
        return a_4.a();
    }

    @Override
    public void a(boolean hasStableIds) {
        super.a(hasStableIds);
        a_4.a(hasStableIds);
    }

    @Override
    public void c(dc holder) {
        a_4.c(holder);
    }

    @Override
    public void d(dc holder) {
        a_4.d(holder);
    }

    @Override
    public void a(dc holder) {
        a_4.a(holder);
    }

    protected void e() { /* do nothing */ }

    protected void f(int positionStart, int itemCount) {
        c(positionStart, itemCount);
    }

    protected void d(int positionStart, int itemCount) {
        a_(positionStart, itemCount);
    }

    protected void e(int positionStart, int itemCount) {
        b_(positionStart, itemCount);
    }

    protected void f() {
        d();
    }
}
