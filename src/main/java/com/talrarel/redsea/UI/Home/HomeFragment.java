/*
 * Drives a home screen that fills an advert banner, a two-slot announcement preview and a monthly
 * order summary from three network requests, and opens related screens from its tiles. initData
 * sets up the banner and then fires the advert, home-data and announcement requests, and
 * pull-to-refresh repeats that same sequence. Results are kept in fields: newannouncementList
 * feeds the announcement click handlers, while homeData plus the currentmonth flag feed
 * setHomeData, which the month tabs call again without a new request. onResume and onPause start
 * and stop banner auto-scrolling, and coming back from the task screen with result code 101
 * reloads the home data.
 */
package com.talrarel.redsea.UI.Home;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.Talrarel.summerbase.BaseFragment;
import com.Talrarel.summerbase.Utils.DateUtil;
import com.Talrarel.summerbase.Utils.GsonUtils;
import com.Talrarel.summerbase.Utils.JsonUtil;
import com.Talrarel.summerbase.Utils.net.bean.RequestBean;
import com.Talrarel.summerbase.Utils.net.bean.ResponseBean;
import com.Talrarel.summerbase.Utils.net.callback.SimpleCallBack;
import com.Talrarel.summerbase.Utils.net.parse.WyParseListCallBack;
import com.Talrarel.summerbase.widget.bannerview.ConvenientBanner;
import com.Talrarel.summerbase.widget.bannerview.holder.CBViewHolderCreator;
import com.Talrarel.summerbase.widget.bannerview.listener.OnItemClickListener;
import com.Talrarel.summerbase.widget.bannerview.transforms.DefaultTransformer;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.talrarel.redsea.Base.UrlConstant;
import com.talrarel.redsea.Base.bean.Advert;
import com.talrarel.redsea.Base.bean.AdvertPage;
import com.talrarel.redsea.Base.bean.AdvertWrapper;
import com.talrarel.redsea.Base.bean.Announcement;
import com.talrarel.redsea.Base.bean.HomeData;
import com.talrarel.redsea.MyApplication;
import com.talrarel.redsea.R;
import com.talrarel.redsea.UI.Login.DriverDataActivity;
import com.talrarel.redsea.Utils.View.NetworkImageHolderView;
import com.talrarel.redsea.Utils.Webview.MyWebActivity;
import com.sunfusheng.GlideImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Selects which figures setHomeData shows: true for the current month, false for last month.
     * It starts true and is also passed on to the income detail screen.
     */
    boolean currentmonth = true;

    /**
     * Confirm opens the driver data screen; the cancel listener has no action.
     */
    public void showCompleteDataPop(String content, String btntext) {
        new XPopup.Builder(mContext)
                .asConfirm("提示", content
                        , "取消", btntext,
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                startActivity(DriverDataActivity.class);
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {
                            }
                        }, false, R.layout.pop_tip)
                .show();
    }

    /**
     * Uses the same dialog layout as showCompleteDataPop, but both listeners are empty and true is
     * passed where that method passes false.
     */
    public void wait(String content, String btntext) {
        new XPopup.Builder(mContext)
                .asConfirm("提示", content
                        , "取消", btntext,
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {
                            }
                        }, true, R.layout.pop_tip)
                .show();
    }

    /**
     * Whole announcement section; it is hidden when the announcement request returns an empty
     * list.
     */
    @BindView(R.id.ll_anno)
    LinearLayout ll_anno;
    @BindView(R.id.ll_gonggao)
    LinearLayout ll_gonggao;


    /**
     * Slot 1 views, filled from the first announcement.
     */
    @BindView(R.id.iv_img1)
    GlideImageView iv_img1;
    @BindView(R.id.tv_title1)
    TextView tv_title1;
    @BindView(R.id.tv_authorandtime1)
    TextView tv_authorandtime1;
    @BindView(R.id.ll_gonggao1)
    LinearLayout ll_gonggao1;


    /**
     * Slot 2 views, filled from the second announcement.
     */
    @BindView(R.id.iv_img2)
    GlideImageView iv_img2;
    @BindView(R.id.tv_title2)
    TextView tv_title2;
    @BindView(R.id.tv_authorandtime2)
    TextView tv_authorandtime2;
    @BindView(R.id.ll_gonggao2)
    LinearLayout ll_gonggao2;

    /**
     * Badge with the assigned order count; hidden when the count is zero or no home data was
     * parsed.
     */
    @BindView(R.id.tv_unread)
    TextView tv_unread;

    /**
     * Month statistics, written only by setHomeData.
     */
    @BindView(R.id.tv_ordernumber)
    TextView tv_ordernumber;
    @BindView(R.id.tv_ordermil)
    TextView tv_ordermil;
    @BindView(R.id.tv_orderincome)
    TextView tv_orderincome;
    /**
     * The month tab handlers swap this background to mark the selected tab.
     */
    @BindView(R.id.ll_monthdata)
    LinearLayout ll_monthdata;


    @OnClick(R.id.ll_myorder)
    public void ll_myorder() {
        Intent intent = new Intent(getActivity(), MyTaskActivity.class);
        // Request code 101 is matched in onActivityResult, which reloads home data only if this
        // screen also returns result code 101.
        startActivityForResult(intent, 101);
    }

    @OnClick(R.id.ll_Statistics)
    public void ll_Statistics() {
        startActivity(YeJiCountsActivity.class);
    }

    @OnClick(R.id.ll_myevaluation)
    public void ll_myevaluation() {
        startActivity(new Intent(getActivity(), MyEvaluationActivity.class));
    }

    @OnClick(R.id.ll_OperationNote)
    public void ll_OperationNote() {
        startActivity(new Intent(getActivity(), CaoZuoShouCeActivity.class));
    }

    @OnClick(R.id.ll_income)
    public void ll_income() {
        Intent intent = new Intent(getActivity(), InComeDetailActivity.class);
        // Passes whichever month tab is selected at the moment of the click.
        intent.putExtra("currentmonth", currentmonth);
        startActivity(intent);
    }

    @OnClick(R.id.tv_lately)
    public void tv_lately() {
        // Selects current-month figures and redraws from the cached homeData; no request is sent.
        currentmonth = true;
        setHomeData();
        ll_monthdata.setBackground(getActivity().getDrawable(R.drawable.lately));

    }

    @OnClick(R.id.tv_now)
    public void tv_now() {
        // Selects last-month figures, again redrawn only from the cached homeData.
        currentmonth = false;
        setHomeData();
        ll_monthdata.setBackground(getActivity().getDrawable(R.drawable.now));
    }

    @OnClick(R.id.ll_gonggao)
    public void ll_gonggao() {
        startActivity(new Intent(getActivity(), AnnouncementActivity.class));
    }

    @OnClick(R.id.ll_gonggao1)
    public void ll_gonggao1() {
        // Guards clicks made before announcements load or when the list is empty; slot 1 always
        // maps to index 0.
        if (newannouncementList.size() > 0) {
            Intent intent = new Intent(mContext, AnnoDetailActivity.class);
            intent.putExtra("caozuoshouceflag", false);
            // Only the announcement id is sent, under the "data" key.
            intent.putExtra("data", newannouncementList.get(0).getId());
            startActivity(intent);
        }
    }

    @OnClick(R.id.ll_gonggao2)
    public void ll_gonggao2() {
        // Slot 2 needs at least two announcements, since it reads index 1.
        if (newannouncementList.size() > 1) {
            Intent intent = new Intent(mContext, AnnoDetailActivity.class);
            intent.putExtra("caozuoshouceflag", false);
            intent.putExtra("data", newannouncementList.get(1).getId());
            startActivity(intent);
        }
    }

    @BindView(R.id.advert_banner)
    ConvenientBanner<Advert> mAdvertBanner;

    /**
     * Creates a fresh NetworkImageHolderView for each banner page.
     */
    protected CBViewHolderCreator<NetworkImageHolderView> cbViewHolderCreator = new CBViewHolderCreator<NetworkImageHolderView>() {
        @Override
        public NetworkImageHolderView createHolder() {
            return new NetworkImageHolderView();
        }
    };

    /**
     * Starts empty so the slot click handlers work before the first response; each successful load
     * replaces it outright.
     */
    List<Announcement> newannouncementList = new ArrayList<>();

    /**
     * Replaced by the parsed response on status 1; the result may be null, which is why
     * setHomeData and the badge code check it.
     */
    HomeData homeData = new HomeData();

    @Override
    protected int getContentView() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initData() {
        // The banner is configured before the advert request so the response has pages to fill.
        initAdvertBanner();

        getAdvertData();

        getHomeData();

        getAnnouncementList();

        // Refresh repeats the same four steps; only getHomeData finishes the refresh, so the
        // spinner stops when home data answers, whatever the other two requests do.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initAdvertBanner();

                getAdvertData();

                getHomeData();

                getAnnouncementList();
            }
        });
    }

    private void initAdvertBanner() {
        // Starts with no data; refreshAdData and the pageType 0 branch supply the pages later.
        mAdvertBanner.setPages(
                cbViewHolderCreator,
                null);
        mAdvertBanner.setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused});
        //设置指示器的方向居中
        mAdvertBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        mAdvertBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Ignores clicks while the banner holds no adverts.
                if (mAdvertBanner.getDatas() == null
                        || mAdvertBanner.getDatas().size() == 0) {
                    return;
                }

                Advert adBean = mAdvertBanner.getDatas().get(position);
                String clickUrl = adBean.getClickUrl();
                // Adverts without a click URL do nothing; with one, auto-scroll stops before the
                // web screen opens and onResume restarts it on return.
                if (notEmpty(clickUrl)) {
                    mAdvertBanner.stopTurning();
                    MyWebActivity.startActivity(mContext, adBean.getTitle(), clickUrl);
                }
            }
        });
        mAdvertBanner.setCanLoop(true);
        mAdvertBanner.getViewPager().setPageTransformer(true, new DefaultTransformer());
        //开始自动轮播
        mAdvertBanner.startTurning(8000);
    }


    @Override
    public void onResume() {
        super.onResume();
        if (mAdvertBanner != null) {
            // 开始自动翻页
            mAdvertBanner.startTurning(8000);
            // Refreshes the pages after returning, using the data the banner already holds.
            mAdvertBanner.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAdvertBanner != null) {
            // 停止自动翻页
            mAdvertBanner.stopTurning();
        }
    }

    /**
     * A non-empty list replaces the banner data and shows it; null or empty hides the banner, so a
     * response with no wrappers leaves it GONE.
     */
    protected void refreshAdData(List<Advert> datas) {
        if (mAdvertBanner != null) {
            if (datas != null && datas.size() > 0) {
                mAdvertBanner.notifyDataSetChanged(datas);
                mAdvertBanner.setVisibility(View.VISIBLE);
            } else {
                mAdvertBanner.setVisibility(View.GONE);
            }
        }
    }


    public void getAdvertData() {
        // Uses 2000 as its second argument, the same value getHomeData passes; the announcement
        // request passes 2001.
        RequestBean requestBean = new RequestBean(UrlConstant.GET_ADVERT, 2000);
        requestBean.setCallback(new WyParseListCallBack<AdvertWrapper>(AdvertWrapper.class) {
            @Override
            public void onSuccess(ResponseBean responseBean, List<AdvertWrapper> advertWrappers) {
                // An empty or null response returns before controlAd.clear(), so the previous
                // cache survives in that case.
                if (advertWrappers == null || advertWrappers.size() <= 0) {
                    refreshAdData(null);
                    return;
                }

                // Both lists are rebuilt on every response.
                List<Advert> deviceAd = new ArrayList<>();
                List<Advert> meAd = new ArrayList<>();

                //缓存遍历方便拿，会覆盖只存当前版
                MyApplication.controlAd.clear();

                // Each wrapper is routed by its pageType: 0 and 1 both feed deviceAd, 3 feeds
                // meAd, and 2 feeds the shared controlAd cache. The banner gets deviceAd in the
                // pageType 0 branch and is told again when pageType 1 adds to that list.
                for (int i = 0; i < advertWrappers.size(); i++) {
                    // Example: a pageType 0 wrapper with two pages of three adverts, then a
                    // pageType 1 wrapper with one page of two, leaves deviceAd with 6 items when
                    // it goes to the banner and 8 after the second notify.
                    int pageType = advertWrappers.get(i).getPageType();
                    if (pageType == 0) {
                        List<AdvertPage> pages = advertWrappers.get(i).getPointTypeList();
                        if (pages != null && pages.size() > 0) {
                            for (int j = 0; j < pages.size(); j++) {
                                deviceAd.addAll(pages.get(j).getAdvertList());
                            }
                            // If no pageType 0 wrapper has pages, this response never hands
                            // adverts to the banner or changes its visibility.
                            refreshAdData(deviceAd);
                            mAdvertBanner.setPages(cbViewHolderCreator, deviceAd);
                        }
                    } else if (pageType == 1) {

                        List<AdvertPage> pages = advertWrappers.get(i).getPointTypeList();
                        if (pages != null && pages.size() > 0) {
                            for (int j = 0; j < pages.size(); j++) {
                                deviceAd.addAll(pages.get(j).getAdvertList());
                            }
                            // Adds to the same deviceAd list given to setPages; if a pageType 1
                            // wrapper comes before the pageType 0 one, its adverts are already in
                            // the list when that branch hands it over.
                            mAdvertBanner.notifyDataSetChanged();
                        }
                    } else if (pageType == 3) {

                        List<AdvertPage> pages = advertWrappers.get(i).getPointTypeList();
                        if (pages != null && pages.size() > 0) {
                            for (int j = 0; j < pages.size(); j++) {
                                meAd.addAll(pages.get(j).getAdvertList());
                            }
                        }
                    } else if (pageType == 2) {

                        List<AdvertPage> pages = advertWrappers.get(i).getPointTypeList();
                        if (pages != null && pages.size() > 0) {
                            for (int j = 0; j < pages.size(); j++) {
                                // controlAd was cleared before the loop, so it ends up holding
                                // only this response's pageType 2 adverts.
                                MyApplication.controlAd.addAll(pages.get(j).getAdvertList());
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(ResponseBean responseBean) {
                // Failures only show the server's message; the banner keeps whatever it had.
                toast(responseBean.getMessage());
            }
        }).request();
    }


    public void getAnnouncementList() {
        Map<String, Object> map = new HashMap<>();
        // Asks for page 1 with 10 items, though at most the first two are shown.
        map.put("pageNo", 1);
        map.put("pageNum", 10);
        String phoneJson = JsonUtil.toJSONString(map);
        RequestBean requestBean = new RequestBean(UrlConstant.POST_ANNOUNCEMENT_LIST, 2001).setBodyContent(phoneJson);
        requestBean.setCallback(new SimpleCallBack() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                // Replaces the list the click handlers read, so slot clicks always target the
                // latest response.
                newannouncementList = GsonUtils.fromJsonArray(responseBean.getResult(), Announcement.class);

                // An empty list hides the whole section and leaves the old slot texts as they
                // were.
                if (newannouncementList.size() == 0) {
                    ll_anno.setVisibility(View.GONE);
                    return;
                }

                if (newannouncementList.size() > 0) {
                    ll_anno.setVisibility(View.VISIBLE);
                    ll_gonggao1.setVisibility(View.VISIBLE);
                    tv_title1.setText(newannouncementList.get(0).getTitle());
                    // Author, four spaces, then the creation time formatted by DateUtil.
                    tv_authorandtime1.setText(newannouncementList.get(0).getAuthor() + "    "
                            + DateUtil.getDateTime2(newannouncementList.get(0).getCreateTime()));

                    // Announcements without a cover hide the image instead of loading an empty
                    // URL.
                    if (empty(newannouncementList.get(0).getCoverUrl())) {
                        iv_img1.setVisibility(View.GONE);
                    } else {
                        iv_img1.setVisibility(View.VISIBLE);
                        iv_img1.load(newannouncementList.get(0).getCoverUrl());
                    }
                }

                if (newannouncementList.size() >= 2) {
                    // The full-list entry is shown only when there are two or more announcements.
                    ll_gonggao.setVisibility(View.VISIBLE);
                    ll_gonggao2.setVisibility(View.VISIBLE);
                    tv_title2.setText(newannouncementList.get(1).getTitle());
                    tv_authorandtime2.setText(newannouncementList.get(1).getAuthor() + "    "
                            + DateUtil.getDateTime2(newannouncementList.get(1).getCreateTime()));
                    if (empty(newannouncementList.get(1).getCoverUrl())) {
                        iv_img2.setVisibility(View.GONE);
                    } else {
                        iv_img2.setVisibility(View.VISIBLE);
                        iv_img2.load(newannouncementList.get(1).getCoverUrl());
                    }
                } else {
                    // With exactly one announcement the second slot is hidden, and the full-list
                    // entry keeps its earlier visibility.
                    ll_gonggao2.setVisibility(View.GONE);
                }
            }

            // Failures are ignored, so the previous announcements stay on screen.
            @Override
            public void onError(ResponseBean responseBean) {
            }
        }).request();
    }


    public void getHomeData() {
        RequestBean requestBean = new RequestBean(UrlConstant.GET_HOME_DATA, 2000);
        requestBean.setCallback(new SimpleCallBack() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                // The refresh is finished on both success and error, so the spinner stops whatever
                // the outcome.
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh();//传入false表示刷新失败
                }

                // Any status other than 1 keeps the previous homeData and figures, though the
                // refresh is still finished.
                if (responseBean.getStatus() == 1) {
                    homeData = GsonUtils.fromJson(responseBean.getResult(), HomeData.class);

                    // Example: an assigned count of 3 shows the badge with "3"; a count of 0 hides
                    // it.
                    if (homeData != null && homeData.getAssignOrderNumber() != 0) {
                        tv_unread.setVisibility(View.VISIBLE);
                        tv_unread.setText("" + homeData.getAssignOrderNumber());
                    } else {
                        tv_unread.setVisibility(View.GONE);
                    }

                    setHomeData();
                }
            }

            @Override
            public void onError(ResponseBean responseBean) {
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh();//传入false表示刷新失败
                }

                // Error path also closes any loading dialog.
                dismissDialog();
            }
        }).request();
    }

    /**
     * Reads only the cached homeData; with currentmonth true and a current-month mileage of 120,
     * the mileage view shows "120km".
     */
    public void setHomeData() {
        if (homeData != null) {
            if (currentmonth) {
                tv_ordernumber.setText("" + homeData.getCurrentMonthOrderNumber());
                tv_ordermil.setText(homeData.getCurrentMonthMileage() + "km");
                tv_orderincome.setText(homeData.getCurrentMonthMoney() + "元");
            } else {
                tv_ordernumber.setText("" + homeData.getLastMonthOrderNumber());
                tv_ordermil.setText(homeData.getLastMonthMileage() + "km");
                tv_orderincome.setText(homeData.getLastMonthMoney() + "元");
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must be 101 to trigger the reload.
        if (requestCode == 101 && resultCode == 101) {
            getHomeData();
        }
    }
}
