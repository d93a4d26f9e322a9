/*
 * Loading dialog built from R.layout.vote_loading_dialog. Builder collects the options: style,
 * cancelability, message, background, spinner drawable, text colour, gravity and size. build()
 * creates the dialog, sets the layout, and then applies each option to the inflated views and to
 * the window. The private setters and both setMessage overloads find their views in that layout,
 * so they only work after setContentView, which build runs first. show(int) and show(String)
 * update the message text before showing.
 */
package com.nd.android.voteui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.android.voteui.R;
import com.nd.sdp.imapp.fix.Hack;

public class VoteLoadDialog extends Dialog {

    /**
     * Uses the default dialog theme; Builder uses the two-argument constructor so its style is
     * applied.
     */
    public VoteLoadDialog(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public VoteLoadDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * A zero id keeps the background defined by the layout.
     */
    private void setDialogBg(int dialogBgId) {
        View l = (this).findViewById(R.id.progressDialog_bg);
        if (dialogBgId != 0) {
            l.setBackgroundResource(dialogBgId);
        }
    }

    /**
     * null leaves the layout's bar unchanged; otherwise the bar is made visible and its
     * indeterminate spinner is replaced.
     */
    private void setProgressBar(Drawable progressBar) {
        if (progressBar == null) {

            return;
        }
        ProgressBar tv = (ProgressBar) (this).findViewById(R.id.progressDialog_bar);
        tv.setVisibility(View.VISIBLE);
        tv.setIndeterminateDrawable(progressBar);
    }

    /**
     * set message resource id
     *
     * @param msgId
     */
    public void setMessage(int msgId) {
        // Zero means no message, and the text view is left as the layout defines it; the view is
        // made visible only when real text is set.
        if (msgId == 0) {

            return;
        }
        TextView tv = (TextView) (this).findViewById(R.id.progressDialog_text);
        tv.setVisibility(View.VISIBLE);
        tv.setText(msgId);
        tv.invalidate();



    }

    /**
     * set the message
     *
     * @param msg
     */
    public void setMessage(String msg) {
        // null or empty input is ignored, so any earlier message stays shown.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        TextView tv = (TextView) (this).findViewById(R.id.progressDialog_text);
        tv.setVisibility(View.VISIBLE);
        tv.setText(msg);
        tv.invalidate();



    }

    public void show(int msgId) {
        // Only positive ids update the text; otherwise the current message stays and the dialog is
        // just shown.
        if (msgId > 0) {
            setMessage(msgId);
        }
        show();
    }

    public void show(String msg) {
        // A null or empty string keeps the existing text.
        if (!TextUtils.isEmpty(msg)) {
            setMessage(msg);
        }
        show();
    }

    /**
     * Defaults when no setter is called: cancelable, no cancel listener,
     * Vote_CommonDialogNoBgStyle, centred, WRAP_CONTENT both ways, and no custom background,
     * spinner, message or text colour.
     */
    public static class Builder {

        private Context mContext;
        private boolean cancelable = true;
        private OnCancelListener cancelListener = null;
        private int style = R.style.Vote_CommonDialogNoBgStyle;
        private int gravity = Gravity.CENTER;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int dialogBgId = 0;
        private int drawableId = 0;
        private int msgId = 0;
        private String msgString = null;
        /**
         * build applies only nonzero values, so 0, the default, keeps the layout's colour, and the
         * colour value 0 cannot be applied.
         */
        private int textColor;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * @param cancelable 是否可取消
         * @return
         */
        public Builder setCanceable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * set a cancel listener for dialog.</br> just work when cancelAble is
         * true
         *
         * @param cancelListener
         * @return
         */
        public Builder setOnCancelListener(OnCancelListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        /**
         * set the style of dialog;
         *
         * @param style
         * @return
         */
        public Builder setDialogStyle(int style) {
            // Zero keeps the previously chosen style instead of clearing it.
            if (style != 0) {
                this.style = style;
            }
            return this;
        }

        /**
         * set the dialog layout gravity
         *
         * @param centerV 是否居中
         * @return
         */
        public Builder setCenterVertical(boolean centerV) {
            // Passing true does not reset anything, so after one call with false the gravity stays
            // TOP|CENTER for this builder.
            if (!centerV) {
                gravity = Gravity.TOP | Gravity.CENTER;
            }
            return this;
        }

        /**
         * set dialog background
         *
         * @param dialogBgId equals 0 when use transparent dialog bg
         * @return
         */
        public Builder setDialogBg(int dialogBgId) {
            this.dialogBgId = dialogBgId;
            return this;
        }


        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        /**
         * set the size of dialog
         *
         * @param width
         * @param height
         * @return
         */
        public Builder setDialogDimen(int width, int height) {
            // Zero for either side keeps the current value; the negative LayoutParams constants
            // MATCH_PARENT and WRAP_CONTENT pass through. build later replaces the width.
            if (width != 0) {
                this.width = width;
            }
            if (height != 0) {
                this.height = height;
            }
            return this;
        }

        /**
         * set a progressbar
         *
         * @param drawableId 旋转drawable id if is equals 0 that will use sys default
         *                   progress bar drawable
         * @return
         */
        public Builder setProgressBar(int drawableId) {
            // build applies only positive ids; 0 keeps the spinner from the layout.
            this.drawableId = drawableId;
            return this;
        }

        /**
         * set msg
         *
         * @param msgId
         * @return
         */
        public Builder setMessage(int msgId) {
            this.msgId = msgId;
            return this;
        }

        /**
         * set msg
         *
         * @param msgString
         * @return
         */
        public Builder setMessage(String msgString) {
            this.msgString = msgString;
            return this;
        }

        /**
         * build a custom dialog
         *
         * @param mContext
         * @return
         */
        public VoteLoadDialog build(Context mContext) {
            // The builder keeps no dialog of its own, so each call creates a new dialog from the
            // same options.
            this.mContext = mContext;
            VoteLoadDialog dialog = new VoteLoadDialog(this.mContext, style);
            // Must come before the message, background, spinner and colour steps, because they
            // look up views in this layout.
            dialog.setContentView(R.layout.vote_loading_dialog);
            dialog.setTitle("");
            // Both messages are applied, and each setter ignores its empty value; when both are
            // set, the string, applied second, replaces the resource text.
            dialog.setMessage(msgId);
            dialog.setMessage(msgString);
            dialog.setDialogBg(dialogBgId);
            if (drawableId > 0) {
                dialog.setProgressBar(this.mContext.getResources().getDrawable(
                        drawableId));
            }
            if (textColor != 0) {
                TextView tv = (TextView) (dialog)
                        .findViewById(R.id.progressDialog_text);
                tv.setTextColor(textColor);
            }
            // Cancelable only governs the back key, because touching outside never cancels this
            // dialog.
            dialog.setCancelable(cancelable);
            dialog.setOnCancelListener(cancelListener);
            dialog.setCanceledOnTouchOutside(false);
            Window dialogWindow = dialog.getWindow();
            WindowManager m = dialogWindow.getWindowManager();
            dialogWindow.setGravity(gravity); // 设置布局展示位置
            // The width set here is overwritten below, so only the height from setDialogDimen
            // lasts.
            dialogWindow.setLayout(width, height);
            WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            // Width becomes 45% of the display width; for example, a display 1080 px wide gives
            // (int)(1080 * 0.45) = 486 px.
            p.width = (int) (m.getDefaultDisplay().getWidth() * 0.45);
            dialogWindow.setAttributes(p); // 设置生效

            return dialog;
        }
    }
}
