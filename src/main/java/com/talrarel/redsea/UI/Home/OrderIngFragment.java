/*
 * Shows the driver's current in-progress order with its map route and delivery sites. getMyOrder
 * asks for orders with statuses 2, 3 and 4, stops at the first order whose status is 2, 3, 4 or 5,
 * and for 2, 3 or 4 passes its id to getOrderInfo. getOrderInfo fills the text views, the site
 * adapter and the shared orderDetail field, then calls pictureMap. pictureMap waits for
 * MainActivity's phone fix, picks a destination from the order status and starts an asynchronous
 * driving route search, which onDriveRouteSearched draws. The status button moves the order
 * forward through arrive, pick and complete, each behind a confirmation popup, while a 15-second
 * location upload loop runs on MainActivity's handler until complete stops it.
 */
package com.talrarel.redsea.UI.Home;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.Talrarel.summerbase.BaseFragment;
import com.Talrarel.summerbase.Utils.GsonUtils;
import com.Talrarel.summerbase.Utils.JsonUtil;
import com.Talrarel.summerbase.Utils.RecycleViewDivider;
import com.Talrarel.summerbase.Utils.net.bean.RequestBean;
import com.Talrarel.summerbase.Utils.net.bean.ResponseBean;
import com.Talrarel.summerbase.Utils.net.callback.SimpleCallBack;
import com.Talrarel.summerbase.widget.titleview.TestCommonTitleView;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapFragment;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.talrarel.redsea.Base.UrlConstant;
import com.talrarel.redsea.Base.bean.OrderBean;
import com.talrarel.redsea.Base.bean.OrderDetail;
import com.talrarel.redsea.Base.eventBus.JiedanSuccess;
import com.talrarel.redsea.MainActivity;
import com.talrarel.redsea.R;
import com.talrarel.redsea.Utils.GDMapUntils.AMapUtil;
import com.talrarel.redsea.Utils.GDMapUntils.DrivingRouteOverlay;
import com.talrarel.redsea.Utils.MapRelativelayout;
import com.talrarel.redsea.Utils.MapUntils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements both AMap callbacks itself, so driving routes come back to onDriveRouteSearched and
 * the end marker's bubble is built by getInfoWindow from the shared infoWindow view.
 */
public class OrderIngFragment extends BaseFragment implements RouteSearch.OnRouteSearchListener ,AMap.InfoWindowAdapter {
    @BindView(R.id.ll_status)
    LinearLayout ll_status;
    @BindView(R.id.map_container)
    MapRelativelayout map_container;
    @BindView(R.id.tv_shipcity)
    TextView tv_shipcity;
    @BindView(R.id.tv_ordernumber)
    TextView tv_ordernumber;
    @BindView(R.id.tv_goodsaccount)
    TextView tv_goodsaccount;
    @BindView(R.id.tv_contacts)
    TextView tv_contacts;
    @BindView(R.id.tv_contactsphone)
    TextView tv_contactsphone;
    @BindView(R.id.tv_cartype)
    TextView tv_cartype;
      @BindView(R.id.tv_remark)
    TextView tv_remark;
    @BindView(R.id.rv_wuliulist)
    RecyclerView rv_wuliulist;
    /**
     * Filled with 2, 3 and 4 in initData and sent as statusList by getMyOrder, so the server is
     * asked only for orders in those states.
     */
    List<Integer> statuslist = new ArrayList<>();
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.content)
    ScrollView content;
    Drawable img;
    ViewTreeObserver viewTreeObserver;
    /**
     * Adapter for the delivery-site list, built on item_wuliulist3 rows; it starts with no data
     * until getOrderInfo hands it the order's site list through setNewData.
     */
    BaseQuickAdapter<OrderDetail.LogisticsSiteModelListBean, BaseViewHolder> adapter= new  BaseQuickAdapter<OrderDetail.LogisticsSiteModelListBean, BaseViewHolder>(R.layout.item_wuliulist3, null) {


        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder helper=super.onCreateViewHolder(parent, viewType);
            // Scaling is applied once when a row view is created, not on each bind, because
            // RecyclerView reuses the same view for many positions.
            AutoUtils.auto(helper.itemView);
            return helper;
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderDetail.LogisticsSiteModelListBean item) {
            TextView tv_gomap = helper.getView(R.id.tv_gomap);
            // Site status 0 and 1 get the same look: no status background and an orange navigation
            // label. Status 2 swaps in the arrived drawable, clears the text and greys the label.
            if(item.getStatus()==0){
                helper.getView(R.id.tv_status).setBackground(null);
                tv_gomap.setTextColor(0xFFF18C1A);
            }else if(item.getStatus()==1){
                helper.getView(R.id.tv_status).setBackground(null);
                tv_gomap.setTextColor(0xFFF18C1A);
            }else if(item.getStatus()==2){//已送达
                helper.getView(R.id.tv_status).setBackground(getActivity().getDrawable(R.drawable.arrived));
                ((TextView)helper.getView(R.id.tv_status)).setText("");
                tv_gomap.setTextColor(0xFFB2BFD1);
            }
            // Distance is written only when present and non-zero; a value of 3.5 shows as 3.5km.
            if(item.getExpectedDistance()!=null&&item.getExpectedDistance()!=0d){
                ((TextView)helper.getView(R.id.tv_distance)).setText(item.getExpectedDistance()+"km");
            }
            ((TextView)helper.getView(R.id.tv_positon)).setText(""+(helper.getAdapterPosition()+1));
            ((TextView)helper.getView(R.id.tv_address)).setText(item.getAddress());
            ((TextView)helper.getView(R.id.tv_name)).setText(item.getName());

         // Tapping the navigation label hands this site's latitude and longitude to
         // MapUntils.gaoDeDaoHang.
         tv_gomap.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 MapUntils.gaoDeDaoHang(getActivity(),item.getLatitude(),item.getLongitude());
             }
         });
            // A row tap opens WuLiuDetailActivity with the site bean and its position under
            // request code 101; onActivityResult reads the same two extras back to replace that
            // row.
            helper.getView(R.id.rootView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(getActivity(), WuLiuDetailActivity.class);
                 intent.putExtra("data",item);
                 intent.putExtra("position",helper.getAdapterPosition());
                 startActivityForResult(intent,101);
                }
            });
        }
    };
    LinearLayout mEmptyView;
    /**
     * Detail of the order being shown, shared by the click handlers, pictureMap and the status
     * actions. It stays null until getOrderInfo succeeds.
     */
    OrderDetail  orderDetail;
    /**
     * Created in initData; if the RouteSearch constructor throws AMapException the field stays
     * null.
     */
    private RouteSearch mRouteSearch;
    private DriveRouteResult mDriveRouteResult;
    /**
     * Only non-empty text is dialled. ACTION_DIAL opens the dialler with the number filled in and
     * leaves the call to the user.
     */
    @OnClick(R.id.tv_contactsphone)
    public  void tv_contactsphone(){
        if(!empty(tv_contactsphone.getText().toString())){
            Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:"+tv_contactsphone.getText().toString());
            phoneIntent.setData(data);
            startActivity(phoneIntent);
        }


    }
    /**
     * Dispatches on the order status: 2 goes to arrive, 3 to pick and 4 to complete. Any other
     * status, such as 5, does nothing.
     */
    @OnClick(R.id.tv_status)
    public  void tv_status(){
       if(orderDetail.getStatus()==2){
           arrive(orderDetail);
       }else if(orderDetail.getStatus()==3){
           pick(orderDetail);
       }else if(orderDetail.getStatus()==4){
             complete(orderDetail);
       }

    }
    /**
     * Navigation to the shipping point is skipped when its latitude is null or exactly 0.
     */
    @OnClick(R.id.tv_gomap)
    public  void tv_gomap(){
        if(orderDetail.getShipLatitude()!=null&&orderDetail.getShipLatitude()!=0d){
            MapUntils.gaoDeDaoHang(getActivity(),orderDetail.getShipLatitude(),orderDetail.getShipLongitude());
        }

    }
    private AMap mMap;
    /**
     * The only route type searchRouteResult turns into a query.
     */
    private final int ROUTE_TYPE_DRIVE = 2;
    private MarkerOptions markerOption;
    Marker marker;
    /**
     * Route endpoints set by pictureMap. onDriveRouteSearched reads mEndPoint again to place the
     * end marker after it clears the map.
     */
    LatLonPoint mStartPoint;
    LatLonPoint mEndPoint;
    /**
     * Inflated once from map_view in pictureMap and reused for every info window, so render only
     * rewrites its name text.
     */
    View infoWindow;
    /**
     * Id of the order being followed. complete sets it to an empty string, so the next visible
     * call to setUserVisibleHint reloads the list through getMyOrder.
     */
    String currentid;
    /**
     * Name shown in the end marker's bubble: the ship address for status 2 or 3, or a site name
     * for status 4.
     */
    String currentWuliudianName;
    TestCommonTitleView titleView ;
    /**
     * Source of the phone position (phonelat, phonelong) and of the handler used for the
     * pictureMap retry and the upload loop.
     */
    MainActivity mainActivity;
    @Override
    protected int getContentView() {
        return R.layout.fragment_myorderdetail;
    }
    @Override
    protected void initData() {
        statuslist.add(2);statuslist.add(3);statuslist.add(4);
        // Inflated against the RecyclerView's parent with attach set to false, so it gets matching
        // layout params but is only added when the adapter shows it as the empty view.
        mEmptyView = (LinearLayout) mActivity.getLayoutInflater().inflate(R.layout.layout_device_empty, (ViewGroup) rv_wuliulist.getParent(), false);
        TextView tv_tip = mEmptyView.findViewById(R.id.tv_tip);
        tv_tip.setText("暂无记录");
        rv_wuliulist.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        });
        rv_wuliulist.setHasFixedSize(true);
        // Divider whose size is AutoUtils' percent height of 30, drawn in the main_bg colour.
        rv_wuliulist.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, AutoUtils.getPercentHeightSize(30),
                getResources().getColor(R.color.main_bg)));
        rv_wuliulist.setItemAnimator(new DefaultItemAnimator());
        rv_wuliulist.setAdapter(adapter);
        adapter.setEmptyView(mEmptyView);
      // The AMap instance comes from the MapFragment with id map in the activity's fragment
      // manager and is fetched only when it is still null.
      if(mMap==null){
          mMap = ( (MapFragment) getActivity().getFragmentManager().findFragmentById(R.id.map)).getMap();
      }
        orderId="O_95709350059971788883";
        mainActivity=(MainActivity) getActivity();
        // A failing RouteSearch constructor is only logged; searches then cannot start.
        try {
            mRouteSearch = new RouteSearch(getActivity());
            mRouteSearch.setRouteSearchListener(this);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        // Starts the load chain getMyOrder, then getOrderInfo, then pictureMap.
        getMyOrder();
        map_container.setScrollView(content);

    }
    /**
     * Picks start and end points and starts the route search. Clearing mEndPoint first means a
     * status with no destination leaves nothing from an earlier call. While MainActivity's
     * latitude is still 0 the method re-posts itself every 100 ms, with no limit on the number of
     * retries.
     */
    public void pictureMap(){
          mEndPoint=null;
       if(orderDetail!=null){
      addmarkerflag=true;
           if(mainActivity.phonelat==0d){
               mainActivity.mHandler.postDelayed(new Runnable() {
                   @Override
                   public void run() {
                       Log.d("20220424","还没有定位到,重新获取");
                    pictureMap();
                   }
               },100);
           }else {
            Log.d("20220424","已经获取到定位"+mainActivity.phonelat);
               // Start point is the phone position that MainActivity holds.
               mStartPoint=new LatLonPoint(mainActivity.phonelat, mainActivity.phonelong);
               // Before pickup and loading (status 2 or 3) the route goes to the shipping point.
               if(orderDetail.getStatus()==2 ||orderDetail.getStatus()==3){
                   mEndPoint=new LatLonPoint(orderDetail.getShipLatitude(),orderDetail.getShipLongitude());
                   currentWuliudianName=orderDetail.getShipAddress();
                     Log.d("20220424","显示到发货点的路线");
               }
               if( orderDetail.getStatus()==4){
                   if(orderDetail.getLogisticsSiteModelList()!=null){
                       // During delivery the first site whose status is not 2 becomes the target.
                       // With site statuses [2, 2, 0] the third site is chosen.
                       for (int i = 0; i <orderDetail.getLogisticsSiteModelList().size() ; i++) {
                               if( orderDetail.getLogisticsSiteModelList().get(i).getStatus()!=2){
                                   mEndPoint=new LatLonPoint( orderDetail.getLogisticsSiteModelList().get(i).getLatitude(), orderDetail.getLogisticsSiteModelList().get(i).getLongitude());
                                   currentWuliudianName= orderDetail.getLogisticsSiteModelList().get(i).getName();
                                   Log.d("20220424","显示到未送达物流点的路线");
                                   break;
                               }
                       }

                       // If every site is delivered, for example [2, 2], the last site is the
                       // target. An empty list leaves mEndPoint null.
                       if( orderDetail.getLogisticsSiteModelList().size()>0&&mEndPoint==null){
                           mEndPoint=new LatLonPoint( orderDetail.getLogisticsSiteModelList().get( orderDetail.getLogisticsSiteModelList().size() - 1).getLatitude(), orderDetail.getLogisticsSiteModelList().get( orderDetail.getLogisticsSiteModelList().size() - 1).getLongitude());
                           currentWuliudianName= orderDetail.getLogisticsSiteModelList().get( orderDetail.getLogisticsSiteModelList().size() - 1).getName();
                           Log.d("20220424","全部配送完成,显示到最后一个物流点的路线");
                       }

                   }

               }
               // Status 5 or any other status, or a status 4 order without sites, ends here
               // without drawing.
               if (mStartPoint == null || mEndPoint == null) {
                   return;
               }

               if( infoWindow==null){
                   infoWindow = getLayoutInflater().inflate(R.layout.map_view,
                           null);
               }

               // Start and end markers are added first, but onDriveRouteSearched clears the map
               // and re-adds only the end marker plus the route overlay.
               setfromandtoMarker( mStartPoint , mEndPoint);
               searchRouteResult(ROUTE_TYPE_DRIVE, RouteSearch.DrivingDefault, mStartPoint, mEndPoint);

              }

       }
    }

    private boolean addmarkerflag = true;
    /**
     * Places the one end marker and shows its bubble. Registering this fragment as the info window
     * adapter makes showInfoWindow build the bubble through getInfoWindow.
     */
    private void addMarkersToMap(LatLonPoint mEndPoint) {
        Log.d("20220424","addMarkersToMap");
        LatLng latLng = new LatLng( mEndPoint.getLatitude(),mEndPoint.getLongitude());

        markerOption = new MarkerOptions().
                icon(BitmapDescriptorFactory.fromResource(R.drawable.amap_end))
                .position(latLng).draggable(true);

        // Any end marker left from a previous search is removed before the new one is added.
        if (marker != null) {
            marker.remove();
        }
        marker = mMap.addMarker(markerOption);
        mMap.setInfoWindowAdapter(this);
        marker.showInfoWindow();
        // Called directly so that render writes the current name into the shared infoWindow; the
        // returned view is not used here.
        getInfoWindow(marker);

    }

    /**
     * Always returns the shared infoWindow with the current site name. It relies on pictureMap
     * having inflated infoWindow before any route search.
     */
    @Override
    public View getInfoWindow(Marker marker) {
       render(infoWindow);
        return infoWindow;
    }

    /**
     * Looks up tv_endname, so the view passed in must come from the map_view layout.
     */
    public void  render(View view){
        TextView tv_okname=view.findViewById(R.id.tv_endname);
        tv_okname.setText(currentWuliudianName);

    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * Adds a marker with the default icon at hue 210, a fixed title and snippet and an info window
     * offset of 200, 200. Unlike addMarkersToMap it does not remove the previous marker.
     */
    private void addMarkersToMap2(LatLonPoint mEndPoint) {
        Log.d("20220424","addMarkersToMap2");

        LatLng latLng = new LatLng( mEndPoint.getLatitude(),mEndPoint.getLongitude());

        markerOption = new MarkerOptions().
                icon(BitmapDescriptorFactory.defaultMarker(210f))
                .position(latLng)
                //标注 位置标题
                .title("标题")
                //详细信息
                .snippet("详细信息").draggable(true)
                .setInfoWindowOffset(200,200);

        marker = mMap.addMarker(markerOption);
        marker.showInfoWindow();
    }

    /**
     * Adds the start and end icons, then sets the gestures: pan and pinch zoom stay on, rotate and
     * tilt are off, and the zoom buttons are hidden. A logo bottom margin of -150 moves the logo
     * down.
     */
    private void setfromandtoMarker(LatLonPoint mStartPoint, LatLonPoint mEndPoint) {
        mMap.addMarker(new MarkerOptions()
                .position(AMapUtil.convertToLatLng(mStartPoint))
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.start))
               );
        mMap.addMarker(new MarkerOptions()
                .position(AMapUtil.convertToLatLng(mEndPoint))
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.end))
                );
        mMap.getUiSettings().setZoomControlsEnabled(false);
        mMap.getUiSettings().setZoomGesturesEnabled(true);
        mMap.getUiSettings().setScrollGesturesEnabled(true);
        mMap.getUiSettings().setRotateGesturesEnabled(false);
        mMap.getUiSettings().setTiltGesturesEnabled(false);
        mMap.getUiSettings().setLogoBottomMargin(-150);
        //隐藏掉缩放加减控件，底部的位置
    }
    /**
     * 开始搜索路径规划方案
     */
    public void searchRouteResult(int routeType, int mode, LatLonPoint mStartPoint,LatLonPoint mEndPoint) {
        // A null start point only shows a toast and returns, so no query is sent.
        if (mStartPoint == null) {
            Toast.makeText(mContext,"定位中，稍后再试...",  Toast.LENGTH_SHORT).show();
            return;
        }
        if (mEndPoint == null) {
            Toast.makeText(mContext, "终点未设置",  Toast.LENGTH_SHORT).show();
        }
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                mStartPoint, mEndPoint);
        // Only ROUTE_TYPE_DRIVE builds a query; any other routeType returns without searching.
        if (routeType == ROUTE_TYPE_DRIVE) {// 驾车路径规划
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(
                    fromAndTo, mode, null,
                    null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            // The call returns at once. The result arrives later in onDriveRouteSearched, which
            // then draws the route.
            mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
        }

    }
    @Override
    protected void initImmersion() {
        ImmersionBar.with(this)
                .titleBar(tv_title)
                .statusBarDarkFont(true)
                .init();
    }
    /**
     * Counts only the first setUserVisibleHint call, which is ignored. The count never goes above
     * 1, so every later call handles visibility.
     */
    int visibleHintCalls;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("20220406","isVisibleToUser"+isVisibleToUser);
        if(visibleHintCalls==0){
            visibleHintCalls++;
        }else{
          // The title view belongs to MainActivity; without one, nothing else is done.
          titleView=  ((MainActivity)getActivity()).getTitleView();
            if( titleView==null){
                return;
            }
            if(isVisibleToUser){//显示
                // On becoming visible the order is reloaded when none is loaded yet or the loaded
                // one has status 5. The saved id is used when set; otherwise the list is fetched
                // again.
                if(orderDetail==null){
                    if(empty(currentid)){
                        getMyOrder();
                    }else {
                        getOrderInfo(currentid);
                    }

                }else{
                 if(orderDetail.getStatus()==5){
                     if(empty(currentid)){
                         getMyOrder();
                     }else {
                         getOrderInfo(currentid);
                     }
                 }
                }
                // MainActivity's shared title is hidden while this page is shown because the page
                // draws its own tv_title, and it is shown again when the page is hidden.
                titleView.setVisibility(View.GONE);
            }else{//不显示
                titleView.setVisibility(View.VISIBLE);
            }
        }

    }
    String orderId;
    /**
     * Posts page 1 with up to 100 orders, filtered by statuslist. Only the first order with a
     * status of 2, 3, 4 or 5 decides the result.
     */
    public  void getMyOrder(){
        Map<String,Object> map=new HashMap<>();
        map.put("pageNo",1);
        map.put("pageNum",100);
        map.put("statusList",statuslist);
        String phoneJson = JsonUtil.toJSONString(map);
        new RequestBean(UrlConstant.POST_MYORDER_LIST,2001).setBodyContent(phoneJson).setCallback(new SimpleCallBack() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                // An empty result returns without changing the view.
                if(empty(responseBean.getResult())){
                    return;
                }
               List<OrderBean> orderBeans= GsonUtils.fromJsonArray(responseBean.getResult(), OrderBean.class);
               if(orderBeans.size()>0){
                   for (int i = 0; i <orderBeans.size() ; i++) {
                       // The list order decides the outcome: statuses [3, 5] load the order with
                       // status 3, while [5, 3] hide the content and show the no-order toast.
                       if( orderBeans.get(i).getStatus()==2||orderBeans.get(i).getStatus()==3||orderBeans.get(i).getStatus()==4  ){
                           currentid=orderBeans.get(i).getId();
                           getOrderInfo(currentid);
                           // The flag makes sure only one upload chain starts; complete clears it
                           // so the next active order starts a fresh chain.
                           if(!updatelocationflag){
                               updatelocationflag=true;
                               uploadLocation();
                           }
                           return;
                       }else if(orderBeans.get(i).getStatus()==5){  //已完成
                           content.setVisibility(View.GONE);
                           showToast("暂无进行中的订单");
                           return;
                       }
                   }

               }else{
                   // An empty list hides the detail content and shows the no-order toast.
                   content.setVisibility(View.GONE);
                   showToast("暂无进行中的订单");
               }
            }

            @Override
            public void onError(ResponseBean responseBean) {
                showToast(responseBean.getMessage());
            }
        }).request();

    }
    /**
     * Only a response status of 1 updates the view. A null detail hides the content, and an error
     * shows its message.
     */
    public void getOrderInfo(String orderId ) {
        // Fetches one order's detail, passing orderId as a request parameter.
        new RequestBean(UrlConstant.GET_ROBORDER_INFO,2000).addParam("orderId",orderId).setCallback(new SimpleCallBack() {

            @Override
            public void onSuccess(ResponseBean responseBean) {
                if(responseBean.getStatus()==1){
                    orderDetail = GsonUtils.fromJson(responseBean.getResult(), OrderDetail.class);
                    if(orderDetail!=null){
                        content.setVisibility(View.VISIBLE);
                        tv_ordernumber.setText("订单号："+orderDetail.getCode());
                        tv_shipcity.setText(orderDetail.getShipCity());
                        // Quantity and unit are joined with no space, so 20 and a unit of t show
                        // as 20t.
                        tv_goodsaccount.setText(orderDetail.getShipNumber()+orderDetail.getUnit());
                        tv_contacts.setText(orderDetail.getShipContacts());
                        tv_contactsphone.setText(orderDetail.getShipContactsPhone());
                        tv_cartype.setText(orderDetail.getCarModel());
                        tv_remark.setText(orderDetail.getRemark());
                        // The label first follows the server status, then pictureMap draws the
                        // route for that status.
                        showWuLiu(orderDetail.getStatus());
                        pictureMap();
                        // After the adapter gets the sites, the label changes to the state for 5
                        // only when every site has status 2. The first undelivered site returns
                        // early, and an empty list counts as all delivered.
                        if( orderDetail.getLogisticsSiteModelList()!=null){
                            adapter.setNewData(orderDetail.getLogisticsSiteModelList());
                            for (int i = 0; i <orderDetail.getLogisticsSiteModelList().size() ; i++) {
                                if( orderDetail.getLogisticsSiteModelList().get(i).getStatus()!=2){
                                    Log.d("20220424","还有物流点没有配送完成");
                                    return;
                                }

                            }
                            showWuLiu(5);
                            Log.d("20220424","所有配送完成");
                        }
                    }else{
                        // A detail that parses to null hides the content.
                        content.setVisibility(View.GONE);
                    }


                }
            }

            @Override
            public void onError(ResponseBean responseBean) {
                showToast(responseBean.getMessage());
            }
        }).request();
    }
    @Override
    public void onResume() {
        super.onResume();
        Log.d("20220406","onResume");
    }

    @Override
    public void onDestroy() {
        // Clears the map's markers and overlays before the base class tears down.
        mMap.clear();
        super.onDestroy();

        Log.d("20210422","onDestroy");

    }
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // Clearing removes the old route and the start and end markers; the end marker is then
        // placed again so its bubble stays visible whatever the search outcome.
        mMap.clear();//首先先清除上次的路线
        addMarkersToMap(mEndPoint);

        // Any code other than success is shown as a raw number.
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {


            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {

                    // Only the first path of the result is drawn.
                    mDriveRouteResult = result;
                    final DrivePath drivePath = mDriveRouteResult.getPaths()
                            .get(0);
                    if(drivePath == null) {
                        return;
                    }

                    // The overlay takes its endpoints from the result, not from mStartPoint and
                    // mEndPoint. It is removed before it is added, then zoomToSpan fits the camera
                    // to the route.
                    DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                            mContext, mMap, drivePath,
                            mDriveRouteResult.getStartPos(),
                            mDriveRouteResult.getTargetPos(), null);
                    drivingRouteOverlay.setNodeIconVisibility(false);//不显示路线转折点
                    drivingRouteOverlay.setIsColorfulline(true);//用颜色展示交通拥堵情况
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap();
                    drivingRouteOverlay.zoomToSpan();

                    int dis = (int) drivePath.getDistance();
                    int dur = (int) drivePath.getDuration();


                } else if (result != null && result.getPaths() == null) {

                    Toast.makeText(mContext,"no_result",  Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(mContext,"no_result",  Toast.LENGTH_SHORT).show();
            }
        } else  {
            Toast.makeText(mContext,String.valueOf(errorCode),  Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }


    /**
     * True while the upload loop should keep going. Set in getMyOrder when an active order is
     * found and cleared by complete.
     */
    boolean updatelocationflag=false;
    /**
     * The pending upload Runnable, kept so complete can remove it from the handler.
     */
    Runnable uploadTask;
    /**
     * Upload loop: every 15 s it schedules itself again before sending, so a failed request never
     * stops it. It stops when the activity is gone or destroyed, or when updatelocationflag is
     * false; complete clears that flag and drops the pending tick.
     */
    public void  uploadLocation(){
        if(getActivity()==null){
            Log.d("20220423","getActivity() == null");
            return;
        }
        if(getActivity().isDestroyed()){
            Log.d("20220423","getActivity().isDestroyed()");
            return;
        }

        if(!updatelocationflag){
            return;
        }
        // Posts the next tick 15000 ms ahead on MainActivity's handler.
        mainActivity.mHandler.postDelayed(uploadTask=new Runnable() {
            @Override
            public void run() {
                uploadLocation();
                Map<String,Object>map=new HashMap<>();
                // With no fix (latitude 0) only the send is skipped; the next tick has already
                // been scheduled.
                if(mainActivity.phonelat!=0d){
                    // The converted "longitude,latitude" string is split with index 0 as longitude
                    // and index 1 as latitude; MainActivity keeps the phone's own pair.
                    String latlng = MapUntils.gaoDeToBaiDu(mainActivity.phonelong+","+mainActivity.phonelat);
                    map.put("latitude",Double.parseDouble(latlng.split(",")[1]));
                    map.put("longitude",Double.parseDouble(latlng.split(",")[0]));
                    String phoneJson = JsonUtil.toJSONString(map);
                    new RequestBean(UrlConstant.POST_LATLNG, 2001).setBodyContent(phoneJson).setCallback(new SimpleCallBack() {
                        @Override
                        public void onSuccess(ResponseBean responseBean) {
                        }

                        @Override
                        public void onError(ResponseBean responseBean) {
                        }
                    }).request();
                }
            }
        },15000);

    }
    /**
     * Status 2 or 3 hides the site list, and 4 or 5 shows it; each of these four keeps the status
     * bar visible. Any other value changes nothing.
     */
    public void showWuLiu(int n){
     if(n==2){
         rv_wuliulist.setVisibility(View.GONE);
         ll_status.setVisibility(View.VISIBLE);
         tv_status.setText("待取货");
     }else if(n==3){
         rv_wuliulist.setVisibility(View.GONE);
         ll_status.setVisibility(View.VISIBLE);
         tv_status.setText("待装货");
     }else if(n==4){
         rv_wuliulist.setVisibility(View.VISIBLE);
         ll_status.setVisibility(View.VISIBLE);
         tv_status.setText("配送中");
     }
     else if(n==5){
         rv_wuliulist.setVisibility(View.VISIBLE);
         ll_status.setVisibility(View.VISIBLE);
         tv_status.setText("已送达");
     }
    }
    /**
     * After confirmation, sends the converted position and the order id to POST_ARRIVE. Response
     * status 1 moves the local order to 3, status 0 shows the server message, and any other status
     * only dismisses the loading view.
     */
    public  void  arrive(final OrderDetail orderDetail){
        new XPopup.Builder(mContext)
                .asConfirm("温馨提示", "请确认是否已到取货地点，准备进行装货", "取消", "确定", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        showLoading();
                        Map<String,Object>map=new HashMap<>();
                        // Same conversion as in uploadLocation. Without a fix, 0 and 0
                        // are sent as the position.
                        double lat=mainActivity.phonelat, lng=mainActivity.phonelong;
                        if(mainActivity.phonelat!=0d){
                            String bai = MapUntils.gaoDeToBaiDu(mainActivity.phonelong+","+mainActivity.phonelat);
                            lat=Double.parseDouble(bai.split(",")[1]);
                            lng=Double.parseDouble(bai.split(",")[0]);
                        }
                        map.put("latitude",lat);
                        map.put("longitude",lng);
                        map.put("orderId",orderDetail.getId());
                        new RequestBean(UrlConstant.POST_ARRIVE, 2001).setBodyContent(JsonUtil.toJSONString(map)).setCallback(new SimpleCallBack() {
                            @Override
                            public void onSuccess(ResponseBean responseBean) {
                                dismissLoading();
                                if (responseBean.getStatus() == 1) {
                                    // Updating the status locally makes the next tap on tv_status
                                    // go to pick without reloading the detail.
                                    orderDetail.setStatus(3);
                                    EventBus.getDefault().post(new JiedanSuccess());
                                    showWuLiu(3);
                                } else if (responseBean.getStatus() == 0) {
                                    toast(responseBean.getMessage());
                                }
                            }

                            @Override
                            public void onError(ResponseBean responseBean) {
                                dismissLoading();
                                showToast(responseBean.getMessage());

                            }
                        }).request();

                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {

                    }
                },false, R.layout.pop_tip)

                .show();
    }
    /**
     * After confirmation, sends only the order id to POST_PICKUP. On response status 1 the order
     * moves to status 4.
     */
    public  void  pick(final OrderDetail orderDetail){
        new XPopup.Builder(mContext)
                .asConfirm("温馨提示", "请确认是否已装货完成,准备开始配送", "取消", "确定", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        showLoading();
                        Map<String,Object>map=new HashMap<>();
                        map.put("orderId",orderDetail.getId());
                        new RequestBean(UrlConstant.POST_PICKUP, 2001).setBodyContent(JsonUtil.toJSONString(map)).setCallback(new SimpleCallBack() {
                            @Override
                            public void onSuccess(ResponseBean responseBean) {
                                dismissLoading();
                                if (responseBean.getStatus() == 1) {
                                    orderDetail.setStatus(4);
                                    EventBus.getDefault().post(new JiedanSuccess());
                                    // pictureMap runs after the status becomes 4, so the route
                                    // switches from the shipping point to the first undelivered
                                    // site.
                                    pictureMap();
                                    showWuLiu(4);
                                } else if (responseBean.getStatus() == 0) {
                                    toast(responseBean.getMessage());
                                }
                            }

                            @Override
                            public void onError(ResponseBean responseBean) {
                                dismissLoading();
                                showToast(responseBean.getMessage());

                            }
                        }).request();


                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {

                    }
                },false, R.layout.pop_tip)

                .show();
    }
    /**
     * After confirmation, posts the order id under the key id to POST_COMPLETE. On response status
     * 1 it ends location uploads, clears currentid, hides the content and loads the list again in
     * case another order is active.
     */
    public  void  complete(final OrderDetail orderDetail){
        new XPopup.Builder(mContext)
                .asConfirm("温馨提示", "是否所有物流点都已配送完成", "取消", "确定", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        showLoading();
                        Map<String,Object>map=new HashMap<>();
                        map.put("id",orderDetail.getId());
                        new RequestBean(UrlConstant.POST_COMPLETE, 2001).setBodyContent(JsonUtil.toJSONString(map)).setCallback(new SimpleCallBack() {
                            @Override
                            public void onSuccess(ResponseBean responseBean) {
                                dismissLoading();
                                if (responseBean.getStatus() == 1) {
                                    toast("订单完成");
                                    orderDetail.setStatus(5);
                                    currentid="";
                                    updatelocationflag=false;
                                    // Clearing the flag also stops a tick that is already running,
                                    // because uploadLocation checks it before posting again;
                                    // removeCallbacks drops the tick still waiting.
                                    mainActivity.mHandler.removeCallbacks(uploadTask);
                                 content.setVisibility(View.GONE);
                                    EventBus.getDefault().post(new JiedanSuccess());
                                    getMyOrder();
                                } else if (responseBean.getStatus() == 0) {
                                    toast(responseBean.getMessage());
                                }
                            }

                            @Override
                            public void onError(ResponseBean responseBean) {
                                dismissLoading();
                                showToast(responseBean.getMessage());
                                // When the error carries status 0, the first undelivered site
                                // opens in WuLiuDetailActivity. With site statuses [2, 0, 1] the
                                // site at index 1 opens.
                                if (responseBean.getStatus() ==0) {
                                    for (int i = 0; i <orderDetail.getLogisticsSiteModelList().size() ; i++) {
                                        if( orderDetail.getLogisticsSiteModelList().get(i).getStatus()!=2){
                                            Intent intent=new Intent(getActivity(), WuLiuDetailActivity.class);
                                            intent.putExtra("data",orderDetail.getLogisticsSiteModelList().get(i));
                                            intent.putExtra("position",i);
                                            startActivityForResult(intent,101);
                                            return ;
                                        }
                                        
                                    }
                                }

                            }
                        }).request();


                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {

                    }
                },false, R.layout.pop_tip)

                .show();
    }
    /**
     * Recomputed on every site result and true only when all sites have status 2.
     */
    boolean allsendflag=false;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks the result code, not the request code, for the value 101 returned by
        // WuLiuDetailActivity.
        if(resultCode==101){
            int postion = data.getIntExtra("position", 10);
            // Replaces the site at the returned position with the returned bean and refreshes only
            // that row.
            orderDetail.getLogisticsSiteModelList().set(postion,(OrderDetail.LogisticsSiteModelListBean) data.getSerializableExtra("data") );
            adapter.notifyItemChanged(postion);
            allsendflag=true;
            // Any site whose status is not 2 clears the flag. For [2, 2] the label moves to the
            // state for 5.
            for (int i = 0; i <orderDetail.getLogisticsSiteModelList().size() ; i++) {
                if(orderDetail.getLogisticsSiteModelList().get(i).getStatus()!=2){
                 allsendflag=false;
                 break;
                }
            }
            if(allsendflag){
                showWuLiu(5);
            }
            // Redraws the route so it goes to the next undelivered site, or to the last site when
            // all are delivered.
            pictureMap();
        }
    }
}
