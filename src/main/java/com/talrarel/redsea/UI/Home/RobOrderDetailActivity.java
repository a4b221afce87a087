/*
 * Shows one open order and lets the user grab it. init reads orderId and position from the Intent
 * and calls getOrderInfo, which fetches GET_ROBORDER_INFO and fills the text views. The grab
 * button first checks the stored deposit value. If it is 0, the deposit prompt path runs: it uses
 * the cached amount or fetches it from POST_DEPOSIT, then shows a confirm dialog that leads to
 * PayDepActivity. Otherwise robOrder posts the id and, on success, sets RESULT_OK and finishes.
 * orderDetail stays null until the fetch succeeds.
 */
package com.talrarel.redsea.UI.Home;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.Talrarel.summerbase.BaseActivity;
import com.Talrarel.summerbase.Utils.DateUtil;
import com.Talrarel.summerbase.Utils.GsonUtils;
import com.Talrarel.summerbase.Utils.JsonUtil;
import com.Talrarel.summerbase.Utils.MMKVUtil;
import com.Talrarel.summerbase.Utils.net.bean.RequestBean;
import com.Talrarel.summerbase.Utils.net.bean.ResponseBean;
import com.Talrarel.summerbase.Utils.net.callback.SimpleCallBack;
import com.Talrarel.summerbase.widget.titleview.CommonTitleView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.talrarel.redsea.Base.UrlConstant;
import com.talrarel.redsea.Base.bean.OrderDetail;
import com.talrarel.redsea.R;
import com.talrarel.redsea.UI.Mine.PayDepActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One open order. A grab returns the list row's index in "positon"; leaving without a grab
 * returns no data.
 */
public class RobOrderDetailActivity extends BaseActivity {
    @BindView(R.id.id_title)
    CommonTitleView id_title;
    @BindView(R.id.tv_ordernumber)
    TextView tv_ordernumber;
    @BindView(R.id.tv_splace)
    TextView tv_splace;
    @BindView(R.id.tv_stime)
    TextView tv_stime;
    @BindView(R.id.tv_eplace)
    TextView tv_eplace;
    @BindView(R.id.tv_etime)
    TextView tv_etime;
    @BindView(R.id.tv_shipaddress)
    TextView tv_shipaddress;
    @BindView(R.id.tv_goodsaccount)
    TextView tv_goodsaccount;
    @BindView(R.id.tv_cartype)
    TextView tv_cartype;
    @BindView(R.id.tv_distance)
    TextView tv_distance;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    @BindView(R.id.tv_price)
    TextView tv_price;
    /**
     * Taken from the Intent; sent as the query parameter and as the id in the grab body.
     */
    String orderId;
    /**
     * Defaults to 0 when the caller gave none, and is used only in the result.
     */
    int position;
    OrderDetail orderDetail;

    @OnClick(R.id.tv_zhuanghuodi)
    public void tv_zhuanghuodi() {
        // Until the detail has loaded there are no coordinates, so a tap does nothing.
        if (orderDetail == null) {
            return;
        }
        Intent intent = new Intent(this, ShowMapActivity.class);
        intent.putExtra("phonelat", orderDetail.getShipLatitude());
        intent.putExtra("phonelong", orderDetail.getShipLongitude());
        startActivity(intent);
    }

    @OnClick(R.id.tv_roborder)
    public void tv_roborder() {
        // A stored deposit of 0 leads to the deposit prompt; any other value goes straight to the
        // grab request.
        if (MMKVUtil.getInt("deposit") == 0) {
            showbaozhengjinPop();
        } else {
            robOrder();
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_roborderdetail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initTitleView(id_title);
        initTitleViewLeftFinish(id_title);
        orderId = getIntent().getStringExtra("orderId");
        position = getIntent().getIntExtra("position", 0);
        getOrderInfo();
    }

    public void getOrderInfo() {
        showLoading();
        // Request type 2000 with orderId as a parameter; the loading indicator is dismissed on
        // both success and error.
        new RequestBean(UrlConstant.GET_ROBORDER_INFO, 2000).addParam("orderId", orderId).setCallback(new SimpleCallBack() {
            @Override
            public void onSuccess(ResponseBean response) {
                dismissLoading();
                orderDetail = GsonUtils.fromJson(response.getResult(), OrderDetail.class);
                // If parsing yields null, every view keeps its previous content.
                if (orderDetail == null) {
                    return;
                }
                tv_ordernumber.setText("订单号：" + orderDetail.getCode());
                tv_splace.setText(orderDetail.getShipCity());
                // Optional times: a null leaves the view unchanged instead of showing a formatted
                // date.
                if (orderDetail.getExpectedBeginTime() != null) {
                    tv_stime.setText(DateUtil.getDateTime5(orderDetail.getExpectedBeginTime()));
                }
                tv_eplace.setText(orderDetail.getDestinationCity());
                if (orderDetail.getReceivingTime() != null) {
                    tv_etime.setText(DateUtil.getDateTime5(orderDetail.getReceivingTime()));
                }
                tv_shipaddress.setText(orderDetail.getShipAddress());
                // Count and unit are joined with no space; for example, 3 and t show as 3t. A null
                // count skips the line.
                if (orderDetail.getShipNumber() != null) {
                    tv_goodsaccount.setText(orderDetail.getShipNumber() + orderDetail.getUnit());
                }
                tv_cartype.setText(orderDetail.getCarModel());
                // The distance gets a km suffix, so 12.5 shows as 12.5km.
                tv_distance.setText(orderDetail.getExpectedDistance() + "km");
                tv_remark.setText(orderDetail.getRemark());
                tv_price.setText("运输费用：" + orderDetail.getFee() + "元");
            }

            @Override
            public void onError(ResponseBean error) {
                dismissLoading();
                showToast(error.getMessage());
            }
        }).request();
    }

    public void showbaozhengjinPop() {
        // A cached amount other than 0 shows the prompt at once; 0 triggers a fetch first.
        if (MMKVUtil.getInt("needdeposit") != 0) {
            showYaJinTip();
        } else {
            GetDeposit();
        }
    }

    public void showYaJinTip() {
        // The amount is read again from the cache, so it reflects the value GetDeposit has just
        // stored.
        new XPopup.Builder(mContext).asConfirm("提示", "根据约定，司机接单前需先在平台缴纳押金" + MMKVUtil.getInt("needdeposit") + "元", "取消", "缴纳押金", new OnConfirmListener() {
            @Override
            public void onConfirm() {
                startActivity(PayDepActivity.class);
            }
        }, new OnCancelListener() {
            @Override
            public void onCancel() {
            }
        }, true, R.layout.pop_tip).show();
    }

    public void GetDeposit() {
        new RequestBean(UrlConstant.POST_DEPOSIT, 2001).setCallback(new SimpleCallBack() {
            @Override
            public void onSuccess(ResponseBean response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.getResult());
                    // optInt gives 0 for a missing or non-numeric field, and then nothing is
                    // cached and no prompt appears. For example, a result of {"deposit":200}
                    // caches 200, and the prompt names 200.
                    if (jsonObject.optInt("deposit") != 0) {
                        MMKVUtil.putInt("needdeposit", jsonObject.optInt("deposit"));
                        showYaJinTip();
                    }
                } catch (JSONException e) {
                    // A result that is not a JSON object is only logged, and the user sees no
                    // prompt.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ResponseBean error) {
                showToast(error.getMessage());
            }
        }).request();
    }

    public void robOrder() {
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        // The body is a JSON object whose single key id holds orderId.
        map.put("id", orderId);
        new RequestBean(UrlConstant.POST_ROBORDER, 2001).setBodyContent(JsonUtil.toJSONString(map)).setCallback(new SimpleCallBack() {
            @Override
            public void onSuccess(ResponseBean response) {
                dismissLoading();
                toast("抢单成功");
                Intent intent = new Intent();
                // Returns the list index under the key positon, spelled exactly so; callers must
                // read the same key.
                intent.putExtra("positon", position);
                setResult(RESULT_OK, intent);
                // setResult comes before finish, so the caller receives RESULT_OK together with
                // the index.
                finish();
            }

            @Override
            public void onError(ResponseBean error) {
                // On failure the screen stays open and no result is set, so the caller gets
                // RESULT_CANCELED if the user backs out.
                dismissLoading();
                showToast(error.getMessage());
            }
        }).request();
    }
}
