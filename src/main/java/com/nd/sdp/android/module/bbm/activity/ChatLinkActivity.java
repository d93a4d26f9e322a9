/*
 * Shares a BBM item in a private chat. The activity reads type, uid, gid, title and content from
 * its intent, then shows a ShareDialog whose dismissal finishes the activity. The dialog, an inner
 * class, reads those fields directly. Tapping its main area just closes it, while the send button
 * closes it and fires a send_box_message event carrying the target uid and an HTML box message
 * that links back to the item's detail page.
 */
package com.nd.sdp.android.module.bbm.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nd.sdp.android.module.bbm.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 私信分享bbm
 *
 */
public class ChatLinkActivity extends BaseActivity {

    private String type;
    private String uid;
    private String gid;
    private String title;
    private String content;

    public ChatLinkActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getStatisticPageId() {
        // Null means BaseActivity sends no page start or end events for this screen.
        return null;
    }

    /**
     * Escapes HTML special characters in the text; null input returns null.
     */
    private static String htmlText(String text) {
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        super.onBaseCreate(savedInstanceState);

        // Missing extras come back null; nothing is checked before the dialog uses them.
        type = getIntent().getStringExtra("type");
        uid = getIntent().getStringExtra("uid");
        gid = getIntent().getStringExtra("gid");
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");

        // Built with the activity as context and shown as the screen's only UI.
        ShareDialog dialog = new ShareDialog(context);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onDismiss(DialogInterface dialog) {
                // Every way of closing the dialog (send, back, an outside tap or the main area)
                // ends the activity.
                ChatLinkActivity.this.finish();
            }
        });
        dialog.show();
    }


    /**
     * Non-static so it can read the outer activity's title, content, gid, type and uid.
     */
    public class ShareDialog extends Dialog {

        private Context context;

        public ShareDialog(Context context) {
            super(context, R.style.bbm_full_dialog);
            this.context = context;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.bbm_chatlink_dialog);
            // An outside tap closes the dialog, and through the dismiss listener the activity too.
            setCanceledOnTouchOutside(true);

            ((TextView) findViewById(R.id.chatlink_title)).setText(title);
            ((TextView) findViewById(R.id.chatlink_content)).setText(content);
            // Tapping the main area only closes the dialog and sends nothing.
            findViewById(R.id.chatlink_main).setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            findViewById(R.id.chatlink_send).setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    // Dismiss runs first, but the rest of this handler still runs, so the message
                    // is sent after the dialog and activity have started closing.
                    dismiss();
                    // Every value placed in the markup is escaped. The href uses &amp; because it
                    // sits inside an attribute; for example, a gid of "a&b" becomes "a&amp;b".
                    // Title and content are shown unescaped in the dialog, but escaped here.
                    String msg = "<box data-summary=\"" + htmlText(getString(R.string.bbm_chatlink)) + "\" data-forward=\"enable\" style=\"background-color:#f9b22b;\" data-href=\"cmp://com.nd.sdp.component.bbm.nd-bbm-component/bbm_detail?gid=" + htmlText(gid) + "&amp;type=" + htmlText(type) + "\"><div class=\"row\" ><div class=\"col-6\"><span style=\"color:#ffffff;font-size:1.0em\">" + htmlText(title) + "</span></div></div><div class=\"row\" style=\"background-color:#ffffff\"><div class=\"col-6\"><span style=\"color:#bebebe;font-size:0.9em\">" + htmlText(content) + "</span></div></div></box>";
                    MapScriptable data = new MapScriptable<String, Object>();
                    data.put("uid", uid);
                    data.put("msg", msg);
                    // Delivery is left to whichever component handles send_box_message; this
                    // dialog gets no result back.
                    AppFactory.instance().triggerEvent(getContext(), "send_box_message", data);
                }
            });
        }
    }
}
