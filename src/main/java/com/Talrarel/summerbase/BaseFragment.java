/*
 * Base for fragments that keeps one inflated view per instance: onCreateView inflates the subclass
 * layout once, binds it with ButterKnife and detaches it from any old parent, while onDestroyView
 * unbinds and cancels up to two pending xUtils requests. onViewCreated runs initImmersion and
 * initData only the first time, so a view returned from the back stack keeps its state without
 * reloading. The context comes from onAttach and the activity from onCreate, which also passes the
 * saved state to the receiveArguments hook. Two loading UIs coexist, a tracked ProgressDialog and
 * a lazily built QMUI tip dialog, each with its own dismiss method.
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
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.Talrarel.summerbase.Utils.MyToast;
import com.gyf.immersionbar.ImmersionBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;

public abstract class BaseFragment extends Fragment {
    /**
     * Subclasses put in-flight xUtils requests here so onDestroyView can cancel them when the view
     * goes away.
     */
    protected Callback.Cancelable cancelable;
    protected Callback.Cancelable cancelable2;
    ProgressDialog dialog;
    /**
     * Set on the first onViewCreated and never reset, which limits setup to once per fragment
     * instance.
     */
    private boolean isInit;
    protected QMUITipDialog loadingDialog;
    protected Activity mActivity;
    protected Context mContext;
    protected ImmersionBar mImmersionBar;
    private Unbinder unbinder;
    private View viewContent;
    private boolean initEventBus = false;
    private MyToast toast = new MyToast();

    protected abstract int getContentView();

    protected abstract void initData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    protected ImmersionBar getStatusBarConfig() {
        return this.mImmersionBar;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity is read here, after attach, so mActivity stays null until onCreate; the
        // ProgressDialog helpers build their dialogs with it and must be called afterwards.
        this.mActivity = getActivity();
        receiveArguments(savedInstanceState);
    }

    public void showToast(String msg) {
        MyToast.setToast(msg);
    }

    public void showToast(int id) {
        MyToast.setToast(getResources().getString(id));
    }

    public void toast(String msg) {
        MyToast.setToast(msg);
    }

    public void showProgressDialog(String message) {
        if (this.dialog == null || !this.dialog.isShowing()) {
            this.dialog = new ProgressDialog(this.mActivity);
            this.dialog.setMessage(message);
            this.dialog.setCancelable(true);
            this.dialog.show();
        }
    }

    public void showProgressDialog() {
        if (this.dialog == null || !this.dialog.isShowing()) {
            this.dialog = new ProgressDialog(this.mActivity);
            this.dialog.setMessage("加载中");
            this.dialog.setCancelable(true);
            this.dialog.show();
        }
    }

    public Dialog showProgressDialog(int title, int message) {
        ProgressDialog progressDialog = new ProgressDialog(this.mActivity);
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

    public void startActivity(Class<?> classname) {
        startActivity(new Intent(getActivity(), classname));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is created once per fragment instance and reused when the view is
        // re-created, for example on return from the back stack; onDestroyView unbound it, so it
        // is bound again.
        if (this.viewContent == null) {
            this.viewContent = inflater.inflate(getContentView(), container, false);
        }
        if (this.unbinder == null) {
            this.unbinder = ButterKnife.bind(this, this.viewContent);
        }
        // the cached view may still be attached to a previous container
        ViewGroup parent = (ViewGroup) this.viewContent.getParent();
        if (parent != null) {
            parent.removeView(this.viewContent);
        }
        return this.viewContent;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Example: fragment A is replaced by B and then popped back; onCreateView returns the
        // cached view and onViewCreated runs again, but isInit is already true, so initData is not
        // called a second time.
        if (!this.isInit) {
            this.isInit = true;
            initImmersion();
            initData();
        }
    }

    protected void initEventBus(boolean initEventBus) {
        this.initEventBus = initEventBus;
        if (initEventBus) {
            EventBus.getDefault().register(this);
        }
    }

    protected void initImmersion() {
        if (isStatusBarEnabled()) {
            statusBarConfig().init();
        }
    }

    /**
     * Status-bar setup is off by default here, unlike BaseActivity; override to return true so
     * initImmersion applies statusBarConfig.
     */
    public boolean isStatusBarEnabled() {
        return false;
    }

    public ImmersionBar statusBarConfig() {
        // fitsSystemWindows pads the content below the white status bar, and keyboardEnable has
        // ImmersionBar adjust the layout when the soft keyboard opens.
        this.mImmersionBar = ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(statusBarDarkFont()).statusBarColor("#ffffff").keyboardEnable(true);
        return this.mImmersionBar;
    }

    protected boolean statusBarDarkFont() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // EventBus registration lasts for the fragment rather than its view, so it is undone here
        // and not in onDestroyView.
        if (this.initEventBus) {
            EventBus.getDefault().unregister(this);
        }
    }

    protected void receiveArguments(Bundle savedInstanceState) {
    }

    @Override
    public void onDestroyView() {
        if (this.unbinder != null) {
            this.unbinder.unbind();
            this.unbinder = null;
        }
        if (this.cancelable != null) {
            this.cancelable.cancel();
        }
        if (this.cancelable2 != null) {
            this.cancelable2.cancel();
        }
        super.onDestroyView();
    }

    /**
     * Null before the first onCreateView; afterwards the same view is returned for the fragment's
     * whole life.
     */
    public View getRootView() {
        return this.viewContent;
    }

    protected void showLoading() {
        showLoading(this.mContext.getResources().getString(R.string.base_waitting));
    }

    protected void showLoading(String tip) {
        // The tip dialog is built once and reused, so its text stays the tip passed on the first
        // call; mContext must already be set by onAttach.
        if (this.loadingDialog == null) {
            this.loadingDialog = new QMUITipDialog.Builder(this.mContext).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord(tip).create();
        }
        this.loadingDialog.show();
    }

    protected void dismissLoading() {
        if (this.loadingDialog == null || !this.loadingDialog.isShowing()) {
            return;
        }
        this.loadingDialog.dismiss();
    }

    protected boolean empty(String content) {
        return TextUtils.isEmpty(content);
    }

    protected boolean notEmpty(String content) {
        return !TextUtils.isEmpty(content);
    }
}
