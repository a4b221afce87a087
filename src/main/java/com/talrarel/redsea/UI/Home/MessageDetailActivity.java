/*
 * Shows one message, fetched by the id passed in the intent extra messageId. init sets up the
 * title bar and, when the id is not empty, calls fetchMsgDetail. fetchMsgDetail requests the
 * message, puts its title and formatted time into text views, and renders its content inside an
 * HTML page template in a WebView. With no id, the screen shows only its title bar.
 */
package com.talrarel.redsea.UI.Home;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.Talrarel.summerbase.BaseActivity;
import com.Talrarel.summerbase.Utils.DateUtil;
import com.Talrarel.summerbase.Utils.GsonUtils;
import com.Talrarel.summerbase.Utils.net.bean.RequestBean;
import com.Talrarel.summerbase.Utils.net.bean.ResponseBean;
import com.Talrarel.summerbase.Utils.net.callback.SimpleCallBack;
import com.Talrarel.summerbase.widget.titleview.CommonTitleView;
import com.talrarel.redsea.Base.UrlConstant;
import com.talrarel.redsea.Base.bean.MessageBean;
import com.talrarel.redsea.R;

public class MessageDetailActivity extends BaseActivity {
    @BindView(R.id.id_title)
    CommonTitleView id_title;
    @BindView(R.id.notify)
    TextView notify;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tvdesc)
    WebView webView;
    /**
     * Page template with a single placeholder, which String.format fills with the message content.
     * The viewport meta tag and the paragraph style set the page scale and text size inside the
     * WebView.
     */
    String html = "<!DOCTYPE html><html lang=\"zh-cn\"><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"initial-scale=1, minimum-scale=1\"> <style type=\"text/css\">p {font-size: 16px;}</style></head><body><p>%1s</p ><p> </p ></body></html>";
    MessageBean messageBean;
    private String messageId;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_messagedetail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initTitleView(id_title);
        initTitleViewLeftFinish(id_title);
        messageId = getIntent().getStringExtra("messageId");
        if (empty(messageId)){
            return;
        }else {
            fetchMsgDetail(messageId);
        }
    }

    private void fetchMsgDetail(String messageId) {
        showLoading();
        new RequestBean(UrlConstant.GET_MESSAGE_DETAIL, 2000).addParam("id", messageId).setCallback(new SimpleCallBack() {

            @Override
            public void onSuccess(ResponseBean responseBean) {
                dismissLoading();
                // Only a response with status 1 is displayed. Any other status leaves the fields
                // empty, with the loading indicator already dismissed.
                if (responseBean.getStatus()==1){
                    messageBean = GsonUtils.fromJson(responseBean.getResult(),MessageBean.class);
                    if (messageBean!=null){
                        notify.setText(messageBean.getTitle());
                        tvTime.setText(DateUtil.getDateTime2(messageBean.getCreateTime()));
                        // The content goes into the template's placeholder as is, so any markup it
                        // holds is rendered by the WebView.
                        String data = String.format(html, messageBean.getContent());
                        webView.loadData(data, "text/html; charset=UTF-8", null);
                    }
                }
            }

            @Override
            public void onError(ResponseBean responseBean) {
                // Failure only hides the loading indicator; no message is shown to the user.
                dismissLoading();
            }
        }).request();
    }
}
