/*
 * Base fragment that inflates the layout named by getLayoutId when that id is nonzero. Once the
 * view exists, it calls initView with that view and then initData, in that order.
 */
package com.privirio.floatingcloudsdk.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Zero means the subclass supplies no layout, and the base Fragment view is used. With the
        // support Fragment that view is null, and then onViewCreated, and with it initView and
        // initData, does not run.
        if (getLayoutId() != 0) {
            return inflater.inflate(getLayoutId(), container, false);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    protected abstract void initView(View view);

    protected abstract void initData();

    public abstract int getLayoutId();
}
