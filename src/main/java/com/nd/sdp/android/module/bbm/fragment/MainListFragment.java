/*
 * Shows a pull-to-refresh list of posts whose kind comes from the TYPE argument: sell, seek-help,
 * the current user's own sell or seek-help posts, or posts similar to the "id" argument. getData
 * builds query parameters from the filter fields and the page counter, fetches a page of up to 15
 * items through HttpDao inside a posted command, and its callback either replaces the shared list
 * or appends to it. MyAdapter renders that list, and the list view holds the pull header and an
 * empty-state header before the items. The fragment registers with BBMObservable in afterCreate
 * and unregisters in onDestroy, reloading from page 1 when a matching publish notice arrives.
 */
package com.nd.sdp.android.module.bbm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.sdp.android.module.bbm.R;
import com.nd.sdp.android.module.bbm.activity.BBMDetailActivity;
import com.nd.sdp.android.module.bbm.bean.BBMInfo;
import com.nd.sdp.android.module.bbm.bean.BaseBean;
import com.nd.sdp.android.module.bbm.config.Component;
import com.nd.sdp.android.module.bbm.dao.HttpDao;
import com.nd.sdp.android.module.bbm.utils.BBMObservable;
import com.nd.sdp.android.module.bbm.utils.SimpleImageLoader;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/***
 * 显示列表Fragment
 */
public class MainListFragment extends BaseFragment implements Observer {
	private PullToRefreshListView listView;
	private MyAdapter adapter;
	/**
	 * Items shown by MyAdapter and read by the click handler; null until the first successful
	 * load, replaced on refresh and appended to on load more.
	 */
	private List<BBMInfo> list;
	/**
	 * Argument key for the list kind; the TYPE_* values pick the request in getData and the detail
	 * extras sent on click.
	 */
	public static String TYPE = "TYPE";
	public static String TYPE_SEEKHELP = "TYPE_SEEKHELP";// 求助列表
	public static String TYPE_SELL = "TYPE_SELL";// 出售列表
	public static String TYPE_MYSEEKHELP = "TYPE_MYSEEKHELP";// 我的求助列表
	public static String TYPE_MYSELL = "TYPE_MYSELL";// 我的出售列表
	public static String TYPE_SIMILARITY = "TYPE_SIMILARITY";// 相似推荐列表
	/**
	 * Any value outside TYPE_* is fetched as kind 1, like TYPE_SELL, and its clicks send only the
	 * default TPYE_SEEKHELP extra with no id.
	 */
	private String type;
	/**
	 * Last page number loaded; load more asks for page + 1, and only the success callback changes
	 * this value.
	 */
	private int page = 1;
	private final int size = 15;
	private View emptyView;
	/**
	 * sex, reward, grade and keywords are set by filterData; 0 or empty keywords leaves that
	 * filter out of the request.
	 */
	private int sex = 0;
	private int reward = 0;
	private int grade = 0;
	private String keywords = null;
	/**
	 * True until the first request finishes, so onFail can treat the initial load differently.
	 */
	private boolean isFirstLoadData;
	/**
	 * Sent with the request only for TYPE_SIMILARITY lists.
	 */
	private String help_id;

	public MainListFragment() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected int getViewLayout() {
		return R.layout.bbm_seekhelp;
	}

	@Override
	protected void afterCreate(View view, Bundle savedInstanceState) {
		// Arguments must be set before this runs; without them getArguments() is null and this
		// throws NullPointerException.
		type = getArguments().getString(TYPE);
		listView = (PullToRefreshListView) view.findViewById(R.id.mian_listview);
		// The empty-state layout is added as a list header instead of an empty view, so it always
		// takes one position above the items; its content stays hidden until a refresh returns
		// nothing.
		View emptyLayout = LayoutInflater.from(context).inflate(R.layout.bbm_empty_view, null);
		emptyView = emptyLayout.findViewById(R.id.empty_content);
		emptyView.setVisibility(View.GONE);
		emptyLayout.setClickable(false);
		listView.getRefreshableView().addHeaderView(emptyLayout);
		adapter = new MyAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 前两项是下拉刷新头和空视图头
				if (position >= 2) {
					Intent intent = new Intent(context, BBMDetailActivity.class);
					intent.putExtra("TPYE", "TPYE_SEEKHELP");
					// A tap at position 5 maps to list.get(3), because of the two header rows.
					BBMInfo bbmInfo = list.get(position - 2);
					// Sell-like lists send sale_id, with TPYE_SKILL when sale_type is 2 and
					// TPYE_NOTSKILL otherwise; seek-help lists send help_id.
					if (TYPE_SELL.equals(type) || TYPE_MYSELL.equals(type) || TYPE_SIMILARITY.equals(type)) {
						if (bbmInfo.sale_type == 2) {
							intent.putExtra("TPYE", "TPYE_SKILL");
							intent.putExtra("id",
									bbmInfo.sale_id + "");
						} else {
							intent.putExtra("TPYE", "TPYE_NOTSKILL");
							intent.putExtra("id",
									bbmInfo.sale_id + "");
						}
					} else if (TYPE_SEEKHELP.equals(type) || TYPE_MYSEEKHELP.equals(type)) {
						intent.putExtra("TPYE", "TPYE_SEEKHELP");
						intent.putExtra("id",
								bbmInfo.help_id + "");
					}
					startActivity(intent);
				}
			}
		});
		// Pulling down reloads from page 1; pulling up asks for the page after the last one
		// loaded.
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

				getData(true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

				getData(false);
			}
		});
		// BOTH enables pulling from the top and from the bottom; the bottom labels are then
		// replaced with this module's load-more strings.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.bbm_ptr_from_bottom_pull_label));
		listView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.bbm_ptr_from_bottom_refreshing_label));
		listView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.bbm_ptr_from_bottom_release_label));
		help_id = getArguments().getString("id");
		// Only these three kinds show the activity's progress dialog on first load; both callbacks
		// dismiss it.
		if (TYPE_SEEKHELP.equals(type) || TYPE_MYSEEKHELP.equals(type) || TYPE_SIMILARITY.equals(type)) {
			context.showProgress();
		}
		// Set before the first request so that onFail can tell the initial load apart from later
		// ones.
		isFirstLoadData = true;
		getData(true);
		BBMObservable.getInstance().addObserver(this);
	}
	
    /**
     * Stores new filter values and reloads from page 1; passing 0 or empty keywords clears that
     * filter.
     */
    public void	filterData(int sex,int reward,int grade,String keywords){
    	this.sex = sex;
    	this.reward = reward;
    	this.grade = grade;
    	this.keywords = keywords;
    	getData(true);
    }

    //refresh 为 true 时刷新，为 false 时加载更多
	private void getData(final boolean refresh) {
		final Map<String,Object> params = new HashMap<String, Object>();
		if(sex != 0){
			params.put("sex", sex);
		}
		if(reward != 0){
			params.put("reward_type", reward);
		}
		if(grade != 0){
			params.put("grade", grade);
		}
		if(!TextUtils.isEmpty(keywords)){
			params.put("keywords",keywords);
		}
		// A refresh asks for page 1, and load more asks for the next page, e.g. page 3 after pages
		// 1 and 2 loaded; page itself is changed only in the callback.
		params.put("page", refresh ? 1 : page + 1);
		params.put("size", size);
		
		// Run through postCommand; sell kinds pass 1, seek-help kinds pass 2 and similarity passes
		// 3, and the "my" kinds also pass the current user's uid.
		RequestCommand<Object> commond = new RequestCommand<Object>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public Object execute() throws Exception {
				BaseBean<BBMInfo> informations = null;
				if (TYPE_SELL.equals(type)) {
					informations = new HttpDao().getBBMList(1, null, params, null);
				} else if (TYPE_MYSELL.equals(type)) {
					// The current user is read without a null check, so the "my" kinds need a
					// logged-in user.
					String uid = "" + UCManager.getInstance().getCurrentUser().getUser().getUid();
					informations = new HttpDao().getBBMList(1,uid, params, null);
				} else if (TYPE_SEEKHELP.equals(type)) {
					informations = new HttpDao().getBBMList(2, null, params, null);
				} else if (TYPE_MYSEEKHELP.equals(type)) {
					String uid = "" + UCManager.getInstance().getCurrentUser().getUser().getUid();
					informations = new HttpDao().getBBMList(2,uid, params, null);
				} else if (TYPE_SIMILARITY.equals(type)) {
					informations = new HttpDao().getBBMList(3, null, params, help_id);
				} else {
					informations = new HttpDao().getBBMList(1, null, params, null);
				}
				return informations;
			}

		};
		postCommand(commond, new CommandCallback<Object>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onSuccess(Object result) {
				// The pull indicator and the progress dialog are stopped first, whatever the
				// response holds.
				listView.onRefreshComplete();
				context.dismissProgress();
				isFirstLoadData = false;
				BaseBean<BBMInfo> informations = (BaseBean<BBMInfo>) result;
				// Null entries in items are dropped; a null response or null items yields an empty
				// list.
				List<BBMInfo> listtemp = new ArrayList<BBMInfo>();
				if (informations != null) {
					if (null != informations.items) {
						for (int i = 0; i < informations.items.size(); i++) {
							if(informations.items.get(i)!=null){
								listtemp.add(informations.items.get(i));
							}
						}}
				}
				// A refresh swaps in a new list object, resets page to 1, and shows the empty
				// header only when nothing came back.
				if (refresh) {
					MainListFragment.this.list = listtemp; 
					page = 1;
					adapter.notifyDataSetChanged();
					if(!listtemp.isEmpty()){
						emptyView.setVisibility(View.GONE);
					}else{
						emptyView.setVisibility(View.VISIBLE);
					}
				} else if(informations!=null&&listtemp.isEmpty()==false){
					if(list==null){
						list =new ArrayList<BBMInfo>();
					}
					list.addAll(listtemp);
					page++;
					adapter.notifyDataSetChanged();
				}else{
					Toast.makeText(context, R.string.bbm_nomore_data, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFail(Exception ex) {
				context.dismissProgress();
				listView.onRefreshComplete();
				// After the first load every failure shows the exception message; on the first
				// load only the kinds that showed progress show it.
				if (!isFirstLoadData) {
					Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
				} else {
					if (TYPE_SEEKHELP.equals(type) || TYPE_MYSEEKHELP.equals(type) || TYPE_SIMILARITY.equals(type)) {
						Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}
				isFirstLoadData = false;
			}
		});
	}
	
	

	/**
	 * Renders entries of list by position; getItem and getItemId return null and 0, so the click
	 * handler reads list directly.
	 */
	private class MyAdapter extends BaseAdapter {
		private MyAdapter() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public int getCount() {

			// Zero while list is null, before the first successful load.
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
		public View getView(int position, View convertView, ViewGroup parent) {
			// A row is inflated only when no recycled view is offered; the code below overwrites
			// the fields of a reused row.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.bbm_main_listview_item, null);
			}
			final BBMInfo bbm = list.get(position);
			// When author is null, the else branch puts in the default avatar, removes the avatar
			// click and hides the profile fields.
			if (bbm.author != null) {
				SimpleImageLoader.display((ImageView) convertView.findViewById(R.id.main_item_headimg),
						bbm.author.profile_img_url, R.drawable.bbm_head_defult);
				// Avatar taps open the page set in the ppt_listtiaopage property only when
				// ppt_listtiao is the string "true"; the author's user_id is sent as both id and
				// uid.
				if(Component.mPropertyMap != null && "true".equals(Component.mPropertyMap.get("ppt_listtiao"))){
					convertView.findViewById(R.id.main_item_headimg).setOnClickListener(new View.OnClickListener() {
						{
							if (Boolean.FALSE) {
								System.out.println(Hack.class);
							}
						}
						
						@Override
						public void onClick(View v) {
	    					AppFactory.instance().goPage(context, Component.mPropertyMap.get("ppt_listtiaopage") + "?id=" + bbm.author.user_id  + "&uid=" + bbm.author.user_id);
						}
					});
				}
				((TextView) convertView.findViewById(R.id.main_item_name)).setText(bbm.author.user_name);
				// Grades 1 to 4 map to labels; any other value leaves textgrade empty, which hides
				// the grade view.
				String textgrade = "";
				if (1 == bbm.author.grade) {
					textgrade = getString(R.string.bbm_university_one);
				} else if (2 == bbm.author.grade) {
					textgrade = getString(R.string.bbm_university_two);
				} else if (3 == bbm.author.grade) {
					textgrade = getString(R.string.bbm_university_three);
				} else if (4 == bbm.author.grade) {
					textgrade = getString(R.string.bbm_university_more);
				}
				if (TextUtils.isEmpty(textgrade)) {
					((TextView) convertView.findViewById(R.id.main_item_grade)).setVisibility(View.GONE);
				} else {
					((TextView) convertView.findViewById(R.id.main_item_grade)).setVisibility(View.VISIBLE);
					((TextView) convertView.findViewById(R.id.main_item_grade)).setText(textgrade);
				}

				if (TextUtils.isEmpty(bbm.author.major)) {
					((TextView) convertView.findViewById(R.id.main_item_major)).setVisibility(View.GONE);
				} else {
					((TextView) convertView.findViewById(R.id.main_item_major)).setVisibility(View.VISIBLE);
					((TextView) convertView.findViewById(R.id.main_item_major)).setText(bbm.author.major);
				}

				// sex 1 shows the boy icon, 2 shows the girl icon, and any other value hides the
				// icon.
				if (1 == bbm.author.sex) {
					convertView.findViewById(R.id.main_item_sex).setVisibility(View.VISIBLE);
					((ImageView) convertView.findViewById(R.id.main_item_sex)).setImageResource(R.drawable.bbm_sex_boy);
				} else if (2 == bbm.author.sex) {
					convertView.findViewById(R.id.main_item_sex).setVisibility(View.VISIBLE);
					((ImageView) convertView.findViewById(R.id.main_item_sex)).setImageResource(R.drawable.bbm_sex_girl);
				} else {
					convertView.findViewById(R.id.main_item_sex).setVisibility(View.GONE);
				}
			} else {
				((ImageView) convertView.findViewById(R.id.main_item_headimg)).setImageResource(R.drawable.bbm_head_defult);
				convertView.findViewById(R.id.main_item_headimg).setOnClickListener(null);
				((TextView) convertView.findViewById(R.id.main_item_name)).setText("");
				convertView.findViewById(R.id.main_item_grade).setVisibility(View.GONE);
				convertView.findViewById(R.id.main_item_major).setVisibility(View.GONE);
				convertView.findViewById(R.id.main_item_sex).setVisibility(View.GONE);
			}

			((TextView) convertView.findViewById(R.id.main_item_subject)).setText(bbm.subject);
			
			// has_image 1 puts the content icon at the end of the subject; any other value clears
			// the compound drawables.
			if (bbm.has_image != 1) {
				((TextView) convertView.findViewById(R.id.main_item_subject)).setCompoundDrawablesWithIntrinsicBounds(0,
						0, 0, 0);
			} else {
				((TextView) convertView.findViewById(R.id.main_item_subject)).setCompoundDrawablesWithIntrinsicBounds(0,
						0, R.drawable.bbm_main_list_content_icon, 0);
			}
			// reward_type 1 to 4 is tested before the sale fields; after that, sale_type 2 gives
			// the skill badge, then price_type 1, 3 or 2 picks the badge, and anything else clears
			// it, e.g. reward_type 0, sale_type 1, price_type 3 gives the orange bbm_sale_free
			// badge.
			TextView rewordText = ((TextView) convertView.findViewById(R.id.main_item_reward));
			if (bbm.reward_type == 1) {
				rewordText.setBackgroundResource(R.drawable.bbm_reword_green);
				rewordText.setText(R.string.bbm_reward_money);
				rewordText.setTextColor(getResources().getColor(R.color.bbm_green));
			} else if (bbm.reward_type == 2) {
				rewordText.setBackgroundResource(R.drawable.bbm_reword_blue);
				rewordText.setTextColor(getResources().getColor(R.color.bbm_blue));
				rewordText.setText(R.string.bbm_reward_meal);
			} else if (bbm.reward_type == 3) {
				rewordText.setBackgroundResource(R.drawable.bbm_reword_orange);
				rewordText.setTextColor(getResources().getColor(R.color.bbm_orange));
				rewordText.setText(R.string.bbm_reward_flower);
			} else if (bbm.reward_type == 4) {
				rewordText.setBackgroundResource(R.drawable.bbm_reword_darkgreen);
				rewordText.setTextColor(getResources().getColor(R.color.bbm_darkgreen));
				rewordText.setText(R.string.bbm_reward_interview);
			} else if (bbm.sale_type == 2) {
				rewordText.setBackgroundResource(R.drawable.bbm_reword_blue);
				rewordText.setTextColor(getResources().getColor(R.color.bbm_blue));
				rewordText.setText(R.string.bbm_reward_skill);
			} else if (bbm.price_type == 1) {
				rewordText.setBackgroundResource(R.drawable.bbm_reword_green);
				rewordText.setTextColor(getResources().getColor(R.color.bbm_green));
				rewordText.setText(R.string.bbm_sale_money);
			} else if (bbm.price_type == 3) {
				rewordText.setBackgroundResource(R.drawable.bbm_reword_orange);
				rewordText.setTextColor(getResources().getColor(R.color.bbm_orange));
				rewordText.setText(R.string.bbm_sale_free);
			} else if (bbm.price_type == 2) {
				rewordText.setBackgroundResource(R.drawable.bbm_reword_darkgreen);
				rewordText.setTextColor(getResources().getColor(R.color.bbm_darkgreen));
				rewordText.setText(R.string.bbm_reward_interview);
			} else {
				rewordText.setBackgroundResource(0);
				rewordText.setText("");
			}
			return convertView;
		}
	}

	@Override
	public void onDestroy() {
		// This undoes the registration made in afterCreate; without it the observable keeps a
		// reference to this fragment and can call getData after its views are gone.
		BBMObservable.getInstance().deleteObserver(this);
		super.onDestroy();
	}

	@Override
	public void update(Observable arg0, Object arg1) {
		// arg1 is compared with the TYPE_* strings; a sell notice reloads sell and my-sell lists,
		// a seek-help notice reloads seek-help and my-seek-help lists, and similarity lists are
		// not reloaded here.
		if (arg0 instanceof BBMObservable) {
			// 有新发布时刷新对应的列表
			if (TYPE_SELL.equals(arg1)
					&& (TYPE_SELL.equals(type) || TYPE_MYSELL.equals(type))) {
				getData(true);
			} else if (TYPE_SEEKHELP.equals(arg1)
					&& (TYPE_SEEKHELP.equals(type) || TYPE_MYSEEKHELP
							.equals(type))) {
				getData(true);
			}
		}
	}

}
