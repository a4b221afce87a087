/*
 * Shows one announcement or one manual entry fetched by id from the server. init reads the id from
 * the launching Intent, trying the "notifyId" extra first and then "data", and closes the screen
 * if neither is set. The boolean extra "caozuoshouceflag" then decides which detail request runs.
 * Both requests fill the same title, time and rich-text views from an Announcement result,
 * decoding its Base64 content into HTML for RichText. Only the announcement path also reports the
 * item as read, with a request sent at once rather than after the detail arrives.
 */
package com.talrarel.redsea.UI.Home;

import android.os.Bundle;
import android.util.Base64;
import android.widget.TextView;

import butterknife.BindView;

import com.Talrarel.summerbase.BaseActivity;
import com.Talrarel.summerbase.Utils.AppDateMgr;
import com.Talrarel.summerbase.Utils.SimpleTitleMenuClickListener;
import com.Talrarel.summerbase.Utils.net.bean.RequestBean;
import com.Talrarel.summerbase.Utils.net.bean.ResponseBean;
import com.Talrarel.summerbase.Utils.net.callback.SimpleCallBack;
import com.Talrarel.summerbase.Utils.net.parse.WyParseBeanCallBack;
import com.Talrarel.summerbase.widget.titleview.CommonTitleView;
import com.talrarel.redsea.Base.UrlConstant;
import com.talrarel.redsea.Base.bean.Announcement;
import com.talrarel.redsea.R;
import com.talrarel.redsea.Utils.OkHttpImageDownloader;
import com.sunfusheng.GlideImageView;
import com.zzhoujay.richtext.RichText;

public class AnnoDetailActivity extends BaseActivity {
    /**
     * Bound by ButterKnife through AnnoDetailActivity_ViewBinding; the other views below are
     * looked up by hand in init.
     */
    @BindView(R.id.id_title)
    CommonTitleView id_title;

    TextView tvRichContent;
    TextView notify, tvTime;
    GlideImageView glideImageView;
    public static final String TAG_URL = "tag_url";
    public static final String TAG_TITLE = "tag_title";
    /**
     * Server id of the item to show; set once in init and reused by SetReaded.
     */
    private String annoId;
    /**
     * When true the screen loads a manual entry instead of an announcement and sends no read
     * report; it is false if the extra is absent.
     */
    boolean caozuoshouceflag;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_anno_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        if (getIntent() != null) {
            annoId = getIntent().getStringExtra("notifyId");
            caozuoshouceflag = getIntent().getBooleanExtra("caozuoshouceflag", false);
        }
        // AnnouncementActivity passes the id under "data", so its row clicks rely on this
        // fallback.
        if (empty(annoId)) {
            annoId = getIntent().getStringExtra("data");
        }
        // Without an id no request can be built, so the activity toasts and finishes; the return
        // keeps the view setup below from running on a finishing screen.
        if (empty(annoId)) {
            toast("数据异常");
            finish();
            return;
        }
        initTitleView(id_title);
        initTitleViewLeftFinish(id_title);
        tvRichContent = findViewById(R.id.tv_content);
        notify = findViewById(R.id.title);
        tvTime = findViewById(R.id.tv_time);

        id_title.setOnTitleMenuClickListener(new SimpleTitleMenuClickListener() {
            @Override
            public void onClickImLeftListener() {
                finish();
            }
        });

        // Only the manual path changes the title text; the announcement path keeps the layout's
        // own title.
        if (caozuoshouceflag) {
            id_title.setTitle("操作手册详情");
            fetchCaoZuoDetail(annoId);
        }else{
            fetchMsgDetail(annoId);
            SetReaded();
        }

    }

    /**
     * Sends the id to the read endpoint and ignores both outcomes, so a failure shows nothing on
     * screen. The list screen has already marked its row as read locally before this screen
     * opened.
     */
    public void SetReaded() {
        new RequestBean(UrlConstant.GET_ANNO_READED, 2000)
                .addParam("id", annoId)
                .setCallback(new SimpleCallBack() {
                    @Override
                    public void onSuccess(ResponseBean bean) {

                    }

                    @Override
                    public void onError(ResponseBean bean) {

                    }

                }).request();
    }
    /**
     * Shows the loading indicator, and both callbacks dismiss it. A null result dismisses it and
     * leaves the views empty.
     */
    private void fetchMsgDetail(String messageId) {
        showLoading();
        new RequestBean(UrlConstant.GET_ANNO_DETAIL, 2000)
                .addParam("id", messageId)
                .setCallback(new WyParseBeanCallBack<Announcement>(Announcement.class) {
                            @Override
                            public void onSuccess(ResponseBean response, Announcement bean) {
                                dismissLoading();
                                if (bean != null) {
                                    String title = bean.getTitle();
                                    String formateTime = AppDateMgr.timeStampToDateTime(bean.getCreateTime() / 1000);
                                    notify.setText(title);
                                    tvTime.setText(formateTime);
                                    // An empty content string leaves the body view untouched
                                    // instead of decoding nothing.
                                    if(notEmpty(bean.getContent())) {
                                        // The content field arrives Base64-encoded; the decoded
                                        // bytes become a String in the platform default charset
                                        // and are then treated as HTML.
                                        String html = new String(Base64.decode(bean.getContent(), Base64.DEFAULT));

                                        // Images inside the HTML are fetched through
                                        // OkHttpImageDownloader; the other calls set RichText
                                        // display options.
                                        RichText.fromHtml(html)
                                                .singleLoad(false)
                                                .imageDownloader(new OkHttpImageDownloader())
                                                .showBorder(false)
                                                .autoFix(true)
                                                .into(tvRichContent);
                                    }

                                }
                            }

                            @Override
                            public void onError(ResponseBean bean) {
                                // The message from the failed response is shown as a toast.
                                dismissLoading();
                                toast(bean.getMessage());
                            }

                        }
                ).request();
    }

    /**
     * Same flow and same Announcement parsing as fetchMsgDetail, but against the manual-detail
     * endpoint, and no read report follows.
     */
    private void fetchCaoZuoDetail(String messageId) {
        showLoading();
        new RequestBean(UrlConstant.POST_MANUAL_DETAIL, 2000)
                .addParam("id", messageId)
                .setCallback(new WyParseBeanCallBack<Announcement>(Announcement.class) {
                            @Override
                            public void onSuccess(ResponseBean response, Announcement bean) {
                                dismissLoading();
                                if (bean != null) {
                                    String title = bean.getTitle();
                                    String formateTime = AppDateMgr.timeStampToDateTime(bean.getCreateTime() / 1000);
                                    notify.setText(title);
                                    tvTime.setText(formateTime);
                                    if(notEmpty(bean.getContent())) {
                                        String html = new String(Base64.decode(bean.getContent(), Base64.DEFAULT));

                                        RichText.fromHtml(html)
                                                .singleLoad(false)
                                                .imageDownloader(new OkHttpImageDownloader())
                                                .showBorder(false)
                                                .autoFix(true)
                                                .into(tvRichContent);
                                    }

                                }
                            }

                            @Override
                            public void onError(ResponseBean bean) {
                                // Dismisses the indicator before the toast, as on the announcement
                                // path.
                                dismissLoading();
                                toast(bean.getMessage());
                            }

                        }
                ).request();
    }
}
