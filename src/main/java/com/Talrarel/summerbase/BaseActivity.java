/*
 * Base for screens: onCreate inflates the layout id a subclass supplies, sets it as content, binds
 * annotated views with ButterKnife, applies the ImmersionBar status-bar setup and then hands over
 * to the subclass's init. Helpers share one ProgressDialog field. The show methods replace it only
 * when none is showing, and dismissDialog, which onDestroy also calls, closes it. EventBus
 * registration is opt-in through initEventBus, and the flag it records decides whether onDestroy
 * unregisters.
 */
package com.Talrarel.summerbase;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.Talrarel.summerbase.Utils.MyToast;
import com.Talrarel.summerbase.Utils.SimpleTitleMenuClickListener;
import com.Talrarel.summerbase.widget.titleview.CommonTitleView;
import com.badoo.mobile.util.WeakHandler;
import com.gyf.immersionbar.ImmersionBar;
import com.zhy.autolayout.AutoLayoutActivity;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends AutoLayoutActivity {
    /**
     * Holds the dialog opened by the showProgressDialog overloads that return nothing; a second
     * call while it is showing keeps the first dialog and its message.
     */
    ProgressDialog dialog;
    protected Activity mActivity;
    protected Context mContext;
    protected ImmersionBar mImmersionBar;
    private View mRootView;
    private MyToast toast = new MyToast();
    public WeakHandler mHandler = new WeakHandler();
    private boolean initEventBus = false;

    public void showToast(String msg) {
        MyToast.setToast(msg);
    }

    public void toast(String msg) {
        MyToast.setToast(msg);
    }

    public void showToast(int id) {
        MyToast.setToast(getResources().getString(id));
    }

    public void showProgressDialog(String message) {
        if (this.dialog == null || !this.dialog.isShowing()) {
            this.dialog = new ProgressDialog(this);
            this.dialog.setMessage(message);
            this.dialog.setCancelable(true);
            this.dialog.show();
        }
    }

    protected void showLoading() {
        showProgressDialog(getResources().getString(R.string.base_waitting));
    }

    protected void dismissLoading() {
        if (this.dialog == null || !this.dialog.isShowing()) {
            return;
        }
        this.dialog.dismiss();
    }

    public void showProgressDialog() {
        if (this.dialog == null || !this.dialog.isShowing()) {
            this.dialog = new ProgressDialog(this);
            this.dialog.setMessage("加载中");
            this.dialog.setCancelable(true);
            this.dialog.show();
        }
    }

    /**
     * Builds the dialog but neither shows nor stores it, so the caller must call show() and
     * dismiss it itself; dismissDialog and onDestroy never reach it.
     */
    public Dialog showProgressDialog(int title, int message) {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getResources().getString(title));
        progressDialog.setMessage(getResources().getString(message));
        progressDialog.setCancelable(true);
        return progressDialog;
    }

    public void dismissDialog() {
        if (this.dialog == null || !this.dialog.isShowing()) {
            return;
        }
        this.dialog.dismiss();
    }

    protected abstract int getContentViewId();

    protected abstract void init(Bundle savedInstanceState);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Both context fields are set before super.onCreate, so they are already non-null while it
        // runs.
        this.mContext = this;
        this.mActivity = this;
        super.onCreate(savedInstanceState);
        // With a null parent the inflater does not apply layout_* attributes set on the layout's
        // root.
        this.mRootView = LayoutInflater.from(this.mContext).inflate(getContentViewId(), null);
        setContentView(this.mRootView);
        // Binding must follow setContentView because the views are looked up in the content just
        // set; init runs last so subclasses see bound views and the status bar already styled.
        ButterKnife.bind(this);
        initImmersion();
        init(savedInstanceState);
    }

    /**
     * EventBus rejects registering the same object twice, so pass true only once; onDestroy checks
     * the stored flag, not the registration itself.
     */
    protected void initEventBus(boolean initEventBus) {
        this.initEventBus = initEventBus;
        if (initEventBus) {
            EventBus.getDefault().register(this);
        }
    }

    protected boolean isImmersionBarEnabled() {
        return true;
    }

    protected void initImmersion() {
        if (isImmersionBarEnabled()) {
            createStatusBarConfig().init();
        }
    }

    protected void initTitleView(View view) {
        ImmersionBar.with(this).titleBar(view).statusBarDarkFont(true).init();
    }

    protected void initTitleViewLeftFinish(CommonTitleView commonTitleView) {
        commonTitleView.setOnTitleMenuClickListener(new SimpleTitleMenuClickListener() {
            @Override
            public void onClickImLeftListener() {
                BaseActivity.this.finish();
            }
        });
    }

    protected boolean isStatusBarDarkFont() {
        return false;
    }

    protected ImmersionBar createStatusBarConfig() {
        // Storing the builder means getStatusBarConfig returns null until initImmersion has run
        // with isImmersionBarEnabled true; override isStatusBarDarkFont for dark status-bar icons.
        this.mImmersionBar = ImmersionBar.with(this).navigationBarColor(R.color.black).statusBarDarkFont(isStatusBarDarkFont());
        return this.mImmersionBar;
    }

    public void startActivity(Class<?> classname) {
        startActivity(new Intent(this, classname));
    }

    @Nullable
    public ImmersionBar getStatusBarConfig() {
        return this.mImmersionBar;
    }

    protected boolean empty(String content) {
        return TextUtils.isEmpty(content);
    }

    protected boolean notEmpty(String content) {
        return !TextUtils.isEmpty(content);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the tracked dialog is closed here, so one still showing does not outlive the
        // activity.
        dismissDialog();
        if (this.initEventBus) {
            EventBus.getDefault().unregister(this);
        }
    }
}
