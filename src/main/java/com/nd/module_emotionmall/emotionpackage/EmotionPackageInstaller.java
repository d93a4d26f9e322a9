/*
 * Handles the local side of emotion packages: download status, starting and cancelling downloads,
 * the installed check, removal, and reading a package's smiley.xml. A package counts as installed
 * when InstalledEmotionStore has a record for the user id and key whose title names a non-empty
 * directory containing smiley.xml. Download state lives in DownloadManager2, keyed by the URL from
 * buildDownloadUrl, so EmotionDownloadTask, getDownloadStatus and cancelDownload all derive it the
 * same way. The zip is named by toZipName inside EmotionFileManager's download directory.
 */
package com.nd.module_emotionmall.emotionpackage;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import com.nd.module_emotion.smiley.sdk.manager.SmileyManager;
import com.nd.module_emotionmall.common.CacheKeyHelper;
import com.nd.module_emotionmall.common.FileTypeHelper;
import com.nd.module_emotionmall.common.SchedulerHolder;
import com.nd.module_emotionmall.cs.download.DownloadInfo;
import com.nd.module_emotionmall.cs.download.DownloadManager2;
import com.nd.module_emotionmall.cs.db.store.installed.InstalledEmotionStore;
import com.nd.module_emotionmall.cs.cache.CacheEntry;
import com.nd.module_emotionmall.sdk.EmotionMallConfig;
import com.nd.module_emotionmall.sdk.bean.PackageLanguage;
import com.nd.module_emotionmall.sdk.bean.PackageWrap;
import com.nd.module_emotionmall.sdk.util2.EmotionFileManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * 表情包安装包封装
 */
public class EmotionPackageInstaller {

    /**
     * Removes the user's record of a package and, when it is no longer needed, its directory, its
     * SmileyManager entries and the downloaded zip. A null pack, or one with an empty id, does
     * nothing.
     */
    public static final void refreshPackage(Context context, PackageWrap oldPack, long userId) {
        if (oldPack != null && !TextUtils.isEmpty(oldPack.getPkgId())) {

            String cacheKey = EmotionFileManager.getInstance().getSubDir();
            String srcPkgId = oldPack.getPkgId();

            // 删除本地数据库中的表情包包名
            boolean deleted = InstalledEmotionStore.delete(context, srcPkgId, userId, cacheKey);
            // The update broadcast goes out only when a row was actually deleted.
            if (deleted) {
                Intent intent = new Intent("com.nd.social.emotionmall.updated");
                intent.putExtra("emotion_pkg_id", srcPkgId);
                context.sendBroadcast(intent);
            }

            // Files are deleted when the package path contains the current user's id, or when
            // countByPkgId finds no record of this id left under the key. Otherwise they stay,
            // because records with this id remain under the key.
            boolean shouldDelPkg = false;
            boolean containUserIdPath = isPathCurrent(oldPack);

            // 存在当前用户表情包目录
            if (containUserIdPath) {
                // 当前用户目录 或者 非当前用户目录但是数据库中不存在该表情包id
                shouldDelPkg = true;
            } else if (InstalledEmotionStore.countByPkgId(context, srcPkgId, cacheKey) == 0) {
                shouldDelPkg = true;
            }

            if(shouldDelPkg) {
                // 删除表情包文件夹
                FileTypeHelper.deleteDirectory(oldPack.getPath());
                // 从小黄数据库删除包名
                SmileyManager.getInstance().remove(context, srcPkgId, userId, cacheKey);
                // A failure to remove the zip is only logged; by then the directory and the smiley
                // records are already gone.
                try{
                    File zip = new File(EmotionFileManager.getInstance().getDownloadDir(), toZipName(srcPkgId));
                    if (zip.exists()) {
                        zip.delete();
                    }
                }catch (Exception e) {
                    Log.e("EmotionDownloadInstall", "delete emotion zip exception", e);
                }
            }
        }
    }

    /**
     * The record's title is used as the package directory path. A record whose directory is
     * missing, empty or lacks smiley.xml is deleted as stale, so this check can change the store
     * and later calls find no record.
     */
    public static final boolean isPackageInstalled(Context context, String pkgId, long userId, String userKey) {
        CacheEntry entry = InstalledEmotionStore.findByPkgId(context, pkgId, userId, userKey);
        if (entry != null) {
            if (!TextUtils.isEmpty(entry.title) && hasSmileyXml(entry.title))  {
                return true;
            } else {
                InstalledEmotionStore.delete(context, pkgId, userId, userKey);
            }
        }

        return false;
    }

    private static boolean isPathCurrent(PackageWrap oldPack) {
        if (oldPack == null || TextUtils.isEmpty(oldPack.getPath())) {
            return false;
        }

        // This is a substring test on the path: any path containing the decimal form of the
        // current user id counts as the current user's.
        return oldPack.getPath().contains(String.valueOf(CacheKeyHelper.getUserId()));
    }

    /**
     * True only for an existing, non-empty directory that holds a file named smiley.xml. The
     * non-empty check runs first, so an empty directory returns false without looking for the
     * file.
     */
    public static final boolean hasSmileyXml(String pacakgeDir)  {
        boolean hasExist = false;
        File f = new File(pacakgeDir);
        if (f.exists() && f.isDirectory()
                && f.list() != null && f.list().length > 0) {
            hasExist = true;
        }

        if (hasExist) {
            hasExist = new File(f.getAbsolutePath() + File.separator + "smiley.xml").exists();
        }

        return hasExist;
    }

    /**
     * Checks in priority order. An installed package reports state 4 and progress 1, even if
     * DownloadManager2 still holds an entry for it. Next, a tracked download reports its own URL
     * and progress. Otherwise the result is state 1 with progress 0. An empty id returns null.
     */
    public static final EmotionDownloadStatus getDownloadStatus(Context context, String pkgId, long userId, String userKey) {
        if (TextUtils.isEmpty(pkgId)) {
            return null;
        }

        DownloadManager2 downloader = DownloadManager2.getInstance();
        String url = buildDownloadUrl(pkgId);

        EmotionDownloadStatus status;
        if (isPackageInstalled(context, pkgId, userId, userKey)) {
            status = new EmotionDownloadStatus();
            status.pkgId = pkgId;
            status.url = url;
            status.progress = 1f;
            status.state = 4;
            return status;
        }

        DownloadInfo downloadInfo = downloader.getDownloadInfo(url);
        if (downloadInfo != null) {
            status = new EmotionDownloadStatus();
            status.pkgId = pkgId;
            status.url = downloadInfo.getDownloadURL();
            status.progress = downloadInfo.getDownloadProgress();
            int downloadState = downloadInfo.getState();
            // Manager states 0 to 3 pass through unchanged. State 4 is reported as 1 (not
            // started), and any other value leaves the default 0 (initialising).
            switch (downloadState) {
                case 0:
                    status.state = 0;
                    break;
                case 1:
                    status.state = 1;
                    break;
                case 2:
                    status.state = 2;
                    break;
                case 3:
                    status.state = 3;
                    break;
                case 4:
                    status.state = 1;
                    break;
                default:
                    break;
            }
        } else {
            status = new EmotionDownloadStatus();
            status.pkgId = pkgId;
            status.url = buildDownloadUrl(pkgId);
            status.progress = 0;
            status.state = 1;
        }

        return status;
    }

    /**
     * For example, id abc gives abc.zip; an empty id gives null.
     */
    public static final String toZipName(String pkgId) {
        return TextUtils.isEmpty(pkgId) ? null : pkgId + ".zip";
    }

    /**
     * For id abc, the URL is the configured base URL plus
     * /packages/abc/files/zip?platform=ANDROID. The id goes through replaceAll, so it is read as a
     * regex replacement string.
     */
    public static final String buildDownloadUrl(String pkgId) {
        String downloadPath = "/packages/_pkgId_/files/_file_?platform=ANDROID";
        downloadPath = downloadPath.replaceAll("_pkgId_", pkgId);
        downloadPath = downloadPath.replaceAll("_file_", "zip");

        return EmotionMallConfig.INSTANCE.getBaseUrl() + downloadPath;
    }

    /**
     * Only builds the task. The download is queued inside EmotionDownloadTask.run, whenever
     * SchedulerHolder runs it. An empty id is ignored.
     */
    public static final void startDownload(final String pkgId) {
        if (!TextUtils.isEmpty(pkgId)) {
            final DownloadManager2 downloader = DownloadManager2.getInstance();
            final EmotionDownloadTask task =  new EmotionDownloadTask(pkgId, downloader);
            SchedulerHolder.execute(task);
        }

    }

    /**
     * Removes by the same URL key that startDownload queued, so both must keep building it through
     * buildDownloadUrl.
     */
    public static final void cancelDownload(final String pkgId) {
        if (!TextUtils.isEmpty(pkgId)) {
            DownloadManager2.getInstance().removeDownload(buildDownloadUrl(pkgId));
        }
    }

    /**
     * Returns null when hasSmileyXml fails. Once the file opens, a PackageWrap is returned even if
     * parsing stops on an exception, and it holds only the fields set before that point. Group
     * attributes fill the package, and message tags inside i18n language tags fill PackageLanguage
     * entries.
     */
    public static PackageWrap parsePackage(String dirPath) {
        PackageWrap pack = null;

        if (hasSmileyXml(dirPath)) {
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(dirPath + File.separator + "smiley.xml");
                pack = new PackageWrap();
                XmlPullParser parser = Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser实例
                parser.setInput(fileInputStream, "UTF-8"); //设置输入流 并指明编码方式

                int eventType = parser.getEventType();
                // Maps each tag name to whether it is currently open: true on its start tag, false
                // on its end tag.
                HashMap<String, Boolean> flagMap = new HashMap<>();
                PackageLanguage pPackageLanguage = null;
                List<PackageLanguage> langs = null;
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            String tagName = parser.getName();
                            flagMap.put(tagName, true);

                            if (tagName.equalsIgnoreCase("group")) {
                                String group_id = parser.getAttributeValue(null, "id");
                                String group_name = parser.getAttributeValue(null, "name");
                                String type = parser.getAttributeValue(null, "type");
                                String ext = parser.getAttributeValue(null, "smiley_ext");
                                String thumbExt = parser.getAttributeValue(null, "thumb_ext");
                                String visable = parser.getAttributeValue(null, "visable");
                                String version = parser.getAttributeValue(null, "version");
                                String order = parser.getAttributeValue(null, "order");
                                String intro = parser.getAttributeValue(null, "intro");
                                String label = parser.getAttributeValue(null, "label");
                                String banner = parser.getAttributeValue(null, "banner");
                                String cover = parser.getAttributeValue(null, "cover");
                                String categoryId = parser.getAttributeValue(null, "category_id");
                                // A missing category id defaults to "0".
                                if (TextUtils.isEmpty(categoryId)) {
                                    categoryId = "0";
                                }
                                String payType = parser.getAttributeValue(null, "pay_type");
                                String price = parser.getAttributeValue(null, "price");
                                pack.setPkgId(group_id);
                                pack.setPkgName(group_name);
                                pack.setType(type);
                                // A missing or non-numeric version makes Integer.valueOf throw.
                                // The outer catch then ends the parse: the id, name and type set
                                // above remain, and no languages are attached.
                                pack.setVersion(Integer.valueOf(version));
                                pack.setIntro(intro);
                                pack.setLabel(label);
                                pack.setBanner(banner);
                                pack.setCover(cover);
                                pack.setCategoryId(categoryId);
                                pack.setPayType(payType);
                                // A missing or unparsable price is ignored so parsing continues;
                                // the price keeps whatever value PackageWrap already had.
                                try {
                                    pack.setPrice(Float.valueOf(price));
                                } catch (Exception e) {

                                }
                            } else if (!tagName.equalsIgnoreCase("smiley")) {
                                if (tagName.equalsIgnoreCase("i18n")) {
                                    // Each i18n start tag begins a new list, so languages from an
                                    // earlier i18n element are discarded.
                                    langs = new ArrayList<>();
                                } else if (tagName.equalsIgnoreCase("def") || tagName.equalsIgnoreCase("cn")
                                        || tagName.equalsIgnoreCase("tw") || tagName.equalsIgnoreCase("en")
                                        || tagName.equalsIgnoreCase("th") || tagName.equalsIgnoreCase("in")) {
                                    // A language tag creates an entry only while an i18n element
                                    // is open. For example, en inside i18n adds a PackageLanguage
                                    // named en, while en anywhere else is ignored.
                                    if (flagMap.containsKey("i18n") && flagMap.get("i18n") && langs != null && langs != null) {
                                        pPackageLanguage = new PackageLanguage();
                                        pPackageLanguage.setLanguage(tagName);
                                        langs.add(pPackageLanguage);
                                    }
                                } else if (tagName.equalsIgnoreCase("message") && pPackageLanguage != null) {
                                    // Messages go to the most recently created language, and the
                                    // id attribute (name, intro or label) picks the setter.
                                    // nextText reads the element's text and moves the parser to
                                    // its end tag.
                                    String key = parser.getAttributeValue(null, "id");
                                    if (!TextUtils.isEmpty(key)) {
                                        if ("name".equalsIgnoreCase(key)) {
                                            String name = parser.nextText();
                                            pPackageLanguage.setName(name);
                                        } else if ("intro".equalsIgnoreCase(key)) {
                                            String intro_ = parser.nextText();
                                            pPackageLanguage.setIntro(intro_);
                                        } else if ("label".equalsIgnoreCase(key)) {
                                            String label_ = parser.nextText();
                                            pPackageLanguage.setLabel(label_);
                                        }
                                    }
                                }
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            flagMap.put(parser.getName(), false);
                            break;
                    }
                    eventType = parser.next();
                }
                // Languages are attached only when an i18n element was seen and the loop reached
                // the end of the document.
                if (langs != null) {
                    pack.setLanguages(langs);
                }
            } catch (Exception e) {
                Log.e("EmotionDownloadInstall", "parserInstallEmName error -->", e);
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException closeException) {
                        closeException.printStackTrace();
                    }
                }

            }
        }

        return pack;
    }
}
