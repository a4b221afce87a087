package com.talrarel.redsea.PushService;

import com.igexin.sdk.PushService;

/*
* * GTIntentService的作用说明
 * SDK运行在您的私有进程中，因此当您的app因各种原因被关闭后，SDK便无法继续运行。
 * 如需在关闭后依然保持接收消息的功能，请继承来自SDK的IntentService类。
 * 接入方需要继承SDK提供的GTIntentService，接收来自个推通道的消息和服务状态。
 * 通过继承GTIntentService，由个推SDK接管自启动管理，接入方不需要对接收消息做特殊处理，不需要在AndroidManifest配置其他onmessage广播或自启动广播。
 * * */
public class MyPushService extends PushService {

}
