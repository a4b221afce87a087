/*
 * Shows the signed-in driver's account page and routes taps on its rows to other screens.
 * getUserInfo fetches the user record from UrlConstant.GET_USERINFO and fills the name, phone,
 * company, deposit, score, monthly figures and audit-status label. It runs from initData,
 * onResume, each visibility change to shown after the first call, and each PaySuccessEvent. Each
 * successful fetch also writes the head-image URL, needPerfect flag, audit status, deposit and
 * score to MMKV, and ll_driverregister reads those stored values rather than user.
 */
package com.talrarel.redsea.UI.Mine;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.Talrarel.summerbase.BaseFragment;
import com.Talrarel.summerbase.Utils.GsonUtils;
import com.Talrarel.summerbase.Utils.MMKVUtil;
import com.Talrarel.summerbase.Utils.net.bean.RequestBean;
import com.Talrarel.summerbase.Utils.net.bean.ResponseBean;
import com.Talrarel.summerbase.Utils.net.callback.SimpleCallBack;
import com.Talrarel.summerbase.widget.titleview.TestCommonTitleView;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.talrarel.redsea.Base.UrlConstant;
import com.talrarel.redsea.Base.bean.User;
import com.talrarel.redsea.Base.eventBus.PaySuccessEvent;
import com.talrarel.redsea.Base.eventBus.UpdateUserInfo;
import com.talrarel.redsea.MainActivity;
import com.talrarel.redsea.R;
import com.talrarel.redsea.UI.Login.DriverDataActivity;
import com.talrarel.redsea.Utils.Webview.MyWebActivity;
import com.sunfusheng.GlideImageView;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment {
    @BindView(R.id.iv_topbg)
    LinearLayout iv_topbg;

    @BindView(R.id.ll_driverregister)
    LinearLayout ll_driverregister;
    @BindView(R.id.line_driverregister)
    View line_driverregister;

    @BindView(R.id.iv_head)
    GlideImageView iv_head;

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_enterpriseName)
    TextView tv_enterpriseName;
    @BindView(R.id.tv_phone)
    TextView tv_phone;

    @BindView(R.id.tv_monthincome)
    TextView tv_monthincome;
    @BindView(R.id.tv_monthorder)
    TextView tv_monthorder;
    @BindView(R.id.tv_monthweigui)
    TextView tv_monthweigui;

    @BindView(R.id.tv_deposit)
    TextView tv_deposit;
    @BindView(R.id.tv_myscore)
    TextView tv_myscore;
    @BindView(R.id.tv_shenhestatus)
    TextView tv_shenhestatus;
    /**
     * Last record parsed by getUserInfo; null until the first successful response, or after a
     * response that parses to null, and while null a deposit tap does nothing.
     */
    User user;
    /**
     * Only ever goes from 0 to 1, so setUserVisibleHint ignores exactly its first call.
     */
    int visibleHintCalls;
    /**
     * Title bar owned by MainActivity, fetched again on every visibility change after the first.
     */
    TestCommonTitleView titleView;
    @Override
    protected int getContentView() {
        return R.layout.fragment_mine;
    }
    @Override
    protected void initData() {
        // EventBus is turned on before the first fetch; onUpdateUserInfo and PaySuccess below rely
        // on it to receive events.
        initEventBus(true);
        getUserInfo();
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("20220406","isVisibleToUser"+isVisibleToUser);
        // the first call is skipped
        if (visibleHintCalls == 0) {
            visibleHintCalls++;
            return;
        }
        // The cast assumes the host is MainActivity; a null title view means neither the refetch
        // nor the toggle happens.
        titleView=((MainActivity) getActivity()).getTitleView();
        if (titleView==null)
            return;
        if (isVisibleToUser){
            getUserInfo();
            titleView.setVisibility(View.GONE);
        }else{
            titleView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on every resume keeps the figures current after coming back from the screens
        // these rows open.
        getUserInfo();
        Log.d("20220406","onResume");
    }

    @Override
    protected void initImmersion() {
        // Pads the top background layout below the status bar and switches the status-bar icons to
        // dark over it.
        ImmersionBar.with(this)
                .titleBar(iv_topbg)
                .statusBarDarkFont(true)
                .init();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateUserInfo(UpdateUserInfo updateUserInfo) {
        // Type 1 carries a new head-image URL and type 2 a new phone number; any other type is
        // ignored. Only the view changes, so currentheadimg and MMKV keep the old URL until the
        // next fetch.
        if (updateUserInfo.type == 1) {
            iv_head.loadCircle(updateUserInfo.getString(), R.drawable.default_head);
        } else if (updateUserInfo.type == 2) {
            tv_phone.setText(updateUserInfo.getString());
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PaySuccess(PaySuccessEvent paySuccessEvent) {
        // A completed deposit payment changes the deposit, so the whole record is fetched again.
        getUserInfo();
    }
    @OnClick(R.id.rl_personalinfo)
    public void rl_personalinfo() {
        startActivity(AccotunSettingActivity.class);
    }
    @OnClick(R.id.ll_weiguijilu)
    public void ll_weiguijilu() {
        startActivity(WeiGuiJiLuActivity.class);
    }
    @OnClick(R.id.ll_mydeposit)
    public void ll_mydeposit() {
        Intent intent=null;
        // A positive deposit opens ReturnDepActivity, and zero or less opens PayDepActivity. For
        // example, 500 goes to the return screen and 0 to the pay screen, and either way the
        // amount travels as the "deposit" extra.
        if (user!=null)
        {
            if (user.getDeposit()>0){
                intent=new Intent(getActivity(),ReturnDepActivity.class);
            }else{
                intent=new Intent(getActivity(),PayDepActivity.class);
            }
            intent.putExtra("deposit",user.getDeposit());
            startActivity(intent);
        }
    }
    @OnClick(R.id.ll_myscore)
    public void ll_myscore() {
        startActivity(MyScoreActivity.class);
    }
    @OnClick(R.id.ll_myhousekeeper)
    public void ll_myhousekeeper() {
        startActivity(MyHouseKeeperActivity.class);
    }
    @OnClick(R.id.ll_rankinglist)
    public void ll_rankinglist() {
        startActivity(RankingListActivity.class);
    }
    @OnClick(R.id.ll_contactus)
    public void ll_contactus() {
        startActivity(OnlineServiceActivity.class);
    }
    @OnClick(R.id.ll_driverregister)
    public void ll_driverregister() {
        // If needPerfect is true, the data form opens directly. Otherwise stored status 0 shows an
        // under-review toast and 1 an already-approved toast. Status 2 (rejected) opens a confirm
        // popup with the audit remark and a button to the form; any other status does nothing.
        if (MMKVUtil.getBoolean("needPerfect")){
            startActivity(DriverDataActivity.class);
        }else{
            if (MMKVUtil.getBoolean("needPerfect")){
                return;
            }
            if (MMKVUtil.getInt("needPerfectstatus")==0){
                showToast("资料审核中,请耐心等候");
            }else if (MMKVUtil.getInt("needPerfectstatus")==1){
                showToast("资料已审核通过,请勿重复提交");
            }else if (MMKVUtil.getInt("needPerfectstatus")==2){
                // Back press closes the popup but a tap outside does not. The remark is blank if
                // no user has been loaded yet.
                new XPopup.Builder(mContext).dismissOnBackPressed(true)
                        .dismissOnTouchOutside(false)
                        .asConfirm("提示", user == null ? "" : user.getAuditRemark(), "取消", "完善资料",
                                new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        startActivity(DriverDataActivity.class);
                                    }
                                }, new OnCancelListener() {
                                    @Override
                                    public void onCancel() {

                                    }
                                }, true,R.layout.pop_tip)
                        .show();
            }
        }


    }
    @OnClick(R.id.ll_aboutus)
    public void ll_aboutus() {
        startActivity(AboutUsActivity.class);
    }
    @OnClick(R.id.ll_tuiguang)
    public void ll_tuiguang() {
    // Opens the promotion-invitation page in the in-app web screen under that title.
    String url="https://app.example/extension/extension.html";
    MyWebActivity.startActivity(getActivity(),"推广邀请",url);
    }
    @OnClick(R.id.ll_customerservice)
    public void ll_customerservice() {
        //客服中心
        String appId = "YOUR_WECHAT_APP_ID";
        // Customer service is a page of a WeChat mini program opened through the WeChat SDK; in
        // that SDK, miniprogramType 0 selects the release build.
        IWXAPI api = WXAPIFactory.createWXAPI(getContext(), appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
        req.path = "/pages/mine/contact";  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }
    /**
     * On error only the server message is toasted, leaving user and every view unchanged; views
     * are touched only on success.
     */
    public void getUserInfo() {
        RequestBean request = new RequestBean(UrlConstant.GET_USERINFO, 2000);
        request.setCallback(new SimpleCallBack() {
            @Override
            public void onSuccess(ResponseBean bean) {
                // Only status 1 is applied; any other status is dropped silently and the page
                // keeps its earlier values.
                if (bean.getStatus() == 1) {
                    user = GsonUtils.fromJson(bean.getResult(), User.class);
                    if (user == null) {
                        return;
                    }
                    if (!empty(user.getHeadImage())) {
                        // currentheadimg remembers the URL last loaded here, so the image reloads
                        // only when the URL changes. The URL is stored either way, and an empty
                        // URL stores an empty string without clearing the image.
                        if (!currentheadimg.equals(user.getHeadImage())) {
                            currentheadimg = user.getHeadImage();
                            iv_head.loadCircle(user.getHeadImage(), R.drawable.default_head);
                        }
                        MMKVUtil.putString("headimgurl", user.getHeadImage());
                    } else {
                        MMKVUtil.putString("headimgurl", "");
                    }
                    // Full-time users get no driver-registration row or divider; all other users
                    // see both.
                    if (user.isFullTime())
                    {
                        line_driverregister.setVisibility(View.GONE);
                        ll_driverregister.setVisibility(View.GONE);
                    }else{
                        line_driverregister.setVisibility(View.VISIBLE);
                        ll_driverregister.setVisibility(View.VISIBLE);
                    }
                    MMKVUtil.putBoolean("needPerfect",user.getNeedPerfect());
                    // The status is stored and shown only when no profile completion is needed.
                    // Otherwise the label and stored status keep their earlier values. Status 0
                    // shows under review in grey-blue, 1 approved in green and 2 rejected in red;
                    // other values leave the label as it was.
                    if (!user.getNeedPerfect()){
                        MMKVUtil.putInt("needPerfectstatus",user.getStatus());
                        if (user.getStatus()==0){
                            tv_shenhestatus.setText("审核中");
                            tv_shenhestatus.setTextColor(0xff3c5266);
                        }else if (user.getStatus()==1){
                            tv_shenhestatus.setText("审核通过");
                            tv_shenhestatus.setTextColor(0xff32cd32);
                        }
                        else if (user.getStatus()==2){
                            tv_shenhestatus.setText("审核驳回");
                            tv_shenhestatus.setTextColor(0xFFFF0000);
                        }
                    }
                    MMKVUtil.putInt("deposit",user.getDeposit());
                    // Name, phone and company are overwritten only when non-empty, so a blank
                    // value keeps whatever was shown before.
                    if (!empty(user.getName())) {
                        tv_name.setText(user.getName());
                    }
                    if (!empty(user.getPhone())) {
                        tv_phone.setText(user.getPhone());
                    }
                    if (!empty(user.getEnterpriseName())) {
                        tv_enterpriseName.setText(user.getEnterpriseName());
                    }
                    // Deposit and score get unit suffixes: a deposit of 500 shows "500元" and a
                    // score of 90 shows "90分". The three monthly counts below are plain numbers.
                    tv_deposit.setText(user.getDeposit()+"元");
                    tv_myscore.setText(user.getMonthScore()+"分");
                    MMKVUtil.putInt("score",user.getMonthScore());
                    tv_monthincome.setText(""+user.getMonthCommission());
                    tv_monthorder.setText(""+user.getMonthOrderNumber());
                    tv_monthweigui.setText(""+user.getViolationNumber());

                }
            }

            @Override
            public void onError(ResponseBean bean) {
                showToast(bean.getMessage());
            }
        });
        request.request();
    }
    /**
     * Starts empty, so the first non-empty URL always loads; it is never null, so the equals call
     * in getUserInfo cannot throw.
     */
    String currentheadimg = "";
}
