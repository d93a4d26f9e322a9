/*
 * Drives the form for creating or editing a post of one of two kinds: type 1 carries a reward and
 * type 2 a sale price, and both carry a title, text, images, keywords and a validity period.
 * onBaseCreate reads the type and an optional existing BBMInfo from the intent extras, fills the
 * form in edit mode, and loads keyword suggestions in the background. Picked or captured images go
 * into myComponents and start uploading at once, and each finished upload stores a server
 * component id. The confirm menu item runs submit, which validates the form and builds a BBMInfo.
 * It then sends the form at once, or waits in a dialog until every image has an id, and finally
 * posts a create or update request and notifies list observers.
 */
package com.nd.sdp.android.module.bbm.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.android.sdp.common.photoviewpager.PhotoViewOptions;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.sdp.android.module.bbm.R;
import com.nd.sdp.android.module.bbm.adapter.MyKeywordsAdapter;
import com.nd.sdp.android.module.bbm.adapter.MyPhotosAdapter;
import com.nd.sdp.android.module.bbm.bean.BBMInfo;
import com.nd.sdp.android.module.bbm.bean.BaseBean;
import com.nd.sdp.android.module.bbm.bean.Component;
import com.nd.sdp.android.module.bbm.bean.Keyword;
import com.nd.sdp.android.module.bbm.dao.HttpDao;
import com.nd.sdp.android.module.bbm.dao.UploadFileDao;
import com.nd.sdp.android.module.bbm.fragment.MainListFragment;
import com.nd.sdp.android.module.bbm.utils.BBMObservable;
import com.nd.sdp.android.module.bbm.utils.NetworkUtils;
import com.nd.sdp.android.module.bbm.utils.SaveFile;
import com.nd.sdp.android.module.bbm.utils.SoftInputUtil;
import com.nd.sdp.android.module.bbm.widget.CalendarPopupWindow;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the photo adapter's removal callback and the calendar popup's date callback, so both
 * widgets report back into this screen's shared image lists and expiry state.
 */
public class PublishActivity extends BaseActivity implements OnClickListener, MyPhotosAdapter.OnRemoveIconClickListener,
        CalendarPopupWindow.LimitDateListener
{

	//公共参数
	private Toolbar mToolbar; // Declaring the Toolbar Object
	private EditText edtInputTitle; //帮帮忙和在售界面的标题
	private EditText edtInputContent; //帮帮忙和在售界面的描述
	private EditText edtInputKeywords; //帮帮忙和在售界面的关键字
	private ImageView ivSelectPhoto; //帮帮忙和在售界面的选择图片
	private GridView gvMyPhotos; //帮帮忙和在售界面的供选择的图片
	private TextView tvLimitOne; //有效期一月
	private TextView tvLimitThree; //有效期三月
	private TextView tvLimitCustom; //自定义有效期
	private TextView tvLimitInputDate; //有效期编辑
	private LinearLayout llHelp; //帮帮忙
	private LinearLayout llSell; //在售
	private LinearLayout llSelectTimeLimit; //选择默认时间有效期
	private LinearLayout llCustomLimit; //自定义有效期
	/**
	 * Created anew by each submit that has to wait for image uploads. uploadPic's callbacks
	 * dismiss it or trigger the final send through it, so it must be set before those callbacks
	 * check it.
	 */
	private WatitingUploadDialog myDialog;//上传时刻的diolog

	//帮帮忙界面独有参数
	private GridView gvMyKeywords; //关键字
	private TextView tvRewardDinnering; //选择报酬，饭局
	private TextView tvRewardFlower; //选择报酬，鲜花
	private TextView tvRewardMoney; //选择报酬，金额
	private TextView tvRewardInterview; //选择报酬，面谈
	private EditText edtRewardCount; //编辑报酬金额
	private TextView tvRewardCancel; //编辑报酬中的取消
	private LinearLayout llinputRewardCount; //编辑报酬的布局
	private LinearLayout llSelectReward; //选择报酬的布局
	private TextView tvRewardUnit; //编辑报酬中的单位
	private TextView tvRewardSelected; //报酬选择的状态

	//在售界面独有参数
	private TextView tvSaleMoney; //在售价格，金额
	private TextView tvSaleInterview; //在售价格，面谈
	private TextView tvSaleFree;  //在售价格，免费
	private TextView tvSaleCancel; //取消编辑在售价格
	private EditText edtSaleCount; //编辑在售价格
	private LinearLayout llSaleCount; //在售价格布局
	private LinearLayout llinputSaleCount; //编辑在售布局
	private TextView tvSaleSelected; //在售选择状态


	//取消
	private TextView tvLimitCancel;

	/**
	 * Read from the "publish_type" extra. Any value other than 1 gets the sale layout in
	 * onBaseCreate and the sale requests in submitForm.
	 */
	private int bbmPusblishType = 0;//1,帮帮忙 2,在售
	private int rewardType = 0;// 报酬类型（1：现金，2：饭局，3：鲜花，4：面谈）
	private int priceType = 0; // 1:现金，2：面谈，3：免费
	/**
	 * Besides the day count, the values -1 and 0 act as markers checked by submit;
	 * setCustomLimitLayout sets 0 and the cancel button sets -1.
	 */
	private int leftExpireDays = -1;// 剩余的时间
	/**
	 * Non-null only in edit mode. Its presence decides update versus create in submitForm and
	 * whether initKeywords merges its keywords first.
	 */
	private BBMInfo bbmInfo = null;//传进来的对象

	/**
	 * Stays empty until a camera result arrives; after that, each picker result gets this path
	 * appended so the captured photo stays in the selection.
	 */
	private String myTakePhotoFilePath = "";
	/**
	 * Paths or URLs in the same order as myComponents. The photo grid previews by position from
	 * this list, and the picker receives it as the preselection.
	 */
	private ArrayList<String> mySelectedPicList = new ArrayList<String>();
	/**
	 * Names of the highlighted keyword tags. The keyword grid toggles them, edit mode seeds them,
	 * and submit turns them into Keyword objects.
	 */
	private List<String> lstKeywords = new ArrayList<String>();
	/**
	 * Rebuilt from scratch on each submit, so earlier attempts do not leave duplicates.
	 */
	private List<Keyword> myLstKeywords = new ArrayList<Keyword>();
	private List<Keyword> myRequestKeywords = new ArrayList<Keyword>();


	// 照相即选择照片成功
	private int mySelectPicRequestCode = 1;
	/**
	 * Request code checked in onActivityResult for camera output delivered as a content URI or as
	 * a "data" bitmap extra.
	 */
	private int myTakePhotoRequestCode = 2;
	/**
	 * The list the photo adapter draws and the one submitted as components. Upload callbacks find
	 * entries by filePath and write component ids and status into them.
	 */
	private List<Component> myComponents = new ArrayList<Component>();
	private MyPhotosAdapter myPhotosAdapter;
	// 图片存在路径和缓存文件
	private String path = "";
	private String cacheDir = "";
	/**
	 * True only while the waiting dialog is open for a pending send. An upload success checks it
	 * before sending, and submitForm clears it so a later upload cannot send twice.
	 */
	private boolean clickSubmit = false;//点击发送的事件
	/**
	 * Passed to the picker as its limit. It is lowered by the server images in edit mode and by
	 * each camera photo, and raised again when one of those is removed.
	 */
	private int maxCanSelect = 9;//最多能选择9张
	/**
	 * Set once submit passes every check. A failed send clears it, and so does the waiting
	 * dialog's onCreate.
	 */
	private boolean notRepeat;
	private boolean needWaitingUpload = false;
	/**
	 * Highest index given to a component so far. Edit mode starts it at the largest index among
	 * existing images, and each newly picked image takes the next number.
	 */
	private int photoIndex = 0;

	/**
	 * 压缩图片
	 */
	@SuppressWarnings("unused")
	private File compressImage(Bitmap img, String picPath)
	{
		// Encodes at full quality first only to measure the size, then encodes again at the chosen
		// quality into the same reset buffer.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int dg = 100;
		img.compress(Bitmap.CompressFormat.JPEG, 100, baos);

		long baosLenb = baos.toByteArray().length;
		// The byte count is divided by 1024 twice in integer arithmetic, so the result is whole
		// megabytes. For example, 3,670,016 bytes gives 3.
		float baosLenkb = baosLenb / 1024 / 1024;
		// Worked values: below 1 MB gives 0 and keeps quality 100, exactly 1 MB falls to the else
		// branch with quality 80, and 3 MB gives 100 / (3 * 2) = 16.
		if (baosLenkb > 1)
		{
			dg = 100 / ((int) baosLenkb * 2);
		} else if (baosLenkb <= 0)
		{
			dg = 100;
		} else
		{
			dg = 80;

		}

		baos.reset();
		img.compress(Bitmap.CompressFormat.JPEG, dg, baos);

		// 存储压缩过的文件

		File dir = new File(cacheDir);
		if (!dir.exists())
		{
			dir.mkdir();
		}
		// The file name is the current time in milliseconds, so two compressions in the same
		// millisecond would write to the same file.
		File newFile = new File(cacheDir + "/" + System.currentTimeMillis() + ".jpg");
		FileOutputStream fos = null;
		// Write errors are only printed; the method still returns the File object, which may then
		// be empty or missing.
		try
		{
			fos = new FileOutputStream(newFile);
			baos.writeTo(fos);
		} catch (FileNotFoundException e)
		{
			e.printStackTrace();
		} catch (IOException e)
		{
			e.printStackTrace();
		} finally
		{
			if (fos != null)
			{
				try
				{
					fos.close();
				} catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			try
			{
				baos.close();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		// The bitmap is recycled here, so callers must not use it after this call.
		img.recycle();
		return newFile;
	}

	/**
	 * 计算有效期剩余天数
	 *
	 * @param sDate
	 * @param bDate
	 * @return
	 */
	public static int daysBetween(Date sDate, Date bDate)
	{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try
		{
			// Formatting to "yyyy-MM-dd" and parsing back drops the time of day, so only calendar
			// dates are compared.
			sDate = sdf.parse(sdf.format(sDate));
			bDate = sdf.parse(sdf.format(bDate));
		} catch (ParseException e)
		{
			e.printStackTrace();
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(sDate);
		long time1 = cal.getTimeInMillis();
		cal.setTime(bDate);
		long time2 = cal.getTimeInMillis();
		// Divides the millisecond difference by 86,400,000. For example, midnight of day 1 to
		// midnight of day 11 gives 10; a target before the start gives a negative count.
		long between_days = (time2 - time1) / (1000 * 3600 * 24);

		return Integer.parseInt(String.valueOf(between_days));
	}

	/**
	 * 图片压缩
	 *
	 * @param picPath
	 * @return
	 */
	private File getimage(String picPath)
	{
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// The first decode reads only the image size; no pixels are loaded until
		// inJustDecodeBounds is turned off again.
		newOpts.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(picPath, newOpts);
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE); // 屏幕高宽
		int screenWidth = windowManager.getDefaultDisplay().getWidth();
		int screenHeight = windowManager.getDefaultDisplay().getHeight();
		// Each dimension is divided by the screen size in integer arithmetic. A 4000x3000 image on
		// a 1080x1920 screen gives 4000/1080 = 3 and 3000/1920 = 1, so the sample size is 3 * 2 =
		// 6.
		int hSize = newOpts.outWidth / screenWidth;
		int wSize = newOpts.outHeight / screenHeight;
		int be = hSize > wSize ? hSize * 2 : wSize * 2;// 设置缩放比例
		// An image smaller than the screen in both directions gives 0 for both ratios, so the
		// sample size falls back to 1 and the image is decoded at full size.
		if (be <= 0)
			be = 1;
		newOpts.inSampleSize = be;// 设置采样率
		bitmap = BitmapFactory.decodeFile(picPath, newOpts);
		return compressImage(bitmap, picPath);

	}

	/**
	 * Fills the form from bbmInfo. Type 1 restores the reward choice and type 2 the price choice,
	 * then the expiry and existing images follow. The views must already be found, which is why
	 * onBaseCreate calls this after initViews.
	 */
	private void initEditMode(int type)
	{
		edtInputTitle.setText(bbmInfo.getSubject());
		edtInputContent.setText(bbmInfo.getContent());
		if (type == 1)
		{
			// Dinner (2) and interview (4) only highlight their tag, while cash (1) and flowers
			// (3) switch to the amount input and show the stored value.
			if (2 == bbmInfo.getReward_type())
			{ // 饭局
				rewardType = 2;
				tvRewardDinnering.setBackgroundResource(R.drawable.bbm_textview_yellow_bg);
				tvRewardDinnering.setTextColor(getResources().getColor(R.color.bbm_yellow));
			} else if (4 == bbmInfo.getReward_type())
			{ // 面谈
				rewardType = 4;
				tvRewardInterview.setBackgroundResource(R.drawable.bbm_textview_yellow_bg);
				tvRewardInterview.setTextColor(getResources().getColor(R.color.bbm_yellow));
			} else if (1 == bbmInfo.getReward_type())
			{ // 现金
				rewardType = 1;
				llSelectReward.setVisibility(View.GONE);
				llinputRewardCount.setVisibility(View.VISIBLE);
				tvRewardSelected.setText(R.string.bbm_sale_money);
				edtRewardCount.setText(bbmInfo.getReward_value() + "");
				tvRewardUnit.setText(R.string.bbm_publish_reward_unit_money);
			} else if (3 == bbmInfo.getReward_type())
			{
				rewardType = 3;
				llSelectReward.setVisibility(View.GONE);
				llinputRewardCount.setVisibility(View.VISIBLE);
				tvRewardSelected.setText(R.string.bbm_reward_flower);
				edtRewardCount.setText(bbmInfo.getReward_value() + "");
				tvRewardUnit.setText(R.string.bbm_publish_reward_unit_flower);
			}
		} else if (type == 2)
		{
			// The price types follow the same scheme: 2 highlights interview, 1 opens the amount
			// input with the stored value, and 3 highlights free.
			if (2 == bbmInfo.getPrice_type())
			{ // 面谈
				priceType = 2;
				tvSaleInterview.setBackgroundResource(R.drawable.bbm_textview_yellow_bg);
				tvSaleInterview.setTextColor(getResources().getColor(R.color.bbm_yellow));
			} else if (1 == bbmInfo.getPrice_type())
			{ // 现金
				priceType = 1;
				llSaleCount.setVisibility(View.GONE);
				llinputSaleCount.setVisibility(View.VISIBLE);
				edtSaleCount.setText(bbmInfo.getPrice_value() + "");
			} else if (3 == bbmInfo.getPrice_type())
			{
				priceType = 3;
				tvSaleFree.setTextColor(getResources().getColor(R.color.bbm_yellow));
				tvSaleFree.setBackgroundResource(R.drawable.bbm_textview_yellow_bg);
			}
		}

		// 有效期
		long currentTime = System.currentTimeMillis();
		try
		{
			// A stored expiry date switches to the custom-date layout and shows it as
			// "yyyy-MM-dd"; a parse failure leaves the preset layout.
			if (bbmInfo.expire_time != null)
			{
				Date date = new SimpleDateFormat("yyyy-MM-dd").parse(bbmInfo.expire_time);
				String month = new SimpleDateFormat("yyyy-MM-dd").format(date);
				setCustomLimitLayout();
				tvLimitInputDate.setText(month);
			}
		} catch (ParseException e)
		{
			e.printStackTrace();
		}

		// Runs after setCustomLimitLayout, so the stored day count replaces the 0 that method
		// writes.
		leftExpireDays = bbmInfo.expire_day;

		// 图片
		if (1 == bbmInfo.getHas_image())
		{
			ivSelectPhoto.setVisibility(View.GONE);
			gvMyPhotos.setVisibility(View.VISIBLE);
			List<Component> komponents = bbmInfo.getComponents();
			// Server images already use part of the nine-image limit; with 4 existing images, the
			// picker may add only 5 more.
			maxCanSelect = maxCanSelect - komponents.size();
			myComponents = komponents;
			// The grid gets its own adapter over this list here. myPhotosAdapter, created in
			// onBaseCreate over the list held before this call, draws this one only after
			// onActivityResult passes it through setListRefresh.
			MyPhotosAdapter userAdapt = new MyPhotosAdapter(this, komponents, this);
			int index = 0;
			for (Component component : bbmInfo.components)
			{
				// Marks server images so the picker-result pruning in onActivityResult keeps them
				// and removeComponent gives their slot back to maxCanSelect.
				component.isTakePhotoOrOnNet = true;
				mySelectedPicList.add(component.cs_url);
				index = component.index > index ? component.index : index;
			}
			photoIndex = index;
			gvMyPhotos.setAdapter(userAdapt);
		}

	}

	/**
	 * 初始化事件
	 */
	private void initEvents()
	{
		ivSelectPhoto.setOnClickListener(this);
		tvRewardDinnering.setOnClickListener(this);
		tvRewardFlower.setOnClickListener(this);
		tvRewardMoney.setOnClickListener(this);
		tvRewardInterview.setOnClickListener(this);
		tvRewardCancel.setOnClickListener(this);
		tvLimitOne.setOnClickListener(this);
		tvLimitThree.setOnClickListener(this);
		tvLimitCustom.setOnClickListener(this);
		tvLimitInputDate.setOnClickListener(this);
		tvSaleMoney.setOnClickListener(this);
		tvSaleInterview.setOnClickListener(this);
		tvSaleFree.setOnClickListener(this);
		tvSaleCancel.setOnClickListener(this);
		tvLimitCancel.setOnClickListener(this);

		gvMyKeywords.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gvMyKeywords.setOnItemClickListener(new OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Reads the tag text from the first child of the item layout, so keywords are
				// tracked by name and two tags with equal text toggle together.
				LinearLayout lLayout = (LinearLayout) view;
				TextView textView = (TextView) lLayout.getChildAt(0);
				String s = textView.getText().toString();
				if (lstKeywords.contains(s))
				{
					lstKeywords.remove(s);
					textView.setBackgroundResource(R.drawable.bbm_textview_grey_bg);
					textView.setTextColor(getResources().getColor(R.color.bbm_grey));
				} else
				{
					lstKeywords.add(s);
					textView.setBackgroundResource(R.drawable.bbm_textview_yellow_bg);
					textView.setTextColor(getResources().getColor(R.color.bbm_yellow));
				}
			}
		});

		gvMyPhotos.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gvMyPhotos.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// A tap on the position just past the last component is taken as the add-photo
				// cell and opens the picker; any other position previews the image at that
				// position.
				if (position == myComponents.size())
				{
					PickerConfig config = new PickerConfig.Builder()
							.setMaxCount(maxCanSelect)
							.setChooseImages(mySelectedPicList)
							.setNeedOriginal(false)
							.setSelectImagesOriginal(false)
									// 是否有照相
							.setShowCamera(true)
									// 是否有视屏
							.setVideo(false)
							.build();
					PhotoPickerActivity.startWithConfig(PublishActivity.this, mySelectPicRequestCode, config);
				} else
				{
					// Assumes mySelectedPicList has the same order and length as myComponents.
					String picUrl = mySelectedPicList.get(position);
					PhotoViewPagerManager.startView(context, new ArrayList<PicInfo>(Collections.singletonList(PicInfo.newBuilder().url(picUrl).previewUrl(picUrl).build())), PhotoViewOptions.createDefault());

				}

			}
		});

	}

	/**
	 * 初始化关键字
	 */
	private void initKeywords(final boolean isEdit)
	{

		// Runs the keyword request through postCommand; execute does the HTTP call and the
		// callback applies the result to the keyword grid.
		this.postCommand(new RequestCommand<Object>()
		{
			@Override
			public Object execute() throws Exception
			{
				Map<Object, Object> filters = new HashMap<Object, Object>();
				filters.put("size", 16);//最多加载那么多个关键字
				String typeId = "0";
				// Help posts query type "0" and sale posts type "1"; any other publish type keeps
				// "0".
				if (1 == bbmPusblishType)
				{
					typeId = "0";
				} else if (2 == bbmPusblishType)
				{
					typeId = "1";
				}
				HttpDao httpDao = new HttpDao();
				Object objBack = httpDao.getKeyword(typeId, filters);
				return objBack;
			}
		}, new CommandCallback<Object>()
		{

			@Override
			public void onSuccess(Object objBack)
			{
				List<Keyword> DAOBack = ((BaseBean) objBack).items;

				MyKeywordsAdapter userAdapt;
				//在编辑界面，先显示已选的关键字，再补充未重复的关键字
				if(isEdit){
					int selectedAmount;
					List<Keyword> addKewwords = new ArrayList<Keyword>();
					List<Keyword> keywords = bbmInfo.getKeywords();
					selectedAmount = keywords.size();
					for(Keyword keyword: keywords){
						lstKeywords.add(keyword.name);
					}
					// 重复的关键字不计入数量，因此上限随之增加
					int limit = 16 - selectedAmount;
					for (int i=0;i<limit;i++){
						boolean isRepeated = false;
						if(i<DAOBack.size()){
							Keyword k2 = DAOBack.get(i);
							for (Keyword keyword: keywords){
								if(keyword.name.equals(k2.name)){
									isRepeated = true;
									break;
								}
							}
							if(!isRepeated){
								addKewwords.add(k2);
							}else{
								limit = limit + 1;
							}

						}else{
							break;
						}
					}
					// Appends to the list held by bbmInfo itself, and the adapter draws that list
					// with the first selectedAmount entries being the post's own.
					keywords.addAll(addKewwords);
					userAdapt = new MyKeywordsAdapter(PublishActivity.this, keywords,selectedAmount);
				}else{
					userAdapt = new MyKeywordsAdapter(PublishActivity.this, DAOBack,0);
				}
				gvMyKeywords.setAdapter(userAdapt);
			}

			@Override
			public void onFail(Exception error)
			{
				Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	protected String getStatisticPageId() {
		// Help posts report one page id; every other type, including the default 0, reports the
		// sale page id.
		return (bbmPusblishType == 1)?
                "social_ndbbmv1_page_review_BBMLaunchHelp": "social_ndbbmv1_page_review_BBMLaunchSale";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// 返回选择的图片
		if (resultCode == Activity.RESULT_OK && requestCode == mySelectPicRequestCode)
		{
			// The picker returns its whole current selection, not just the new items, so the code
			// below syncs against it.
			PhotoPickerResult result = data.getParcelableExtra("SELECTED_PHOTOS_V2");

			ArrayList<String> picList = result.getPathList();
			if (picList != null)
			{
				// Walks backwards so removing by index does not skip the next entry. Only picker
				// images dropped from the new selection go; server and camera images stay.
				for (int i = myComponents.size() - 1; i >= 0; i--)
				{
					Component old = myComponents.get(i);
					if (!old.isTakePhotoOrOnNet && !picList.contains(old.filePath))
					{
						myComponents.remove(i);
					}
				}
				for (String picPath : picList)
				{
					// Only paths not already selected become new components, so images picked
					// earlier are not uploaded twice.
					if (!mySelectedPicList.contains(picPath))
					{
						Component component = new Component();
						component.filePath = picPath;
						File file = new File(picPath);
						// A component whose file is missing is still added but not uploaded;
						// submit later sees its zero component id and waits for it.
						if (file.exists())
						{//如果文件存在则上传
							uploadPic(file, picPath);
							component.setLocalStatus(Component.LocalStatus.Uploading);
						}
						photoIndex++;
						component.index = photoIndex;
						myComponents.add(component);
					}
				}
				// Keeps the camera photo in the selection, since the picker result does not
				// contain it.
				if(!"".equals(myTakePhotoFilePath)){
					picList.add(myTakePhotoFilePath);
				}
				mySelectedPicList = picList;
			}
			myPhotosAdapter.setListRefresh(myComponents);
			gvMyPhotos.setAdapter(myPhotosAdapter);
			// Fades the add button out over 1500 ms and then swaps it for the grid; the listener
			// is removed so later animations on the button do not repeat the swap.
			ivSelectPhoto.animate().alpha(0F).setDuration(1500).setListener(new AnimatorListenerAdapter()
			{
				@Override
				public void onAnimationEnd(Animator animation)
				{
					ivSelectPhoto.setVisibility(View.GONE);
					gvMyPhotos.setVisibility(View.VISIBLE);
					ivSelectPhoto.animate().setListener(null);
				}
			});

			if(mySelectedPicList.size()==0){
				ivSelectPhoto.setVisibility(View.VISIBLE);
				gvMyPhotos.setVisibility(View.GONE);
			}
		}else if(resultCode == Activity.RESULT_OK && requestCode == myTakePhotoRequestCode){
			// Camera output comes either as a content URI or, when that is absent, as a bitmap in
			// the "data" extra; both are saved to a file through SaveFile.
			Uri  viewUri = data.getData();
			Bundle b = data.getExtras();
			String path = "";
			if (viewUri!=null){
				try
				{
					Bitmap cameraPic = MediaStore.Images.Media.getBitmap( getContentResolver(), viewUri);
					if (cameraPic!=null){
						path = SaveFile.saveFile(cameraPic);
					}

				}catch (Exception e){
					e.printStackTrace();
				}
			}else if(b!=null){
				Bitmap bitmap = (Bitmap) b.getParcelable("data");
				if(bitmap!=null){
					path = SaveFile.saveFile(bitmap);
				}
			}


			// If neither source gave an image, the path stays empty and an empty component is
			// still added and uploaded.
			myTakePhotoFilePath=path;
			Component component = new Component();
			component.filePath = path;
			component.isTakePhotoOrOnNet = true;

			myComponents.add(component);
			// A camera photo uses one of the nine slots without going through the picker, so the
			// picker limit drops by one.
			maxCanSelect--;

			ivSelectPhoto.setVisibility(View.GONE);
			gvMyPhotos.setVisibility(View.VISIBLE);
			myPhotosAdapter.setListRefresh(myComponents);
			gvMyPhotos.setAdapter(myPhotosAdapter);

			uploadPic(new File(path), path);
		}

	}

	@Override
	protected void onBaseCreate(Bundle savedInstanceState)
	{
		super.onBaseCreate(savedInstanceState);
		setContentView(R.layout.bbm_publish);

		//照片的存储地址
		path = Environment.getExternalStorageDirectory().getPath(); // 当前路径
		// Compressed upload copies are written under this directory by compressImage.
		cacheDir = path + "/xybbm";

		mToolbar = (Toolbar) findViewById(R.id.toolbar); // Attaching the layout

		// Views must be found and listeners set before the extras are read, because initEditMode
		// writes into those views.
		initViews();
		initEvents();



		// Created over the current, still empty list; edit mode may replace myComponents
		// afterwards.
		myPhotosAdapter = new MyPhotosAdapter(this, myComponents, this);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null)
		{
			bbmPusblishType = bundle.getInt("publish_type");
			bbmInfo = (BBMInfo) bundle.getSerializable("bbm_info");
			if (bbmPusblishType == 1)
			{
				if (bbmInfo != null)
				{
					initEditMode(1);
				}
				mToolbar.setTitle(R.string.bbm_title_help);// 标题
				llSell.setVisibility(View.GONE);
				llHelp.setVisibility(View.VISIBLE);
			} else
			{
				mToolbar.setTitle(R.string.bbm_title_sell);// 标题
				llSell.setVisibility(View.VISIBLE);
				llHelp.setVisibility(View.GONE);
				if (bbmInfo != null)
				{
					initEditMode(2);
				}
			}
		}

		setSupportActionBar(mToolbar);
		mToolbar.setNavigationOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});

		getSupportActionBar().setHomeButtonEnabled(true);
		//初始化关键字
		initKeywords(bbmInfo!=null);

	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		if (id == R.id.im_select_photo)
		{
			// Uses the same picker settings as the grid's add cell: up to maxCanSelect images,
			// camera allowed, no video and no originals.
			PickerConfig config = new PickerConfig.Builder()
					.setMaxCount(maxCanSelect)
					.setChooseImages(mySelectedPicList)
					.setNeedOriginal(false)
					.setSelectImagesOriginal(false)
							// 是否有照相
					.setShowCamera(true)
							// 是否有视屏
					.setVideo(false)
					.build();
			PhotoPickerActivity.startWithConfig(context,mySelectPicRequestCode, config);
		} else if (id == R.id.tv_reward_flower)
		{
			rewardType = 3;
			tvRewardUnit.setText(getResources().getString(R.string.bbm_publish_reward_unit_flower));
			// A flower count is limited to 5 characters, so at most 99999 flowers.
			edtRewardCount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});

			tvRewardFlower.setBackgroundResource(R.drawable.bbm_textview_yellow_bg);
			tvRewardDinnering.setBackgroundResource(R.drawable.bbm_textview_grey_bg);
			tvRewardMoney.setBackgroundResource(R.drawable.bbm_textview_grey_bg);
			tvRewardInterview.setBackgroundResource(R.drawable.bbm_textview_grey_bg);
			tvRewardFlower.setTextColor(getResources().getColor(R.color.bbm_yellow));
			tvRewardDinnering.setTextColor(getResources().getColor(R.color.bbm_grey));
			tvRewardMoney.setTextColor(getResources().getColor(R.color.bbm_grey));
			tvRewardInterview.setTextColor(getResources().getColor(R.color.bbm_grey));
			llSelectReward.setVisibility(View.GONE);
			llinputRewardCount.setVisibility(View.VISIBLE);
			tvRewardSelected.setText(R.string.bbm_reward_flower);
		} else if (id == R.id.tv_reward_money)
		{
			rewardType = 1;
			tvRewardUnit.setText(getResources().getString(R.string.bbm_publish_reward_unit_money));
			// A cash amount is limited to 9 characters, so 999,999,999 at most, which still fits
			// the int parsed in submit.
			edtRewardCount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});

			tvRewardFlower.setBackgroundResource(R.drawable.bbm_textview_grey_bg);
			tvRewardDinnering.setBackgroundResource(R.drawable.bbm_textview_grey_bg);
			tvRewardMoney.setBackgroundResource(R.drawable.bbm_textview_yellow_bg);
			tvRewardInterview.setBackgroundResource(R.drawable.bbm_textview_grey_bg);
			tvRewardMoney.setTextColor(getResources().getColor(R.color.bbm_yellow));
			tvRewardDinnering.setTextColor(getResources().getColor(R.color.bbm_grey));
			tvRewardFlower.setTextColor(getResources().getColor(R.color.bbm_grey));
			tvRewardInterview.setTextColor(getResources().getColor(R.color.bbm_grey));
			llSelectReward.setVisibility(View.GONE);
			llinputRewardCount.setVisibility(View.VISIBLE);
			tvRewardSelected.setText(R.string.bbm_reward_money);
		} else if (id == R.id.tv_reward_dinnering)
		{
			rewardType = 2;
			tvRewardFlower.setBackgroundResource(R.drawable.bbm_textview_grey_bg);
			tvRewardDinnering.setBackgroundResource(R.drawable.bbm_textview_yellow_bg);
			tvRewardMoney.setBackgroundResource(R.drawable.bbm_textview_grey_bg);
			tvRewardInterview.setBackgroundResource(R.drawable.bbm_textview_grey_bg);
			tvRewardDinnering.setTextColor(getResources().getColor(R.color.bbm_yellow));
			tvRewardMoney.setTextColor(getResources().getColor(R.color.bbm_grey));
			tvRewardFlower.setTextColor(getResources().getColor(R.color.bbm_grey));
			tvRewardInterview.setTextColor(getResources().getColor(R.color.bbm_grey));
			// Dinner and interview take no amount, so the selection row stays and the amount input
			// is hidden.
			llSelectReward.setVisibility(View.VISIBLE);
			llinputRewardCount.setVisibility(View.GONE);
		} else if (id == R.id.tv_reward_interview)
		{
			rewardType = 4;
			tvRewardFlower.setBackgroundResource(R.drawable.bbm_textview_grey_bg);
			tvRewardDinnering.setBackgroundResource(R.drawable.bbm_textview_grey_bg);
			tvRewardMoney.setBackgroundResource(R.drawable.bbm_textview_grey_bg);
			tvRewardInterview.setBackgroundResource(R.drawable.bbm_textview_yellow_bg);
			tvRewardInterview.setTextColor(getResources().getColor(R.color.bbm_yellow));
			tvRewardMoney.setTextColor(getResources().getColor(R.color.bbm_grey));
			tvRewardFlower.setTextColor(getResources().getColor(R.color.bbm_grey));
			tvRewardDinnering.setTextColor(getResources().getColor(R.color.bbm_grey));
			llSelectReward.setVisibility(View.VISIBLE);
			llinputRewardCount.setVisibility(View.GONE);
		} else if (id == R.id.tv_reward_cancel)
		{
			// Clears the amount and greys every tag; rewardType is not changed here.
			edtRewardCount.setText("");

			tvRewardFlower.setBackgroundResource(R.drawable.bbm_textview_grey_bg);
			tvRewardDinnering.setBackgroundResource(R.drawable.bbm_textview_grey_bg);
			tvRewardMoney.setBackgroundResource(R.drawable.bbm_textview_grey_bg);
			tvRewardInterview.setBackgroundResource(R.drawable.bbm_textview_grey_bg);
			tvRewardInterview.setTextColor(getResources().getColor(R.color.bbm_grey));
			tvRewardMoney.setTextColor(getResources().getColor(R.color.bbm_grey));
			tvRewardFlower.setTextColor(getResources().getColor(R.color.bbm_grey));
			tvRewardDinnering.setTextColor(getResources().getColor(R.color.bbm_grey));
			llSelectReward.setVisibility(View.VISIBLE);
			llinputRewardCount.setVisibility(View.GONE);
		} else if (id == R.id.tv_sell_interview)
		{
			priceType = 2;
			tvSaleFree.setTextColor(getResources().getColor(R.color.bbm_grey));
			tvSaleMoney.setTextColor(getResources().getColor(R.color.bbm_grey));
			tvSaleInterview.setTextColor(getResources().getColor(R.color.bbm_yellow));
			tvSaleFree.setBackgroundResource(R.drawable.bbm_textview_grey_bg);
			tvSaleMoney.setBackgroundResource(R.drawable.bbm_textview_grey_bg);
			tvSaleInterview.setBackgroundResource(R.drawable.bbm_textview_yellow_bg);
			llinputSaleCount.setVisibility(View.GONE);
			llSaleCount.setVisibility(View.VISIBLE);
		} else if (id == R.id.tv_sell_free)
		{
			priceType = 3;
			tvSaleFree.setTextColor(getResources().getColor(R.color.bbm_yellow));
			tvSaleMoney.setTextColor(getResources().getColor(R.color.bbm_grey));
			tvSaleInterview.setTextColor(getResources().getColor(R.color.bbm_grey));
			tvSaleFree.setBackgroundResource(R.drawable.bbm_textview_yellow_bg);
			tvSaleMoney.setBackgroundResource(R.drawable.bbm_textview_grey_bg);
			tvSaleInterview.setBackgroundResource(R.drawable.bbm_textview_grey_bg);
			llinputSaleCount.setVisibility(View.GONE);
			llSaleCount.setVisibility(View.VISIBLE);
		} else if (id == R.id.tv_sell_money)
		{
			// Switches to the amount input without recoloring the other price tags.
			priceType = 1;
			llinputSaleCount.setVisibility(View.VISIBLE);
			llSaleCount.setVisibility(View.GONE);
			tvSaleSelected.setText(R.string.bbm_sale_money);
		} else if (id == R.id.tv_sell_cancel)
		{
			edtSaleCount.setText("");
			tvSaleFree.setTextColor(getResources().getColor(R.color.bbm_grey));
			tvSaleMoney.setTextColor(getResources().getColor(R.color.bbm_grey));
			tvSaleInterview.setTextColor(getResources().getColor(R.color.bbm_grey));
			tvSaleFree.setBackgroundResource(R.drawable.bbm_textview_grey_bg);
			tvSaleMoney.setBackgroundResource(R.drawable.bbm_textview_grey_bg);
			tvSaleInterview.setBackgroundResource(R.drawable.bbm_textview_grey_bg);
			llinputSaleCount.setVisibility(View.GONE);
			llSaleCount.setVisibility(View.VISIBLE);
		} else if (id == R.id.tv_one_month_limit)
		{
			// The presets set a day count directly: 30 for one month and 90 for three.
			leftExpireDays = 30;
			tvLimitOne.setBackgroundResource(R.drawable.bbm_textview_yellow_bg);
			tvLimitOne.setTextColor(getResources().getColor(R.color.bbm_yellow));
			tvLimitThree.setBackgroundResource(R.drawable.bbm_textview_grey_bg);
			tvLimitThree.setTextColor(getResources().getColor(R.color.bbm_grey));
		} else if (id == R.id.tv_three_month_limit)
		{
			leftExpireDays = 90;
			tvLimitOne.setBackgroundResource(R.drawable.bbm_textview_grey_bg);
			tvLimitOne.setTextColor(getResources().getColor(R.color.bbm_grey));
			tvLimitThree.setBackgroundResource(R.drawable.bbm_textview_yellow_bg);
			tvLimitThree.setTextColor(getResources().getColor(R.color.bbm_yellow));
		} else if (id == R.id.tv_custom_limit)
		{
			setCustomLimitLayout();
		} else if (id == R.id.tv_limit_cancel)
		{
			// Back to -1 with the date text cleared, so submit asks for a validity period again.
			leftExpireDays = -1;
			tvLimitInputDate.setText("");
			llCustomLimit.setVisibility(View.GONE);
			llSelectTimeLimit.setVisibility(View.VISIBLE);
		} else if (id == R.id.tv_input_limit)
		{
			// 点击编辑，弹出日历，需要屏蔽键盘-------开始
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// The soft keyboard is hidden before the calendar opens at the bottom of the screen,
			// anchored to the keyword grid's window.
			if (imm.isActive())
			{
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 隐藏键盘
			}

			// ----------结束
			CalendarPopupWindow calendarPopupWindow = new CalendarPopupWindow(PublishActivity.this, this);
			calendarPopupWindow.showAtLocation((View) findViewById(R.id.gv_keywords), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			calendarPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
			{

				@Override
				public void onDismiss()
				{
					// On dismiss, the window alpha is set back to fully opaque.
					WindowManager.LayoutParams lp = getWindow().getAttributes();
					lp.alpha = 1f;
					getWindow().setAttributes(lp);
				}
			});
		}
	}

	/**
	 * 初始化
	 */
	private void initViews()
	{
		edtInputTitle = (EditText) findViewById(R.id.et_input_title);
		edtInputContent = (EditText) findViewById(R.id.et_input_content);
		ivSelectPhoto = (ImageView) findViewById(R.id.im_select_photo);
		gvMyPhotos = (GridView) findViewById(R.id.gv_my_selected_photos);
		tvRewardDinnering = (TextView) findViewById(R.id.tv_reward_dinnering); // 报酬——饭局
		tvRewardFlower = (TextView) findViewById(R.id.tv_reward_flower); // 报酬——鲜花
		tvRewardMoney = (TextView) findViewById(R.id.tv_reward_money); // 报酬——现金
		tvRewardInterview = (TextView) findViewById(R.id.tv_reward_interview); // 报酬——面谈
		edtRewardCount = (EditText) findViewById(R.id.edt_reward_count); // 金额——输入金额
		tvRewardCancel = (TextView) findViewById(R.id.tv_reward_cancel); // 金额——取消
		tvSaleSelected = (TextView) findViewById(R.id.tv_sell_selected); // 在售——切换显示
		tvSaleMoney = (TextView) findViewById(R.id.tv_sell_money); // 在售——金额
		tvSaleInterview = (TextView) findViewById(R.id.tv_sell_interview); // 在售——面谈
		tvSaleFree = (TextView) findViewById(R.id.tv_sell_free); // 在售——免费
		edtSaleCount = (EditText) findViewById(R.id.edt_sell_count); // 在售——输入金额
		tvSaleCancel = (TextView) findViewById(R.id.tv_sell_cancel); // 在售——取消输入
		llSaleCount = (LinearLayout) findViewById(R.id.ll_select_sell);
		llinputSaleCount = (LinearLayout) findViewById(R.id.ll_input_sale_input_count);
		tvLimitOne = (TextView) findViewById(R.id.tv_one_month_limit);
		tvLimitThree = (TextView) findViewById(R.id.tv_three_month_limit);
		tvLimitCustom = (TextView) findViewById(R.id.tv_custom_limit);
		tvLimitInputDate = (TextView) findViewById(R.id.tv_input_limit);
		tvLimitCancel = (TextView) findViewById(R.id.tv_limit_cancel);
		edtInputKeywords = (EditText) findViewById(R.id.et_input_keyword);
		gvMyKeywords = (GridView) findViewById(R.id.gv_keywords);
		llCustomLimit = (LinearLayout) findViewById(R.id.ll_custom_limit);
		llHelp = (LinearLayout) findViewById(R.id.ll_help);
		llSell = (LinearLayout) findViewById(R.id.ll_sell);
		llSelectTimeLimit = (LinearLayout) findViewById(R.id.ll_select_time_limit);
		tvRewardSelected = (TextView) findViewById(R.id.tv_reward_selected);
		llSelectReward = (LinearLayout) findViewById(R.id.ll_select_reward);
		llinputRewardCount = (LinearLayout) findViewById(R.id.ll_input_reward_count);
		tvRewardUnit = (TextView) findViewById(R.id.tv_reward_unit);

	}

	/**
	 * 有效期布局切换
	 */
	private void setCustomLimitLayout()
	{
		// A value of 0 marks the custom mode until writeSelectedDate or edit mode stores a real
		// day count; the one- and three-month tags are greyed.
		leftExpireDays = 0;
		tvLimitOne.setBackgroundResource(R.drawable.bbm_textview_grey_bg);
		tvLimitOne.setTextColor(getResources().getColor(R.color.bbm_grey));
		tvLimitThree.setBackgroundResource(R.drawable.bbm_textview_grey_bg);
		tvLimitThree.setTextColor(getResources().getColor(R.color.bbm_grey));
		llCustomLimit.setVisibility(View.VISIBLE);
		llSelectTimeLimit.setVisibility(View.GONE);
	}

	/**
	 * 提交按钮，所有正确性校验
	 */
	private void submit()
	{
		// notRepeat blocks a second submit while a request is in flight. clickSubmit is set when
		// the waiting dialog is shown and marks a submit as pending.
		if(notRepeat){
			return ;
		}else{
			// Checks run in order: title, content, reward or price type, amount, validity period,
			// keywords, then network. The first failure shows a toast and returns, leaving
			// notRepeat unset so the user can retry.
			clickSubmit = false;
		}
		BBMInfo sendForm = new BBMInfo();
		if(edtInputTitle.getText().toString().trim().length()<=0){
			Toast.makeText(PublishActivity.this, R.string.bbm_publish_empty_title,
					Toast.LENGTH_LONG).show();

			return;
		}
		if (edtInputContent.getText().toString().trim().length()<=0)
		{
			Toast.makeText(PublishActivity.this, R.string.bbm_publish_empty_content,
					Toast.LENGTH_LONG).show();
			return;
		}
		if (bbmPusblishType == 1)
		{
			if (rewardType == 0)
			{
				Toast.makeText(PublishActivity.this, getString(R.string.bbm_publish_content_empty, "报酬"),
						Toast.LENGTH_LONG).show();
				return;

			}
		} else if (bbmPusblishType == 2)
		{
			if (priceType == 0)
			{
				Toast.makeText(PublishActivity.this, getString(R.string.bbm_publish_content_empty, "报酬"),
						Toast.LENGTH_LONG).show();

				return;
			}
		}
		// Only cash and flower rewards, and only cash prices, require an amount; the other types
		// send none.
		if ((bbmPusblishType == 1 )&& (rewardType==3 ||rewardType==1 ) && edtRewardCount.getText().length()<=0)
		{
			Toast.makeText(PublishActivity.this, getString(R.string.bbm_publish_must_input_number), Toast.LENGTH_LONG)
					.show();
			return;
		} else if ((bbmPusblishType == 2) && ( priceType==1) && edtSaleCount.getText().length()<=0)
		{
			Toast.makeText(PublishActivity.this, getString(R.string.bbm_publish_must_input_number), Toast.LENGTH_LONG)
					.show();
			return;
		}
		// A leftExpireDays of -1 means no validity period was picked. A value of 0 means a custom
		// date was chosen, and then a date must be filled in. The values 30 and 90 are the one- and
		// three-month presets, in days.
		if(leftExpireDays==-1||(leftExpireDays==0 && tvLimitInputDate.getText().length()<=0)){
			Toast.makeText(PublishActivity.this, getString(R.string.bbm_publish_content_empty, "有效期"),
					Toast.LENGTH_LONG).show();
			return;
		}

		// A keyword may come from a selected tag or from the free-text field; one of them is
		// enough.
		if (lstKeywords.size() <= 0 && edtInputKeywords.getText().toString().trim().length() <= 0)
		{
			Toast.makeText(PublishActivity.this, getString(R.string.bbm_publish_content_empty, "关键字"),
					Toast.LENGTH_LONG).show();
			return;
		}

        if(!NetworkUtils.isNetworkAvailable(getApplicationContext()) ) {
            Toast.makeText(PublishActivity.this, getString(R.string.common_network_not_available),
                    Toast.LENGTH_LONG).show();
            return;
        }

		//屏蔽重复点击事件
		notRepeat = true;
		// 标题、描述、图片地址
		sendForm.subject = edtInputTitle.getText().toString();
		sendForm.content = edtInputContent.getText().toString();

		// 选择赏金类型及金额
		if (bbmPusblishType == 1)
		{
			sendForm.reward_type = rewardType;
			if (edtRewardCount.getText().length() > 0)
			{
				// The amount is parsed as an int. Its length filter keeps it within int range for
				// cash, but the text is not checked for digits here.
				sendForm.reward_value = Integer.valueOf(edtRewardCount.getText().toString());
			}
		} else if (bbmPusblishType == 2)
		{
            // Sale posts always send sale_type 1 together with the chosen price type.
            sendForm.sale_type = 1;
            sendForm.price_type = priceType;
			if (edtSaleCount.getText().length() > 0)
			{
				sendForm.price_value = Integer.valueOf(edtSaleCount.getText().toString());
			}
		}

		// 添加图片
		if (myComponents.size() > 0)
		{
			sendForm.has_image = 1; //"1:是，0：否"
			// The same list object is sent, so the upload callbacks can still write component ids
			// into it while the dialog waits.
			sendForm.components = myComponents;
		} else
		{
			sendForm.has_image = 0; //"1:是，0：否"
		}

		// 添加关键字，选择的+用户自定义的
		myLstKeywords.clear();
		for (String keywordString : lstKeywords)
		{
			Keyword myKeyword = new Keyword();
			myKeyword.name = keywordString;
			myLstKeywords.add(myKeyword);

		}
		// The free-text field is added as a single keyword, as typed, after the selected tags.
		if (edtInputKeywords.getText().toString().trim().length() > 0)
		{
			Keyword myKeyword = new Keyword();
			myKeyword.name = edtInputKeywords.getText().toString();
			myLstKeywords.add(myKeyword);
		}
		sendForm.keywords = myLstKeywords;

		//添加有效期
		sendForm.expire_day = leftExpireDays;

		needWaitingUpload = false;
		//判断图片状态，如果还在上传，需要用dialog提示上传
		for(Component component :myComponents){
			// A zero component id means the image has no server id yet, so the send has to wait.
			if(component.component_id == 0){
				needWaitingUpload = true;
			}
			// Failed or queued images are uploaded again and marked as uploading, so the dialog
			// can be closed when the last of them fails.
			if(component.getLocalStatus() == Component.LocalStatus.UploadFailed
					|| component.getLocalStatus() == Component.LocalStatus.WaitingForUploading){
				uploadPic(new File(component.filePath),component.filePath);
				component.setLocalStatus(Component.LocalStatus.Uploading);
			}
		}
		//上传图片
		if(needWaitingUpload){
			myDialog = new WatitingUploadDialog(sendForm);
			myDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					clickSubmit = false;
				}
			});
			// The dialog can't be cancelled; it closes only when an upload fails with none left
			// running or when the send fails, and closing it clears clickSubmit.
			myDialog.setCancelable(false);
			clickSubmit = true;
			myDialog.show();

		}else{
			submitForm(sendForm);
		}


	}

	private void submitForm(final BBMInfo form){
		// Cleared first so an upload finishing during the request does not trigger a second send
		// through the dialog.
		clickSubmit = false;
		this.postCommand(new RequestCommand<Object>()
		{
			@Override
			public Object execute() throws Exception
			{
				Map<String, Object> filters = new HashMap<String, Object>();
				Object objBack = null;
				// 提交orEdit
				if (bbmPusblishType == 1)
				{
					// An edit reuses the original post's id on the new form and calls the update
					// request; otherwise a create request is sent.
					if (bbmInfo != null)
					{
						form.setHelp_id(bbmInfo.getHelp_id());
						objBack = new UploadFileDao().updateHelp(form);
					} else
					{
						objBack = new UploadFileDao().submitHelp(form);
					}

				} else
				{
					if (bbmInfo != null)
					{
						form.setSale_id(bbmInfo.getSale_id());
						objBack = new UploadFileDao().updateSale(form);
					} else
					{
						objBack = new UploadFileDao().submitSale(form);
					}
				}
				return objBack;
			}
		}, new CommandCallback<Object>()
		{
			@Override
			public void onFail(Exception arg0)
			{
				Toast.makeText(context, arg0.getMessage(), Toast.LENGTH_SHORT).show();
				if (myDialog != null)
				{
					myDialog.dismiss();
				}
				// A failed send allows submit again; the images keep their ids, so a retry does
				// not upload them again.
				notRepeat = false;
				needWaitingUpload = false;
			}

			@Override
			public void onSuccess(Object object)
			{

				Intent intent = new Intent(context, BBMDetailActivity.class);
				// Only a non-null result moves on. An edit returns the updated post to the caller
				// through setResult, while a new post opens its detail screen; both notify
				// observers with the matching list type and close this screen.
				if (object != null)
				{
					if (bbmInfo != null)
					{//更新
						if (bbmPusblishType == 1)
						{
							intent.putExtra("bbm_info", (BBMInfo) object);
							BBMObservable.getInstance().setChanged();
							BBMObservable.getInstance().notifyObservers(MainListFragment.TYPE_SEEKHELP);
						} else
						{
							intent.putExtra("bbm_info", (BBMInfo) object);

							BBMObservable.getInstance().setChanged();
							BBMObservable.getInstance().notifyObservers(MainListFragment.TYPE_SELL);
						}
						setResult(RESULT_OK, intent);
					} else
					{//新增
						if (bbmPusblishType == 1)
						{
							intent.putExtra("bbm_info", (BBMInfo) object);
							intent.putExtra("TPYE", "TPYE_SEEKHELP");
							BBMObservable.getInstance().setChanged();
							BBMObservable.getInstance().notifyObservers(MainListFragment.TYPE_SEEKHELP);
						} else
						{
							intent.putExtra("bbm_info", (BBMInfo) object);
							intent.putExtra("TPYE", "TPYE_NOTSKILL");

							BBMObservable.getInstance().setChanged();
							BBMObservable.getInstance().notifyObservers(MainListFragment.TYPE_SELL);
						}
						startActivity(intent);
					}
					finish();
				}
			}
		});
	}

	/**
	 * 上传图片
	 *
	 * @param file
	 * @param fileName
	 */
	private void uploadPic(final File file, final String fileName)
	{
		// Compression and upload both run inside execute, which postCommand runs in the
		// background; the callbacks then update myComponents by matching filePath.
		this.postCommand(new RequestCommand<Object>()
		{
			@Override
			public Object execute() throws Exception
			{
				Map<String, Object> filters = new HashMap<String, Object>();
				Object objBack = null;
				//压缩图片
				File newFile = getimage(fileName);
				objBack = new UploadFileDao().uploadPic(newFile);
				return objBack;
			}
		}, new CommandCallback<Object>()
		{
			@Override
			public void onFail(Exception arg0)
			{
				// Marks every component with this path as failed, then checks whether any other
				// image is still uploading.
				boolean noComponentUploading = true;//全部的图片没有在上传
				//要注意，本地未上传的会有在上传的
				for (Component aComponent : myComponents)
				{
					if (fileName.equals(aComponent.filePath)){
						aComponent.setLocalStatus(Component.LocalStatus.UploadFailed);
					}
					noComponentUploading = aComponent.getLocalStatus() == Component.LocalStatus.Uploading ? false :noComponentUploading;
				}
				// The dialog closes only when nothing is left uploading, so a failure among
				// several uploads keeps it open while the rest finish.
				if(noComponentUploading &&myDialog!=null){//当全部的图片都不再上传的时候关闭dialog
					myDialog.dismiss();
				}

				String errMsg = arg0.getMessage();
				// An exception without a message is shown as a network connection failure.
				if (TextUtils.isEmpty(errMsg))
				{
					// 网络连接失败
					errMsg = getResources().getString(R.string.waf_status_network_connection_failed);
				}
				Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(Object object)
			{
				Component backComponent = (Component) object;
				//成功之后将上传结果存到component里面
				int completedUploaded=0;
				for (Component aComponent : myComponents)
				{
					if (fileName.equals(aComponent.filePath)){
						// Copies the server id into every component with this path; any component
						// with a positive id is then counted as uploaded.
						aComponent.component_id = backComponent.component_id;
					}
					if (aComponent.component_id >0){
						aComponent.setLocalStatus(Component.LocalStatus.Uploaded);
						completedUploaded++;
					}
				}

				// Sends only when every component has an id and a submit is waiting. With 3 images
				// and 2 done the count is 2 of 3 and nothing happens; the third success makes it 3
				// of 3 and sends.
				if(myComponents!=null && completedUploaded==myComponents.size() && myDialog != null && clickSubmit){
					myDialog.submit();
				}
			}
		});
	}

	/**
	 * 等待图片上传的dialog
	 */
	private class WatitingUploadDialog extends Dialog{
		/**
		 * The form built by submit, held until the last upload finishes and calls submit on this
		 * dialog.
		 */
		private BBMInfo myForm;

		public WatitingUploadDialog(BBMInfo form){
			super(PublishActivity.this.context, R.style.bbm_center_dialog);
			myForm = form;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.bbm_select_pic_dialog);
			DisplayMetrics dm = new DisplayMetrics();
			PublishActivity.this.context.getWindowManager().
					getDefaultDisplay().getMetrics(dm);
			Window dialogWindow=getWindow();

			int width = dm.widthPixels;
			WindowManager.LayoutParams p = dialogWindow.getAttributes();

			// The dialog is 206/292 of the screen width in integer pixels; a 1080 px screen gives
			// 1080 * 206 / 292 = 761.
			p.width = width*206/292;
			dialogWindow.setAttributes(p);
			setCanceledOnTouchOutside(false);

			// Runs when the dialog is first shown, so submit is allowed again while it is open.
			notRepeat = false;
		}

		public void submit(){
			submitForm(myForm);
		}
	}

	@Override
	public boolean onSupportNavigateUp()
	{
		finish();
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// The confirm action has item id 1 and an empty title; its icon comes from the skin, and
		// onOptionsItemSelected maps id 1 to submit.
		MenuItem menuItem = menu.add(Menu.NONE, 1, 200, "");
		menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		setMenuIconFromSkin(menuItem, R.drawable.general_top_icon_confirm);

		return true;
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Hides the soft keyboard after the screen is destroyed.
		SoftInputUtil.hideSoftInput(context);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		super.onOptionsItemSelected(item);
		// Only id 1 submits; every other item is still reported as handled by returning true.
		switch (item.getItemId())
		{
			case 1:
				submit();
				break;
		}
		return true;
	}

	@Override
	public void removeComponent(Component component)
	{
		if (myComponents != null && myComponents.size() > 0)
		{
			myComponents.remove(component);
		}
		 // Only server or camera images lowered maxCanSelect, so only their removal gives a slot
		 // back; picker images are counted by the picker itself.
		 if (component!= null && component.isTakePhotoOrOnNet ){
			 maxCanSelect ++;
		 }
		if (myComponents != null && myComponents.size() <= 0)
		{
			gvMyPhotos.setVisibility(View.GONE);
			ivSelectPhoto.setVisibility(View.VISIBLE);
			// Brings the add button back to full alpha, since adding images faded it to 0.
			ivSelectPhoto.animate().alpha(1F).setDuration(500);
		}

		if (mySelectedPicList != null && mySelectedPicList.size() > 0 && component!=null)
		{
			// Removed by filePath, so the entry stays in the list when it was stored under another
			// string, such as a server URL in edit mode.
			mySelectedPicList.remove(component.filePath);
		}

	}

	@Override
	public void writeSelectedDate(String selectedDate)
	{
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		try
		{
			Date selectDate = dateFormat.parse(selectedDate);
			long selectedDateLong = selectDate.getTime();
			long todayLong = System.currentTimeMillis();
			// The chosen date is parsed as midnight, so picking today is always rejected and
			// tomorrow is the earliest accepted date.
			if (selectedDateLong <= todayLong)
			{
				Toast.makeText(PublishActivity.this, R.string.bbm_publish_date_wrong, Toast.LENGTH_LONG)
						.show();
			} else
			{
				tvLimitInputDate.setText(selectedDate);

				// 计算剩余天数
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
				try
				{
					Date aDate = simpleDateFormat.parse(tvLimitInputDate.getText().toString() + " 23:59:59");

					long leftDays = daysBetween(new Date(), aDate);
					// Picking a date ten days ahead stores 10. A result of 0 or less keeps the
					// previous value, which is 0 in custom mode.
					if (leftDays > 0)
					{
                        leftExpireDays = (int) leftDays;
					}

				} catch (ParseException e)
				{
					e.printStackTrace();
				}

			}

		} catch (ParseException e)
		{
			e.printStackTrace();
		}
	}

}
