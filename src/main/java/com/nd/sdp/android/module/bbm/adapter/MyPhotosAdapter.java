/*
 * Drives a photo grid of up to nine Component images plus a trailing add-photo cell, each photo
 * with a delete icon. Local files (filePath set) are decoded off the main thread by
 * CompassImageTask through getimage, which downsamples by screen size and then JPEG-recompresses
 * with compressImage; results are cached in mapCache by path, and listFilePath stops a second task
 * for the same path. Components without a local path are loaded from cs_url through
 * SimpleImageLoader. Deleting calls the OnRemoveIconClickListener, and release recycles the cached
 * bitmaps.
 */
package com.nd.sdp.android.module.bbm.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nd.sdp.android.module.bbm.R;
import com.nd.sdp.android.module.bbm.bean.Component;
import com.nd.sdp.android.module.bbm.utils.SimpleImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MyPhotosAdapter extends BaseAdapter {

    private Activity mContext;
    private List<Component> datas;
    private OnRemoveIconClickListener myListener;
    /**
     * Decoded bitmaps keyed by file path; filled only in onPostExecute on the main thread and
     * emptied by release.
     */
    private Map<String, Bitmap> mapCache = new HashMap<>();
    /**
     * Paths for which a decode task has been started, checked in getView so scrolling back over a
     * row does not start another task for the same file.
     */
    private List<String> listFilePath = new ArrayList<>();

    public MyPhotosAdapter(Activity mContext, List<Component> datas, OnRemoveIconClickListener listener) {
        this.mContext = mContext;
        this.datas = datas;
        this.myListener = listener;
    }

    /**
     * Re-encodes as JPEG, lowering quality in steps of 20 while the output is over 100 KB
     * (retrying at 100 first, then 80, 60 and so on), then decodes the bytes into a new Bitmap.
     * The input bitmap is recycled, so callers must not use it afterwards.
     */
    private Bitmap compressImage(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        while (baos.toByteArray().length / 1024 > 100) {    //循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 20;//每次都减少20
        }
        bitmap.recycle();   //回收bitmap内存
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap newBitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        try {
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            isBm.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return newBitmap;
    }

    //获取机器的屏幕width
    private int getWidth() {
        return ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getWidth();
    }

    /**
     * 按与屏幕宽高的比例设置采样率压缩原图，并进一步用compressImage方法质量压缩
     *
     * @param path
     * @return
     */
    private Bitmap getimage(String path) {
        // The first pass reads only the image bounds without allocating pixels, so the sample size
        // can be chosen before the real decode.
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, newOpts);//此时返回bm为空
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        //获取屏幕宽高
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int width = windowManager.getDefaultDisplay().getWidth();
        int height = windowManager.getDefaultDisplay().getHeight();
        //缩放比,
        int be = 1;
        // Picks the side that is larger relative to the screen and multiplies that ratio by 4, all
        // in integer division; e.g. a 4000x3000 photo on a 1080x1920 screen gives 3 against 1, so
        // be = 4000/1080*4 = 12. An image smaller than the screen on the chosen side gives 0,
        // which is raised to 1.
        if (w / width > h / height) {
            be = newOpts.outWidth / width * 4;
        } else {
            be = newOpts.outHeight / height * 4;
        }
        if (be <= 0) be = 1;
        newOpts.inSampleSize = be;//设置采样率
        Bitmap bitmap = BitmapFactory.decodeFile(path, newOpts);
        if (bitmap == null) return null;
        return compressImage(bitmap);//压缩好比例大小后再进行质量压缩
    }

    private void initImageViewWidth() {

    }


    @Override
    public int getCount() {
        // One extra cell for the add button until there are nine photos; e.g. 3 photos give 4
        // cells, while 9 or more give exactly 9 and no add cell.
        return datas.size() < 9 ? datas.size() + 1 : 9;
    }

    @Override
    public Object getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.my_photo_item, null);
            holder.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
            ViewGroup.LayoutParams params = holder.iv_photo.getLayoutParams();
            // Cells are square at a quarter of the screen width plus 20 px; e.g. a 1080 px wide
            // screen gives 290 x 290.
            params.height = getWidth() / 4 + 20;
            params.width = getWidth() / 4 + 20;
            holder.iv_delete_photo = (ImageView) convertView.findViewById(R.id.iv_delete_photo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Clears the path tag first so a recycled row does not still claim an earlier file when
        // that file's task finishes.
        holder.iv_photo.setTag(R.id.iv_photo, null);
        if (position == datas.size()) {
            holder.iv_delete_photo.setVisibility(View.GONE);
            holder.iv_photo.setImageResource(R.drawable.btn_add_photo);
            if (position == 9) {
                holder.iv_photo.setVisibility(View.GONE);
            }
        } else {
            holder.iv_delete_photo.setVisibility(View.VISIBLE);
            String filePath = datas.get(position).filePath;
            if (filePath != null && filePath.length() > 0) {//如果是path路径
                holder.iv_photo.setTag(R.id.iv_photo, filePath);
                Bitmap bm = mapCache.get(filePath);
                // On a cache miss the placeholder is shown and a decode starts only if none has
                // been started for this path; the result reaches this view later only if its tag
                // still holds the same path.
                if (bm == null) {
                    holder.iv_photo.setImageResource(R.drawable.bbm_img_defult);
                    if (!listFilePath.contains(filePath)) {
                        listFilePath.add(filePath);
                        CompassImageTask task = new CompassImageTask(mContext, filePath, holder.iv_photo);
                        task.execute();
                    }
                } else {
                    holder.iv_photo.setImageBitmap(mapCache.get(filePath));
                }
            } else {//如果是cs_path
                // Remote images: cs_path is only checked for being non-empty, while the image
                // itself is fetched from cs_url.
                if (datas.get(position).cs_path.length() > 0)
                    SimpleImageLoader.display(holder.iv_photo, datas.get(position).cs_url);
            }
        }
        // Taking the item out of the data is left to the listener; the adapter only asks for a
        // redraw afterwards. The captured position is the one this row was last bound with.
        holder.iv_delete_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myListener.removeComponent(datas.get(position));
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * Recycles every cached bitmap and empties the cache; call it only once the grid is no longer
     * drawn, since its views may still show these bitmaps.
     */
    public void release() {
        for (String key : mapCache.keySet()) {
            Bitmap bitmap = mapCache.get(key);
            bitmap.recycle();
        }
        mapCache.clear();
    }

    /**
     * 后台压缩图片并显示
     */
    class CompassImageTask extends AsyncTask<Void, Integer, Bitmap> {
        private Context context;
        private String path;
        private ImageView iv;

        CompassImageTask(Context context, String path, ImageView iv) {
            this.context = context;
            this.path = path;
            this.iv = iv;
        }

        //第一个执行方法
        @Override
        protected void onPreExecute() {
            iv.setImageResource(R.drawable.bbm_img_defult);
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            // Runs off the main thread. The result is cached by path on the main thread so later
            // getView calls show it without decoding again.
            Bitmap bm = getimage(path);
            return bm;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Only successful decodes are cached. The tag check skips setting the image if the
            // ImageView was rebound to another path meanwhile, and the redraw lets each row
            // showing this path take the bitmap from mapCache.
            if (bitmap != null) {
                mapCache.put(path, bitmap);
            }
            if (path.equals(iv.getTag(R.id.iv_photo))) {
                iv.setImageBitmap(bitmap);
            }
            if (bitmap != null) {
                notifyDataSetChanged();
            }
        }
    }


    /**
     * ListView刷新时调用
     *
     * @param datas
     */
    public void setListRefresh(List<Component> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }


    private class ViewHolder {
        ImageView iv_photo;
        ImageView iv_delete_photo;
    }

    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * URIs already animated, shared by every instance; only the first successful load of a URI
         * fades in, over 500 ms.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

    public interface OnRemoveIconClickListener {
        public void removeComponent(Component component);
    }

    /**
     * Universal Image Loader options: the default image as stub, empty-URI and failure image,
     * in-memory caching, and corners rounded with radius 20.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.bbm_img_defult)          // 设置图片下载期间显示的图片
            .showImageForEmptyUri(R.drawable.bbm_img_defult)  // 设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.drawable.bbm_img_defult)       // 设置图片加载或解码过程中发生错误显示的图片
            .cacheInMemory(true)                        // 设置下载的图片是否缓存在内存中
            .displayer(new RoundedBitmapDisplayer(20))  //是否设置为圆角，弧度为多少
            .build();
}
