/*
 * Shows one share in a dialog and, on OK, hands it to a component menu by firing that menu's click
 * event. The constructor wires the buttons; setShareData must run before share(), since it stores
 * the share and menu that share() reads and decides whether the input box shows. share packs the
 * share's fields into a MapScriptable under fixed names such as shareTitle and menu_id, triggers
 * the event through AppFactory, then closes.
 */
package com.nd.android.socialshare.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.android.socialshare.R;
import com.nd.android.socialshare.ShareObject;
import com.nd.android.socialshare.config.ShareComponent;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 分享到组件自有菜单（更多面板中的一项）：显示要分享的内容，菜单需要输入时带一个输入框；
 * 点分享后触发菜单登记的点击事件，参数为分享的内容与输入的文字。
 */
public class ShareDialog extends Dialog {
    private ShareObject mShareObject;
    private SocialShareMenu mMenu;
    private EditText mInput;

    public ShareDialog(Context context) {
        super(context);
        setContentView(R.layout.share_dialog);
        setTitle(R.string.share_dialog_title);
        mInput = (EditText) findViewById(R.id.share_dialog_input);
        findViewById(R.id.share_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.share_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
    }

    public void setShareData(ShareObject shareObject, SocialShareMenu menu) {
        mShareObject = shareObject;
        mMenu = menu;
        ((TextView) findViewById(R.id.share_dialog_menu)).setText(menu.getTitle(getContext()));
        ((TextView) findViewById(R.id.share_dialog_title)).setText(shareObject.getTitle());
        ((TextView) findViewById(R.id.share_dialog_content)).setText(
                TextUtils.isEmpty(shareObject.getContent()) ? shareObject.getTargetUrl() : shareObject.getContent());
        // GONE, not INVISIBLE, so a menu without input leaves no empty space.
        mInput.setVisibility(menu.isNeedInput() ? View.VISIBLE : View.GONE);
    }

    /**
     * Triggers the menu's click event with the share's content, the menu id, the typed text
     * (where the menu asks for input) and the share's extend value, then closes.
     */
    void share() {
        // The key names are what the menu's event handler receives, so renaming one changes its
        // input; values the share lacks are put as they are.
        MapScriptable<String, Object> param = new MapScriptable<String, Object>();
        param.put("menu_id", mMenu.getId());
        param.put("shareTitle", mShareObject.getTitle());
        param.put("shareContent", mShareObject.getContent());
        param.put("shareJumpWebURL", mShareObject.getTargetUrl());
        param.put("shareJumpCmpURL", mShareObject.getCmpUrl());
        param.put("shareImgURL", mShareObject.getImageUrl());
        param.put("shareImgDentryId", mShareObject.getDentryId());
        param.put("shareImgResId", mShareObject.getImageResId());
        param.put("shareBizType", mShareObject.getShareBizType());
        // The extend value is the component-wide one from ShareComponent, not taken from the share
        // object.
        param.put("shareExtend", ShareComponent.getExtend());
        // shareInputText is added only for menus that ask for input, and is "" when nothing was
        // typed.
        if (mMenu.isNeedInput()) {
            param.put("shareInputText", mInput.getText().toString());
        }
        // The event name comes from the menu, so each menu reaches its own handler; the event
        // fires before the dialog closes.
        AppFactory.instance().triggerEvent(getContext(), mMenu.getClickEventName(), param);
        dismiss();
    }
}
