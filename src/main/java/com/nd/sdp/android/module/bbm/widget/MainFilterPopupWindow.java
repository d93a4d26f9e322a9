/*
 * Shows a full-width filter popup with three radio groups and a grid of keyword check boxes, and
 * reports the choice through FilterListener when the complete button is pressed. The inner adapter
 * owns the keyword selection. Entry 0 acts as an "unlimited" choice that excludes every other
 * entry. The adapter calls back into the popup on clicks so the summary text view lists the
 * selected names. On completion the popup turns the checked radio ids into integer codes,
 * dismisses itself and passes those codes and the adapter's selection list to the listener.
 */
package com.nd.sdp.android.module.bbm.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.sdp.android.module.bbm.R;
import com.nd.sdp.android.module.bbm.bean.Keyword;

import java.util.ArrayList;
import java.util.List;

public class MainFilterPopupWindow extends PopupWindow {

	private FilterListener listener;
	private MyAdapter<Keyword> adapter;
	private Context context;
	private List<Keyword> list;
	private boolean isSale;

	public interface FilterListener{
		public void onComplete(int sex, int income, int school, List<Keyword> keyList);
	}
	
	public MainFilterPopupWindow(Context context, List<Keyword> keyList, FilterListener listener, boolean isSale) { 

		this.context = context;
		this.list = keyList;
		this.listener = listener;
		this.isSale = isSale;
		View conentView = LayoutInflater.from(context).inflate(R.layout.bbm_main_filter_popupwindow, null);

		this.setContentView(conentView);  
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);  
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);  
		this.setFocusable(true);  
		this.setOutsideTouchable(true);  
		// A background drawable, even a transparent one, is needed on older platform versions for
		// setOutsideTouchable to dismiss the popup.
		this.setBackgroundDrawable(new ColorDrawable(0x00000000));

		if(isSale){
			RadioButton rb;
			rb =(RadioButton)conentView.findViewById(R.id.filter_reward_1);
			rb.setText(R.string.bbm_sale_money);
			rb =(RadioButton)conentView.findViewById(R.id.filter_reward_2);
			rb.setText(R.string.bbm_sale_free);
			rb =(RadioButton)conentView.findViewById(R.id.filter_reward_3);
			rb.setText(R.string.bbm_reward_interview);
			rb =(RadioButton)conentView.findViewById(R.id.filter_reward_4);
			rb.setText(R.string.bbm_reward_skill);
		}
		
		GridView gridView = (GridView)conentView.findViewById(R.id.filter_gridview);

		// The adapter calls this only for clicks that leave the selection non-empty; it joins the
		// selected names with a fullwidth comma, so selecting A then B shows "A，B".
		adapter = new MyAdapter<Keyword>(keyList, new CompoundButton.OnCheckedChangeListener(){@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				List<Keyword> checkedList = getCheckedList();
				String keyword = "";
				for(int i = 0; i < checkedList.size(); i++){
					if (i == 0) {
						keyword += checkedList.get(i).name;
					} else {
						keyword += "，" + checkedList.get(i).name;
					}
				}
				((TextView)conentView.findViewById(R.id.filter_keyword)).setText(keyword);
				
			}});
		
		gridView.setAdapter(adapter);
		
		conentView.findViewById(R.id.filter_complete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int sex = 0;
				// With nothing checked the id is -1, which matches no branch and leaves the code
				// 0; the other two groups behave the same way.
				int rbId1 = ((RadioGroup)conentView.findViewById(R.id.filter_sex)).getCheckedRadioButtonId();
				if (rbId1 == R.id.filter_sex_0) {
					sex = 0;
				} else if (rbId1 == R.id.filter_sex_1) {
					sex = 1;
				} else if (rbId1 == R.id.filter_sex_2) {
					sex = 2;
				}
				
				int reward = 0;
				int rbId2 = ((RadioGroup)conentView.findViewById(R.id.filter_reward)).getCheckedRadioButtonId();
				if (rbId2 == R.id.filter_reward_0) {
					reward = 0;
				} else if (rbId2 == R.id.filter_reward_1) {
					reward = 1;
				} else if (rbId2 == R.id.filter_reward_2) {
					// In sale mode, where buttons 1 to 4 were relabelled above, filter_reward_2
					// reports 3 and filter_reward_3 reports 2; otherwise they report 2 and 3.
					reward = isSale ? 3 : 2;
				} else if (rbId2 == R.id.filter_reward_3) {
					reward = isSale ? 2 : 3;
				} else if (rbId2 == R.id.filter_reward_4) {
					reward = 4;
				}
				
				int school = 0;
				int rbId3 = ((RadioGroup)conentView.findViewById(R.id.filter_university)).getCheckedRadioButtonId();
				if (rbId3 == R.id.filter_university_0) {
					school = 0;
				} else if (rbId3 == R.id.filter_university_1) {
					school = 1;
				} else if (rbId3 == R.id.filter_university_2) {
					school = 2;
				} else if (rbId3 == R.id.filter_university_3) {
					school = 3;
				} else if (rbId3 == R.id.filter_university_4) {
					school = 4;
				}
				
				dismiss();
				// keyList is the adapter's checkedList itself, not a copy, so later clicks in the
				// grid change the list the listener holds.
				listener.onComplete(sex, reward, school, getCheckedList());
			}
		});
		update();  
	}  
	
	
	public List<Keyword> getCheckedList(){
		return adapter.getCheckedList();
	}
	
	private class MyAdapter<T> extends BaseAdapter{

		private List<T> list;
		private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

		 /**
		  * Starts true with checkedList empty, so entry 0 is drawn checked before anything is in
		  * the selection.
		  */
		 private boolean isUnlimited = true;
		private List<T> checkedList = new ArrayList<T>();
		
		public MyAdapter(List<T> keyList, CompoundButton.OnCheckedChangeListener listener){
			this.list = keyList;
			this.onCheckedChangeListener = listener;
		}
		
		public List<T> getCheckedList(){
			return checkedList;
		}
		
		@Override
		public int getCount() {
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if(convertView == null){
				convertView = LayoutInflater.from(context).inflate(R.layout.bbm_main_filter_popupwindow_item, null);
			}
			CheckBox cb = (CheckBox)convertView.findViewById(R.id.filter_item_cb);
			// The listener is cleared before setChecked so that binding a recycled row does not
			// fire the previous row's listener and alter checkedList.
			cb.setOnCheckedChangeListener(null);

			// In unlimited mode only position 0 is shown checked. Otherwise position 0 is forced
			// off and other boxes show whether their entry is in the selection.
			if(isUnlimited){
				if(position == 0){
					cb.setChecked(true);
				}else{
					cb.setChecked(false);
				}
			}else{
				if(position == 0){
					cb.setChecked(false);
				}else{
					cb.setChecked(checkedList.contains(list.get(position)));
				}
			}
			
			final T t = list.get(position);
			if (t instanceof String) {
				cb.setText((String)t);
			} else if (t instanceof Keyword) {
				cb.setText(((Keyword)t).name);
			}

			
			cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Checking entry 0 resets the selection to that entry alone and redraws to
					// clear the other boxes; checking another entry while still unlimited leaves
					// that mode, drops entry 0 and redraws to clear its box.
					if(isChecked){
						if(position == 0){
							isUnlimited = true;
							
							checkedList.clear();
							checkedList.add(t);
							notifyDataSetChanged();
						}else{
							checkedList.add(t);
							
							if(isUnlimited){
								isUnlimited = false;
								checkedList.remove(list.get(0));
								notifyDataSetChanged();
							}
						}
					}else{
						checkedList.remove(t);
					}
				}
			});

			// A CheckBox toggles and fires its checked-change listener before this runs. If that
			// emptied the selection, the box is rechecked, which re-adds its entry, so the last
			// selected entry cannot be cleared; unchecking the only selected entry 3 puts it
			// straight back. Otherwise the popup's summary listener is told.
			cb.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (checkedList.size() < 1) {
						if (!((CheckBox)v).isChecked()) {
							((CheckBox)v).setChecked(true);
						}
					} else {
						onCheckedChangeListener.onCheckedChanged((CheckBox)v, ((CheckBox)v).isChecked());
					}
				}
			});
			
			return convertView;
		}
		
	}
}
