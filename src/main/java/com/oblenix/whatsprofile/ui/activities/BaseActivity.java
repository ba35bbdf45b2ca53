package com.oblenix.whatsprofile.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;
import butterknife.Unbinder;

import com.oblenix.whatsprofile.R;
import com.oblenix.whatsprofile.api.ApiClient;
import com.oblenix.whatsprofile.country.AppPreferences;

import io.realm.Realm;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Base for screens with an optional custom action bar, swipe refresh and retry hooks. Subclasses
 * override only the getters and hooks they need.
 */
public abstract class BaseActivity extends AppCompatActivity
        implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.errorLayout)
    LinearLayout errorLayout;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    private Unbinder unbinder;
    private ImageButton leftButton;
    private TextView titleView;
    private ImageButton rightButton;
    private ImageView centerImage;
    private Realm realm;

    protected AppPreferences getPreferences() {
        return AppPreferences.getInstance(this);
    }

    protected abstract void initViews();

    protected abstract void loadData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A restore from saved state sends the user to a fresh MainActivity. There is no return,
        // so the rest of onCreate still runs.
        if (savedInstanceState != null) {
            redirectToMain();
        }

        // initViews must set the layout before ButterKnife.bind, because errorLayout and
        // refreshLayout are looked up as required views.
        initViews();
        // This Realm is closed in onDestroy and exposed through getRealm.
        realm = Realm.getDefaultInstance();
        ApiClient.setBaseUrl(getString(R.string.api_url));
        unbinder = ButterKnife.bind(this);
        if (shouldShowCustomActionBar())
            setupCustomActionBar();
        // Runs after binding and action bar setup, so loadData can use both. onRetry follows only
        // if the subclass opts in.
        loadData();
        if (shouldRetryOnCreate()) {
            onRetry();
        }
    }

    private void setupCustomActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        View customNav = getLayoutInflater().inflate(R.layout.layout_custom_actionbar, null);
        actionBar.setCustomView(customNav, params);
        Toolbar parent = (Toolbar) customNav.getParent();
        parent.setContentInsetsAbsolute(0, 0);
        titleView = customNav.findViewById(R.id.actionTitle);
        leftButton = customNav.findViewById(R.id.btnLeft);
        rightButton = customNav.findViewById(R.id.btnRight);
        centerImage = customNav.findViewById(R.id.imgActionCenterIV);
        // An icon id of 0 means no icon. The side buttons become INVISIBLE and keep their space,
        // while the center image becomes GONE.
        if (getLeftIconRes() != 0) {
            leftButton.setImageResource(getLeftIconRes());
            Drawable drawableLeft = ContextCompat.getDrawable
                    (this, getLeftIconRes());
            leftButton.setImageDrawable(drawableLeft);
        } else {
            leftButton.setVisibility(View.INVISIBLE);
        }
        if (getRightIconRes() != 0) {
            Drawable drawableRight = ContextCompat.getDrawable
                    (this, getRightIconRes());
            rightButton.setImageDrawable(drawableRight);
        } else {
            rightButton.setVisibility(View.INVISIBLE);
        }
        if (getCenterIconRes() != 0) {
            Drawable drawableCenter = ContextCompat.getDrawable
                    (this, getCenterIconRes());
            centerImage.setImageDrawable(drawableCenter);
        } else {
            centerImage.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(getActionTitle())) {
            titleView.setText(getActionTitle());
        } else {
            titleView.setVisibility(View.GONE);
        }
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onLeftButtonClick();
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRightButtonClick();
            }
        });
    }

    protected String getActionTitle() {
        return "";
    }

    protected boolean shouldShowCustomActionBar() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Subclasses that opt in retry every time the screen returns to the foreground.
        if (shouldRetryOnResume()) {
            onRetry();
        }
    }

    private void redirectToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        // Clears the whole task so the restored back stack is replaced rather than kept.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context so Calligraphy fonts apply to inflated views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @OnClick({R.id.tryAgainButton})
    @Optional
    public void onTryAgainButtonClick() {
        onRetry();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The refresh listener is set here and removed in onStop.
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(null);
        }
    }

    protected Realm getRealm() {
        return realm;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases Realm and the bindings, so getRealm and the bound fields are not usable
        // afterwards.
        if (realm != null) {
            realm.close();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onRefresh() {
    }

    protected int getLeftIconRes() {
        return 0;
    }

    protected int getCenterIconRes() {
        return 0;
    }

    protected int getRightIconRes() {
        return 0;
    }

    protected void onLeftButtonClick() {

    }

    protected void onRightButtonClick() {

    }

    /**
     * Called by the try-again button and by the create and resume hooks when enabled. It does
     * nothing by default.
     */
    public void onRetry() {
    }

    protected boolean shouldRetryOnCreate() {
        return false;
    }

    protected boolean shouldRetryOnResume() {
        return false;

    }
}
