// Stand-in for XPopup: confirm, input-confirm, bottom-list and image-viewer popups shown as plain Dialogs.
package com.lxj.xpopup;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

public class XPopup {

    public static class Builder {
        private final Context context;
        private boolean dismissOnBackPressed = true;
        private boolean dismissOnTouchOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder dismissOnBackPressed(boolean dismiss) {
            dismissOnBackPressed = dismiss;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean dismiss) {
            dismissOnTouchOutside = dismiss;
            return this;
        }

        /**
         * Returns a plain Dialog rather than XPopup's ConfirmPopupView; as with that view, nothing
         * appears until the caller calls show().
         */
        public Dialog asConfirm(CharSequence title, CharSequence content, CharSequence cancelText, CharSequence confirmText,
                                OnConfirmListener confirmListener, OnCancelListener cancelListener, boolean isHideCancel) {
            return asConfirm(title, content, cancelText, confirmText, confirmListener, cancelListener, isHideCancel, 0);
        }

        /** With a layout id, the layout's views tv_title, tv_content, tv_cancel and tv_confirm are used. */
        public Dialog asConfirm(CharSequence title, CharSequence content, CharSequence cancelText, CharSequence confirmText,
                                final OnConfirmListener confirmListener, final OnCancelListener cancelListener,
                                boolean isHideCancel, int bindLayoutId) {
            final Dialog dialog = newDialog();
            View root;
            TextView tvTitle, tvContent, tvCancel, tvConfirm;
            if (bindLayoutId != 0) {
                root = LayoutInflater.from(context).inflate(bindLayoutId, null);
                tvTitle = find(root, "tv_title");
                tvContent = find(root, "tv_content");
                tvCancel = find(root, "tv_cancel");
                tvConfirm = find(root, "tv_confirm");
            } else {
                LinearLayout box = column();
                tvTitle = text(box, title);
                tvContent = text(box, content);
                LinearLayout buttons = new LinearLayout(context);
                box.addView(buttons);
                tvCancel = text(buttons, cancelText);
                tvConfirm = text(buttons, confirmText);
                root = box;
            }
            tvTitle.setText(title);
            tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            tvContent.setText(content);
            tvCancel.setText(cancelText);
            tvCancel.setVisibility(isHideCancel ? View.GONE : View.VISIBLE);
            tvConfirm.setText(confirmText);
            tvCancel.setOnClickListener(v -> {
                dialog.dismiss();
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            });
            tvConfirm.setOnClickListener(v -> {
                dialog.dismiss();
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            });
            return place(dialog, root, Gravity.CENTER);
        }

        public Dialog asInputConfirm(CharSequence title, CharSequence content, CharSequence inputContent, CharSequence hint,
                                     final OnInputConfirmListener listener) {
            final Dialog dialog = newDialog();
            LinearLayout box = column();
            text(box, title);
            text(box, content).setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
            final EditText input = new EditText(context);
            input.setText(inputContent);
            input.setHint(hint);
            box.addView(input);
            LinearLayout buttons = new LinearLayout(context);
            box.addView(buttons);
            text(buttons, "取消").setOnClickListener(v -> dialog.dismiss());
            text(buttons, "确定").setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.onConfirm(input.getText().toString());
                }
            });
            return place(dialog, box, Gravity.CENTER);
        }

        public Dialog asBottomList(CharSequence title, final String[] data, final OnSelectListener listener) {
            final Dialog dialog = newDialog();
            LinearLayout box = column();
            if (!TextUtils.isEmpty(title)) {
                text(box, title);
            }
            for (int i = 0; i < data.length; i++) {
                final int position = i;
                text(box, data[i]).setOnClickListener(v -> {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onSelect(position, data[position]);
                    }
                });
            }
            return place(dialog, box, Gravity.BOTTOM);
        }

        /** Shows one image full screen through the loader; a tap closes it. The other options are not drawn. */
        public Dialog asImageViewer(ImageView srcView, Object url, boolean isInfinite, int placeholderColor, int placeholderStroke,
                                    int placeholderRadius, boolean isShowSaveBtn, XPopupImageLoader imageLoader) {
            final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            if (srcView != null) {
                image.setImageDrawable(srcView.getDrawable());
            }
            image.setOnClickListener(v -> dialog.dismiss());
            dialog.setContentView(image);
            dialog.setCancelable(dismissOnBackPressed);
            imageLoader.loadImage(0, url, image);
            return dialog;
        }

        private Dialog newDialog() {
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(dismissOnBackPressed);
            dialog.setCanceledOnTouchOutside(dismissOnTouchOutside);
            return dialog;
        }

        private Dialog place(Dialog dialog, View root, int gravity) {
            dialog.setContentView(root);
            Window window = dialog.getWindow();
            int width = context.getResources().getDisplayMetrics().widthPixels;
            window.setLayout(gravity == Gravity.BOTTOM ? width : width * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(gravity);
            return dialog;
        }

        private LinearLayout column() {
            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            box.setPadding(pad, pad, pad, pad);
            return box;
        }

        private TextView text(LinearLayout parent, CharSequence value) {
            TextView view = new TextView(context);
            view.setText(value);
            view.setGravity(Gravity.CENTER);
            int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
            view.setPadding(pad, pad, pad, pad);
            parent.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            return view;
        }

        private TextView find(View root, String name) {
            return root.findViewById(context.getResources().getIdentifier(name, "id", context.getPackageName()));
        }
    }
}
