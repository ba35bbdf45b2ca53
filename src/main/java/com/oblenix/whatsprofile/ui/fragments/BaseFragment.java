package com.oblenix.whatsprofile.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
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

import io.realm.Realm;

/**
 * Subclasses give the layout and view setup. onCreateView(...) inflates, binds and opens the realm before
 * initViews(), so initViews() can use bound fields and getRealm().
 */
public abstract class BaseFragment extends Fragment {
    private Unbinder unbinder;
    private Realm realm;

    @BindView(com.oblenix.whatsprofile.R.id.errorLayout)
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(getLayoutId(), container, false);

        unbinder = ButterKnife.bind(this, fragmentView);
        // Realm instance lives as long as the fragment's view
        realm = Realm.getDefaultInstance();

        initViews();

        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Off by default; a subclass opts in to having retry() called from onActivityCreated(...).
        if (shouldRetryOnActivityCreated()) {
            retry();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Both are set only in onCreateView(...), so these checks cover onDestroyView() running when no view was created.
        if (realm != null) {
            realm.close();
        }

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    protected AppPreferences getAppHelper() {
        return AppPreferences.getInstance(getActivity());
    }

    /**
     * Null before onCreateView(...) has run; after onDestroyView() it returns the instance that was closed.
     */
    protected Realm getRealm() {
        return realm;
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected boolean shouldRetryOnActivityCreated() {
        return false;
    }

    protected void retry() {
    }
}
