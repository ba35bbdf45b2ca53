/*
 * Shows the logs returned by app.profile.follows in a LogListAdapter and hands each row's buttons
 * to the QueryFragment found in the same fragment manager. retry builds the request from the
 * stored user id and access token. An error answer or a failure shows errorLayout; any other
 * answer gives the adapter its rows. Because shouldRetryOnActivityCreated returns true, the base
 * class starts retry, and setUserVisibleHint calls retry again while the fragment is resumed.
 */
package com.oblenix.whatsprofile.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.oblenix.whatsprofile.R;
import com.oblenix.whatsprofile.api.ApiCallback;
import com.oblenix.whatsprofile.api.ApiClient;
import com.oblenix.whatsprofile.api.ApiResponse;
import com.oblenix.whatsprofile.country.WpLog;
import com.oblenix.whatsprofile.ui.adapters.LogListAdapter;
import com.oblenix.whatsprofile.view.ProfileView;
import com.oblenix.whatsprofile.vo.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The premium page listing the followed numbers' latest rows. It loads when it opens and each time
 * it is shown; its rows' buttons act through the query page.
 */
public class MyFollowUpsFragment extends BaseFragment implements LogListAdapter.OnLogActionListener {
    /**
     * Set in onAttach by casting the hosting activity to ProfileView; onQuery uses it to change
     * the shown page.
     */
    ProfileView profileView;
    LogListAdapter logListAdapter;

    @BindView(R.id.followUpsLV)
    ListView followUpsLV;

    public static MyFollowUpsFragment newInstance() {
        Bundle args = new Bundle();

        MyFollowUpsFragment fragment = new MyFollowUpsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_follow_ups;
    }

    @Override
    protected void initViews() {
        // The list starts empty, and this page passes true as the adapter's third argument, where
        // QueryFragment passes the negation of hasNetwork().
        logListAdapter = new LogListAdapter(getActivity(), new ArrayList<Log>(), true);
        logListAdapter.setListener(this);
        followUpsLV.setAdapter(logListAdapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.profileView = (ProfileView) context;
        }
    }

    @Override
    protected boolean shouldRetryOnActivityCreated() {
        return true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can arrive before the view exists; the isResumed check keeps retry
        // from touching errorLayout and the list until the fragment is resumed.
        if (isVisibleToUser && isResumed()) {
            retry();
        }
    }

    @Override
    protected void retry() {
        // Hidden at the start of each load and shown again only on an error answer or a failure.
        errorLayout.setVisibility(View.GONE);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", getAppHelper().getUserId());
            jsonObject.put("access_token", getAppHelper().getAccessToken());
        } catch (JSONException e) {
            WpLog.logError(e);
        }
        ApiClient.request("app.profile.follows", jsonObject.toString(), null, new ApiCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                if (response.hasError()) {
                    errorLayout.setVisibility(View.VISIBLE);
                    return;
                }
                // A missing or non-array logs entry leaves the list empty, so the adapter gets no
                // rows.
                JSONArray rows = response.getData().optJSONArray("logs");
                List<Log> logs = new ArrayList<>();
                for (int i = 0; rows != null && i < rows.length(); i++) {
                    logs.add(Log.fromJson(rows.optJSONObject(i)));
                }
                logListAdapter.setLogs(logs);
            }

            @Override
            public void onFailure(Throwable error) {
                WpLog.logError(error);
                errorLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Returns the first QueryFragment among this fragment manager's fragments, or null when there
     * is none.
     */
    private QueryFragment getQueryPage() {
        for (Fragment fragment : getFragmentManager().getFragments()) {
            if (fragment instanceof QueryFragment) {
                return (QueryFragment) fragment;
            }
        }
        return null;
    }

    @Override
    public void onFollow(Log log) {
        // The follow button is hidden on this page: its numbers are followed already.
    }

    @Override
    public void onQuery(Log log) {
        // The page switch comes first; QueryFragment.query then runs the query, and its result row
        // appears in that page's list.
        profileView.showPage(0);
        getQueryPage().onQuery(log);
    }

    @Override
    public void onUserImageClick(Log log) {
        getQueryPage().onUserImageClick(log);
    }

    @Override
    public void onWhatscopeClick() {
        getQueryPage().onWhatscopeClick();
    }
}
