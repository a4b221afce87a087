/*
 * Shared string constants: two page addresses, plus key names in the nested KEY interface. The
 * code shown does not say where those keys are used.
 */
package com.talrarel.redsea.Base;

public interface Constant {
    String privateyurl = "http://chauffeur.app.example/privacy_agreement.html";
    String tuiGuangurl = "https://user.app.example/extension/extension.html";

    /**
     * Fields of a nested interface are implicitly public static final, so callers read each key as
     * Constant.KEY.Name with no instance or import of values.
     */
    interface KEY {
        //是否已读用户协议
        String Read_Privacy = "ReadPrivacy";
        String DEPOSIT = "deposit";

        //头像
        String HeadImgUrl = "headimgurl";
        //名字
        String Name = "name";
        //手机号
        String Phone = "phone";
        //账户ID
        String AccountId = "AccountId";
        String Score = "score";
        //是否需要完善资料
        String Need_Perfect = "needPerfect";
        String PUSH_TOKEN = "pushToken";

        String Need_DEPOSIT = "needdeposit";
        String Need_Perfect_Status = "needPerfectstatus";

        String PUSH_FLAG="pushFlag";

    }
}
