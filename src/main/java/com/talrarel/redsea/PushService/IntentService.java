/*
 * Handles callbacks from the Getui push SDK. A pass-through payload is parsed as JSON into a
 * CommonPushBean and checked by type and title. If it passes, it becomes a local notification, and
 * tapping it opens a screen chosen by that type. A client id reported by the SDK is stored in MMKV
 * under pushToken, with pushFlag set to 0 for a first id or 1 for a changed one. pushTokenToServer
 * uploads it on a new thread only while the flag is 0 or 1, and writes 2 after a success so later
 * calls skip the upload.
 */
package com.talrarel.redsea.PushService;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.Talrarel.summerbase.Utils.GsonUtils;
import com.Talrarel.summerbase.Utils.MMKVUtil;
import com.Talrarel.summerbase.Utils.net.bean.RequestBean;
import com.Talrarel.summerbase.Utils.net.bean.ResponseBean;
import com.Talrarel.summerbase.Utils.net.callback.SimpleCallBack;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.talrarel.redsea.Base.UrlConstant;
import com.talrarel.redsea.Base.bean.CommonPushBean;
import com.talrarel.redsea.MainActivity;
import com.talrarel.redsea.MyApplication;
import com.talrarel.redsea.UI.Home.AnnouncementActivity;
import com.talrarel.redsea.UI.Home.MyTaskActivity;
import com.talrarel.redsea.UI.Mine.WeiGuiJiLuActivity;
import com.talrarel.redsea.Utils.notify.NotifyManager;

/**
 * 继承 GTIntentService 接收来自个推的消息, 所有消息在线程中回调, 如果注册了该服务, 则务必要在 AndroidManifest中声明, 否则无法接受消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */
public class IntentService extends GTIntentService {

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Log.d("onReceiveServicePid", "onReceiveServicePid");
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // The payload bytes are decoded with the platform default charset.
        String message = new String(msg.getPayload());
        Log.d(TAG, "收到消息：" + message);
        // Messages are dropped whenever MyApplication.getToken() is empty, so nothing is shown
        // until that token exists.
        if (TextUtils.isEmpty(message) || TextUtils.isEmpty(MyApplication.getToken())) {
            return;
        }
        try {
            if (!TextUtils.isEmpty(message)) {
                // Any exception thrown while parsing or reading the bean is caught at the end and
                // only printed, so such a message produces no notification.
                CommonPushBean commonPushBean = GsonUtils.fromJson(message, CommonPushBean.class);
                int type = commonPushBean.getType();//推送类型
                String title = commonPushBean.getTitle();
                String content = commonPushBean.getContent();
                commonPushBean.getTime();
                commonPushBean.getNotifyId();//消息推送id
                commonPushBean.getOrderId();//任务id
                commonPushBean.getAnnouncementId();//公告id
                // A message with an empty title is only logged and never notified.
                if (!TextUtils.isEmpty(title)){
                    // The switch acts as a whitelist: types 1 to 6 fall through to case 10 and its
                    // break, so they go on to the notification, while any other type returns at
                    // default without one.
                    switch (type) {
                        //发单推送
                        case 1:
                            //系统广播推送
                        case 2:
                            //充值未到账推送
                        case 3:
                            //未认证进行提现推送
                        case 4:
                            //绑定信息未通过审核推送
                        case 5:
                            //未绑定信息,直接进行提现推送
                        case 6:

                        case 10:
                            //关于类型为10的文字,不是任何推送的广播,仅仅是用于打开公告页面

                            break;
                        default:
                            Log.i(TAG,"暂时不支持此类消息");
                            return;
                    }

                    int pushType = 22;//推送类型
                    // The shared counter is raised before use, so each notification gets a fresh
                    // id; a counter at 5 gives id 6 here.
                    MyApplication.NotifyId_Common++;
                    showNotify(type,context, MyApplication.NotifyId_Common, title, content, pushType,commonPushBean);
                }else{
                    Log.i(TAG,"非自定义消息");
                }

            }else{
                Log.i(TAG,"非自定义消息");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e(TAG, "生成个推CID -> clientid = " + clientid);
        Log.i(TAG,"推送注册成功,token:" + clientid);
        String localToken = MMKVUtil.getString("pushToken");
        // The flag records why an upload is needed: 0 when no id was stored, 1 when the new id
        // differs. An unchanged id leaves the flag as it was, so a 2 from an earlier successful
        // upload stays and the upload is skipped.
        if (TextUtils.isEmpty(localToken)) {
            MMKVUtil.putInt("pushFlag",0);
            MMKVUtil.putString("pushToken",clientid);
        }else{
            if(!localToken.equals(clientid)) {
                MMKVUtil.putInt("pushFlag",1);
                MMKVUtil.putString("pushToken",clientid);
            }
        }
        // Called for every id received, changed or not; pushTokenToServer itself decides from
        // pushFlag whether to send.
        pushTokenToServer(clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {

    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage message) {
        Log.d(TAG, "onNotificationMessageArrived -> "
                + "appid = " + message.getAppid()
                + "\ntaskid = " + message.getTaskId()
                + "\nmessageid = " + message.getMessageId()
                + "\npkg = " + message.getPkgName()
                + "\ncid = " + message.getClientId()
                + "\ntitle = " + message.getTitle()
                + "\ncontent = " + message.getContent());
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        Log.d("通知点击，只有个推通道下发的通知会回调此方法", "通知点击，只有个推通道下发的通知会回调此方法");
    }

    private void showNotify(int type,Context context, int sendNotifyId, String title, String content, int notifyType,CommonPushBean commonPushBean) {
        //PendingIntent由于能够执行某些操作,所以会有pendingIntent.send()当做一个Binder使用
        Intent intent = null;
        PendingIntent pi = null;
        int requestcode = 0;
        // type must be one of the values whitelisted in onReceiveMessageData, because each of
        // those cases assigns intent before it is used below.
        switch (type) {
            case 1:
            case 2:
                //系统广播推送
            case 6:
                intent = new Intent(context, MyTaskActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
            case 10:
                //公告信息
                intent = new Intent(context, AnnouncementActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
            case 3:
                //充值未到账推送
                intent = new Intent(context, MainActivity.class);
                // Type 3 opens MainActivity with extra tabposition 1 and uses request code 1,
                // while every other type uses 0.
                intent.putExtra("tabposition", 1);
                requestcode = 1;
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
            case 4:
                //绑定信息未通过审核推送
            case 5:
                //未绑定信息,直接进行提现推送
                intent = new Intent(context, WeiGuiJiLuActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
        }
        intent.putExtra("pushbean",commonPushBean);
        // PendingIntents with the same request code and an equal intent, extras not counted, are
        // one and the same. FLAG_UPDATE_CURRENT then replaces its extras, so two pending
        // notifications of one type both open with the later pushbean.
        pi = PendingIntent.getActivity(context, requestcode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotifyManager.getInstance(context).showCommonNotify(context, title, content, pi, notifyType, sendNotifyId);

    }


    /**
     * 上传pushtoken到服务器
     */
    public static void pushTokenToServer(String token) {
        // Nothing is sent while MyApplication.getToken() is empty; the stored id and flag stay in
        // MMKV for a later call.
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            return;
        }
        int pushFlag = MMKVUtil.getInt("pushFlag");
        // Only flag values 0 and 1 mean an upload is pending; 2, written after a success, or any
        // other value skips the request.
        if (!(pushFlag == 0) && !(pushFlag == 1)) {
            return;
        }
        // The request runs on a new thread; onError leaves the flag unchanged, so the next call
        // with the same flag tries again.
        new Thread(() -> new RequestBean(UrlConstant.POST_UPDATE_PUSH_TOKEN, 2001)
                .addParam("pushToken", token).setCallback(
                        new SimpleCallBack() {
                            @Override
                            public void onSuccess(ResponseBean responseBean) {
                                Log.i("SimpleCallBack", "更新了推送token");
                                MMKVUtil.putInt("pushFlag", 2);
                            }

                            @Override
                            public void onError(ResponseBean responseBean) {
                            }
                        }
                ).request()).start();
    }
}
