package com.oblenix.whatsprofile.ui.fragments;

import android.os.Bundle;
import android.support.v4.a.h;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;
import butterknife.Unbinder;

import com.oblenix.whatsprofile.country.AppPreferences;

import io.realm.o;

/**
 * Subclasses give the layout and view setup. a(...) inflates, binds and opens the realm before
 * initViews(), so initViews() can use bound fields and getRealm().
 */
public abstract class BaseFragment extends h {
    private Unbinder unbinder;
    private o realm;

    @BindView
    LinearLayout errorLayout;

    /**
     * Marked optional so layouts without a tryAgainButton still bind; the binding then attaches no
     * listener.
     */
    @Optional
    @OnClick
    public void onTryAgainButtonClick() {
        retry();
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(getLayoutId(), container, false);

        unbinder = ButterKnife.a(this, fragmentView);
        // Realm instance lives as long as the fragment's view
        realm = o.k();

        initViews();

        return fragmentView;
    }

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
        // Off by default; a subclass opts in to having retry() called from d(...).
        if (shouldRetryOnResume()) {
            retry();
        }
    }

    @Override
    public void u() {
        super.u();

        // Both are set only in a(...), so these checks cover u() running when no view was created.
        if (realm != null) {
            realm.close();
        }

        if (unbinder != null) {
            unbinder.a();
        }
    }

    protected AppPreferences getAppHelper() {
        return AppPreferences.getInstance(k());
    }

    /**
     * Null before a(...) has run; after u() it returns the instance that was closed.
     */
    protected o getRealm() {
        return realm;
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected boolean shouldRetryOnResume() {
        return false;
    }

    protected void retry() {
    }
}
