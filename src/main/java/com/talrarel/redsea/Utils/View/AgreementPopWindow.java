/*
 * Shows a full-screen popup that asks the user to accept the privacy agreement before going on.
 * The constructor inflates the layout and builds the body text, with the privacy title as a green
 * tappable link that opens a page in the in-app web activity. Back and Cancel both close the popup
 * and finish the host activity. OK closes it, restores the host window alpha and then calls the
 * optional ConfirmClickListener. showPopupWindow dims the host window to 0.5 alpha while the popup
 * shows, and showPopupWindow2 toggles it without touching alpha.
 */
package com.talrarel.redsea.Utils.View;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talrarel.redsea.R;
import com.talrarel.redsea.Utils.Webview.MyWebActivity;

/**
 * 隐私协议确认弹窗
 */
public class AgreementPopWindow extends PopupWindow {

    /**
     * Host activity whose window alpha is dimmed and restored; it is the same object as the
     * constructor's context.
     */
    private Activity mcontext;

    public AgreementPopWindow(final Activity context) {
        this.mcontext=context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.popupwindow_agreement, null);
        // 设置弹出窗体的View

        this.setContentView(view);

        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // 弹出窗体本身不获取焦点
        this.setFocusable(false);

        this.setOutsideTouchable(false);

        // The popup is set non-focusable, so the content view itself is made focusable to be the
        // target of the key listener below.
        view.setFocusableInTouchMode(true);
        view.setFocusable(true);

        // Back closes the popup and finishes the host, returning true to consume the event; any
        // other key returns false and is passed on.
        view.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    if(context!=null)
                    {
                        context.finish();
                    }
                    return true;
                }
                return false;
            }
        });

        // 刷新状态
        this.update();

        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimationPreview);

        TextView tvContent=view.findViewById(R.id.tv_content);

        TextView tvCancle=view.findViewById(R.id.tv_cancel);
        TextView tvOk=view.findViewById(R.id.tv_ok);


        // The privacy title is both the link text and, below, the web page title.
        String privacyTitle="";
        privacyTitle=context.getResources().getString(R.string.privacy_title);
        SpannableString spanString = new SpannableString(privacyTitle);
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // super runs first to keep the default link drawing, then the colour is overridden
                // to green and the underline removed.
                ds.setColor(Color.parseColor("#41BD55"));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {

                String currentUrlStr="";
                currentUrlStr= "http://app.example/privacy_agreement.html";
                // The popup stays open behind the web activity, so the user returns to the same
                // choice.
                MyWebActivity.startActivity(context,context.getResources().getString(R.string.privacy_title),currentUrlStr);

            }
        };
        // The span covers the whole title, from 0 to its length; EXCLUSIVE_EXCLUSIVE keeps text
        // inserted at either end outside the link.
        spanString.setSpan(span, 0, privacyTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Body order is agreement_append_1, then the clickable title, then agreement_append_2.
        tvContent.setText(R.string.agreement_append_1);
        tvContent.append(spanString);
        tvContent.append(context.getString(R.string.agreement_append_2));
        // Without LinkMovementMethod the ClickableSpan draws but never receives taps.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());




        // Declining closes the popup and ends the host activity, the same as the back key.
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                context.finish();
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Undoes the 0.5 dim set by showPopupWindow before the listener runs.
                WindowManager.LayoutParams lp = mcontext.getWindow().getAttributes();
                lp.alpha = 1.0f;
                mcontext.getWindow().setAttributes(lp);
                if(confirmClickListener!=null)
                {
                    confirmClickListener.confirmClick(v);
                }

            }
        });


    }
    /**
     * Read only when OK is tapped, so it can be set any time before that; if it is null, OK just
     * closes the popup.
     */
    private ConfirmClickListener confirmClickListener;
    public void setConfirmClickListener(ConfirmClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
    }


    /**
     * Toggles the popup. Showing dims the host window to 0.5 alpha; the alpha goes back to 1.0
     * through the dismiss branch here, or when OK closes the popup.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            // 居中显示popupwindow
            this.showAtLocation(parent, Gravity.CENTER, 0, 0);
            // The dim applies to the host activity's window, not to the popup's own window.
            WindowManager.LayoutParams lp = mcontext.getWindow().getAttributes();
            lp.alpha = 0.5f;//这句就是设置窗口里背景的透明度的
            mcontext.getWindow().setAttributes(lp);
        } else {
            this.dismiss();
            WindowManager.LayoutParams lp = mcontext.getWindow().getAttributes();
            lp.alpha = 1.0f;//这句就是设置窗口里背景的透明度的
            mcontext.getWindow().setAttributes(lp);
        }
    }




    /**
     * Same toggle as showPopupWindow but leaves the host alpha as it is; an OK tap still sets it
     * to 1.0.
     */
    public void showPopupWindow2(View parent) {
        if (!this.isShowing()) {
            // 居中显示popupwindow
            this.showAtLocation(parent, Gravity.CENTER, 0, 0);

        } else {
            this.dismiss();

        }
    }



    /**
     * Called after the popup is dismissed and the host alpha is back at 1.0.
     */
    public interface ConfirmClickListener {
        void confirmClick(View v);
    }
}
