/*
 * Constants interface of relative endpoint paths, all under the driver/ prefix. Its fields are
 * implicitly public static final, so callers use them as UrlConstant.NAME and pass them as the
 * first RequestBean argument. A path is only a string here, and each call site decides how its
 * parameters travel, as a query parameter or as a JSON body.
 */
package com.talrarel.redsea.Base;

/**
 * Paths of the backend's API, relative to MyBaseApplication.BaseUrl; GET_ names are read with
 * request type 2000, POST_ names with 2001.
 */
public interface UrlConstant {
    String GET_ADVERT = "driver/advert";
    String GET_ANNO_DETAIL = "driver/anno_detail";
    String GET_ANNO_READED = "driver/anno_readed";
    /**
     * Differs from POST_BANKINFO by the underscore; the two are separate paths.
     */
    String GET_BANK_INFO = "driver/bank_info";
    String GET_CITYLIST = "driver/citylist";
    String GET_HOME_DATA = "driver/home_data";
    String GET_HOUSEKEEPER = "driver/housekeeper";
    String GET_MESSAGE_DETAIL = "driver/message_detail";
    String GET_MESSAGE_SETALLREAD = "driver/message_setallread";
    String GET_MESSAGE_SETREAD = "driver/message_setread";
    String GET_RANKING = "driver/ranking";
    String GET_RANKING_MILE = "driver/ranking_mile";
    String GET_RANKING_ORDER = "driver/ranking_order";
    /**
     * RobOrderDetailActivity sends this with orderId through addParam and parses the result into
     * OrderDetail.
     */
    String GET_ROBORDER_INFO = "driver/roborder_info";
    String GET_USERINFO = "driver/userinfo";
    String GET_VERCODE = "driver/vercode";
    String GET_VERSION = "driver/version";
    String GET_WEIGUI_DETAIL = "driver/weigui_detail";
    String GET_YEJI = "driver/yeji";
    String POST_ANNOUNCEMENT_LIST = "driver/announcement_list";
    String POST_ARRIVE = "driver/arrive";
    String POST_BANKINFO = "driver/bankinfo";
    String POST_BANK_SETTING = "driver/bank_setting";
    String POST_CARLIST = "driver/carlist";
    String POST_COMPLETE = "driver/complete";
    /**
     * RobOrderDetailActivity sends this with no body and reads the integer field deposit from the
     * JSON result.
     */
    String POST_DEPOSIT = "driver/deposit";
    String POST_DRIVER_DATA = "driver/driver_data";
    String POST_DRIVER_LIST = "driver/driver_list";
    String POST_INCOMEDETAIL = "driver/incomedetail";
    String POST_LATLNG = "driver/latlng";
    String POST_MANUAL_DETAIL = "driver/manual_detail";
    String POST_MANUAL_LIST = "driver/manual_list";
    String POST_MESSAGE_LIST = "driver/message_list";
    String POST_MYEVALUATION = "driver/myevaluation";
    String POST_MYORDER_LIST = "driver/myorder_list";
    String POST_MYTASK_LIST = "driver/mytask_list";
    String POST_ONE_FINISH = "driver/one_finish";
    String POST_PAY_OFFLINE = "driver/pay_offline";
    String POST_PICKUP = "driver/pickup";
    String POST_QIYEPINGJIA = "driver/qiyepingjia";
    String POST_REGISTER = "driver/register";
    String POST_REJECT_ORDER = "driver/reject_order";
    String POST_RESETPWD = "driver/resetpwd";
    /**
     * Sent with a JSON body holding the order id, built from a map through setBodyContent; on
     * success the detail screen reports the grab and finishes.
     */
    String POST_ROBORDER = "driver/roborder";
    String POST_ROBORDER_LIST = "driver/roborder_list";
    String POST_SCORE = "driver/score";
    String POST_SMS_LOGIN = "driver/sms_login";
    String POST_SUGGESTTION = "driver/suggesttion";
    String POST_UPDATE_PUSH_TOKEN = "driver/update_push_token";
    String POST_WECHATPAY = "driver/wechatpay";
    String POST_WITHDRAW = "driver/withdraw";
    String POST_WITHDRAW_RECORD = "driver/withdraw_record";
    String POST_ZHUANGPAI_ORDER = "driver/zhuangpai_order";
    String POST_HEAD_IMAGE = "driver/head_image";
    String POST_BIND_PHONE = "driver/bind_phone";
    String POST_RETURN_DEPOSIT = "driver/return_deposit";
}
