/*
 * Shows a dialog styled bbm_full_dialog whose four views, the area marked empty_view and the
 * update, close and cancel buttons, each only dismiss it.
 */
package com.nd.sdp.android.module.bbm.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.nd.sdp.android.module.bbm.R;

public class MyPublishDialog extends Dialog {
	
	private Context context;
	
	public MyPublishDialog(Context context) {
		super(context, R.style.bbm_full_dialog);
		this.context = context;
	}

	@Override  
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.bbm_mypublish_dialog);
        
        findViewById(R.id.empty_view).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
        findViewById(R.id.mypublish_update).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
        findViewById(R.id.mypublish_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
        findViewById(R.id.mypublish_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
        // initOther runs last in onCreate, after the layout and click handlers are set, so a
        // subclass overriding this public empty hook can find and wire further views.
        initOther();
	}
	
	public void initOther() {
		
	}
	
}
