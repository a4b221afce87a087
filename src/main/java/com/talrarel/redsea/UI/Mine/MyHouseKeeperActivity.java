/*
 * Shows two service-contact cards, each with a name, phone, address and map, filled from a single
 * GET request made when the screen initialises. init sets up the title bar with a back action and
 * then calls getData, which hands savedInstanceState on to showMap so each MapView is drawn only
 * after the response arrives. The first card (ll_fgs) is made visible only when the response
 * carries an enterprise block, while the second card is filled from the centralEnterprise block.
 * The two dial buttons read their numbers back from the text views, so they dial whatever text
 * those views hold at tap time.
 */
package com.talrarel.redsea.UI.Mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.Talrarel.summerbase.Utils.GsonUtils;
import com.Talrarel.summerbase.Utils.net.bean.RequestBean;
import com.Talrarel.summerbase.Utils.net.bean.ResponseBean;
import com.Talrarel.summerbase.Utils.net.callback.SimpleCallBack;
import com.Talrarel.summerbase.widget.titleview.CommonTitleView;
import com.amap.api.maps.MapView;
import com.talrarel.redsea.Base.UrlConstant;
import com.talrarel.redsea.Base.bean.HouseKeeper;
import com.talrarel.redsea.R;
import com.talrarel.redsea.Utils.BaseMapActivity;

public class MyHouseKeeperActivity extends BaseMapActivity {

    @BindView(R.id.id_title)
    CommonTitleView id_title;

    @BindView(R.id.ll_fgs)
    LinearLayout ll_fgs;

    @BindView(R.id.mmapView1)
    MapView mmapView1;
    @BindView(R.id.mmapView2)
    MapView mmapView2;

    @BindView(R.id.tv_fgsname)
    TextView tv_fgsname;
    @BindView(R.id.tv_fgsconnect)
    TextView tv_fgsconnect;
    @BindView(R.id.tv_fgstel)
    TextView tv_fgstel;
    @BindView(R.id.tv_fgsaddress)
    TextView tv_fgsaddress;

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_email)
    TextView tv_email;
    @BindView(R.id.tv_tel)
    TextView tv_tel;
    @BindView(R.id.tv_address)
    TextView tv_address;

    HouseKeeper houseKeeper;

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call. The
     * number comes from tv_fgstel, so if the response had no serviceTel, the layout's own text is
     * used.
     */
    @OnClick(R.id.iv_call1)
    public void iv_call1() {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + tv_fgstel.getText().toString());
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Same as iv_call1, but dials the number shown in the second card's tv_tel.
     */
    @OnClick(R.id.iv_call2)
    public void iv_call2() {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + tv_tel.getText().toString());
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_myhousekeeper;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initTitleView(id_title);
        initTitleViewLeftFinish(id_title);
        getData(savedInstanceState);
    }


    /**
     * Resets houseKeeper, shows the loading indicator, and fires the request. Both callbacks
     * dismiss the indicator. Views change only when the response status is 1.
     */
    public void getData(final Bundle savedInstanceState) {
        showLoading();
        houseKeeper = new HouseKeeper();
        RequestBean request = new RequestBean(UrlConstant.GET_HOUSEKEEPER, 2000);
        request.setCallback(new SimpleCallBack() {
            @Override
            public void onSuccess(ResponseBean response) {
                dismissLoading();
                // A status other than 1 leaves every view as the layout defined it, with the first
                // card still hidden and both maps undrawn.
                if (response.getStatus() == 1) {
                    houseKeeper = GsonUtils.fromJson(response.getResult(), HouseKeeper.class);
                    if (houseKeeper.getEnterprise() != null) {
                        ll_fgs.setVisibility(View.VISIBLE);
                        // Each text field is set only when the value is non-empty, so missing
                        // values keep the layout's default text instead of blanking it.
                        if (!empty(houseKeeper.getEnterprise().getName()))
                            tv_fgsname.setText(houseKeeper.getEnterprise().getName());
                        if (!empty(houseKeeper.getEnterprise().getServiceTel()))
                            tv_fgstel.setText(houseKeeper.getEnterprise().getServiceTel());
                        if (!empty(houseKeeper.getEnterprise().getAddress()))
                            tv_fgsaddress.setText(houseKeeper.getEnterprise().getAddress());
                        // The map is drawn only when a latitude is present. The longitude is
                        // passed through without a check of its own.
                        if(houseKeeper.getEnterprise().getLatitude()!=null){
                            showMap(savedInstanceState, mmapView1, houseKeeper.getEnterprise().getLatitude(), houseKeeper.getEnterprise().getLongitude());
                        }
                    }
                    if (!empty(houseKeeper.getCentralEnterprise().getName()))
                        tv_name.setText(houseKeeper.getCentralEnterprise().getName());
                    if (!empty(houseKeeper.getCentralEnterprise().getServiceTel()))
                        tv_tel.setText(houseKeeper.getCentralEnterprise().getServiceTel());
                    if (!empty(houseKeeper.getCentralEnterprise().getEmail()))
                        tv_email.setText(houseKeeper.getCentralEnterprise().getEmail());
                    if (!empty(houseKeeper.getCentralEnterprise().getAddress()))
                        tv_address.setText(houseKeeper.getCentralEnterprise().getAddress());
                    // Draws the second map into mmapView2, under the same latitude-only check as
                    // the first card.
                    if(houseKeeper.getCentralEnterprise().getLatitude()!=null){
                        showMap(savedInstanceState, mmapView2, houseKeeper.getCentralEnterprise().getLatitude(), houseKeeper.getCentralEnterprise().getLongitude());
                    }
                }
            }

            @Override
            public void onError(ResponseBean error) {
                dismissLoading();
            }
        }).request();
    }
}
