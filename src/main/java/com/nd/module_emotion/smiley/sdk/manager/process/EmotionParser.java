/*
 * Reads an installed sticker package from a directory and parses its smiley.xml into an
 * EmotionPackage. It also splits emotion codes of the form [a:b]. parserLocal first checks the
 * directory with hasEmotionInstalledPathAvailable, then walks the XML with a pull parser. From the
 * group tag it fills package fields, and it appends Smiley entries with per-language tips and
 * per-language name, intro and label texts. A map of open tag names tells each language tag
 * whether it sits in a tip or an i18n block.
 */
package com.nd.module_emotion.smiley.sdk.manager.process;

import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import com.nd.module_emotion.smiley.sdk.manager.bean.EmotionImgs;
import com.nd.module_emotion.smiley.sdk.manager.bean.EmotionLanguage;
import com.nd.module_emotion.smiley.sdk.manager.bean.EmotionPackage;
import com.nd.module_emotion.smiley.sdk.manager.bean.smiley.Smiley;
import com.nd.module_emotion.smiley.sdk.manager.bean.smiley.Tip;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;

/**
 * 统一对数据进行XML解析
 *
 */
public class EmotionParser {
	
	private static final String LOG_TAG = "EmotionMallOperator";
	/**
	 * File name looked for inside each package directory. Both the availability check and
	 * parserLocal append it to the directory path.
	 */
	private static final String CONFIG_FILE_SMILEY = "smiley.xml";
	
	public EmotionParser() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * 指定的路径，是否是已安装的表情路径
	 *
	 * @param emotionInstallPath
	 * @return
	 */
	public static final boolean hasEmotionInstalledPathAvailable(String emotionInstallPath) {
		File emotionInstalledPathFile = new File(emotionInstallPath);
		// A path counts as installed only if it exists, is a directory and lists at least one
		// entry. list() can return null on an I/O error, and that is checked before its length is
		// read.
		boolean isInstalledPath = emotionInstalledPathFile.exists() && emotionInstalledPathFile.isDirectory()
				&& emotionInstalledPathFile.list() != null && emotionInstalledPathFile.list().length > 0;
		
		if (isInstalledPath) {
			String smileyConfigXMLPath = emotionInstalledPathFile.getAbsolutePath()
					+ File.separator + CONFIG_FILE_SMILEY;
			File smileyConfigXMLPathFile = new File(smileyConfigXMLPath);
			// A non-empty directory is still rejected unless smiley.xml is present in it.
			isInstalledPath = smileyConfigXMLPathFile.exists();
		}
		
		return isInstalledPath;
	}
	
	/**
	 * Returns the two parts of the first [x:y] match found anywhere in the string. For example,
	 * "hi [pkg1:smile] ok" gives {"pkg1", "smile"}.
	 */
	public static String[] parserEmotCode(String emotionCode) {
		// \w* allows empty parts, so "[:]" matches and yields two empty strings.
		String regex = "\\[(\\w*):(\\w*)\\]";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(emotionCode);

		// The array always has length 2. Without a match both slots stay null.
		String[] ret = new String[2];
		if (matcher.find()) {
			ret[0] = matcher.group(1);
			ret[1] = matcher.group(2);
		}
		return ret;
	}
	
	/**
	 * 解析已安装表情
	 *
	 * @param emotionInstalledPath 本地已安装表情路径
	 * @return
	 */
	public static EmotionPackage parserLocal(String emotionInstalledPath) {
		// Stays null if the path check fails or the file cannot be opened. Once the package object
		// exists, a later parse error still returns it partly filled.
		EmotionPackage installEm = null;
		
		if (hasEmotionInstalledPathAvailable(emotionInstalledPath)) {
			FileInputStream inStream = null;
			String smileyConfigXMLPath = emotionInstalledPath + File.separator + CONFIG_FILE_SMILEY;
			try {
				inStream = new FileInputStream(smileyConfigXMLPath);
				
				installEm = new EmotionPackage();
				installEm.setPath(emotionInstalledPath);
				
				EmotionLanguage emLang = null;
				List<EmotionLanguage> languages = null;
				List<Smiley> smileys = null;
				Smiley smileyItem = null;
				List<Tip> tips = null;
				Tip tipItem = null;
				
				EmotionImgs imgs = null;
				
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(inStream, "UTF-8");
				
				// Maps each tag name to whether it is currently open: true on START_TAG, false on
				// END_TAG. Repeated nesting of one name is not counted, only the latest state is
				// kept.
				Map<String, Boolean> curStatus = new HashMap<String, Boolean>();
				int type = parser.getEventType();
				
				while (type != XmlPullParser.END_DOCUMENT) {
					switch (type) {
						case XmlPullParser.START_TAG:
							String name = parser.getName();
							curStatus.put(name, true);
							
							// The group tag holds package-level attributes. Absent attributes
							// reach the setters as null, except category_id.
							if (name.equalsIgnoreCase("group")) {
								String pkgId = parser.getAttributeValue(null, "id");
								String pkgName = parser.getAttributeValue(null, "name");
								String type1 = parser.getAttributeValue(null, "type");
								String smileyExt = parser.getAttributeValue(null, "smiley_ext");
								String thumb_ext = parser.getAttributeValue(null, "thumb_ext");
								String visable = parser.getAttributeValue(null, "visable");
								String version = parser.getAttributeValue(null, "version");
								String order = parser.getAttributeValue(null, "order");
								String intro = parser.getAttributeValue(null, "intro");
								String label = parser.getAttributeValue(null, "label");
								String normal_img = parser.getAttributeValue(null, "normal_img");
								String selected_img = parser.getAttributeValue(null, "selected_img");
								String banner = parser.getAttributeValue(null, "banner");
								String cover = parser.getAttributeValue(null, "cover");
								String category_id = parser.getAttributeValue(null, "category_id");
								if (TextUtils.isEmpty(category_id)) {
									category_id = "0";
								}
								String author = parser.getAttributeValue(null, "author");
								String pay_type = parser.getAttributeValue(null, "pay_type");
								String price = parser.getAttributeValue(null, "price");
								installEm.setPkgId(pkgId);
								installEm.setPkgName(pkgName);
								installEm.setType(type1);
								installEm.setSmileyExt(smileyExt);
								installEm.setThumbExt(thumb_ext);
								installEm.setVisable(visable);
								installEm.setVersion(version);
								installEm.setOrder(order);
								installEm.setIntro(intro);
								installEm.setLabel(label);
								installEm.setCategoryId(category_id);
								installEm.setAuthor(author);
								installEm.setPayType(pay_type);
								installEm.setPrice(price);
								
								imgs = new EmotionImgs();
								imgs.setNormalImg(normal_img);
								imgs.setSelectedImg(selected_img);
								imgs.setBanner(banner);
								imgs.setCover(cover);
								installEm.setImgs(imgs);
							}
							else if (name.equalsIgnoreCase("smiley")) {
								// The smiley list is created on the first smiley tag and reused
								// for every later one.
								if (smileys == null) {
									smileys = new java.util.ArrayList<Smiley>();
									installEm.setSmileys(smileys);
								}
								smileyItem = new Smiley();
								String smileyId = parser.getAttributeValue(null, "id");
								String smileyFilename = parser.getAttributeValue(null, "filename");
								String thumbnail = parser.getAttributeValue(null, "thumbnail");
								String shortcuts = parser.getAttributeValue(null, "shortcuts");
								smileyItem.setId(smileyId);
								smileyItem.setFilename(smileyFilename);
								smileyItem.setThumbnail(thumbnail);
								smileyItem.setShortcuts(shortcuts);
								smileys.add(smileyItem);
							}
							else if (name.equalsIgnoreCase("tip")) {
								// Each tip tag starts a new list on the most recently read smiley,
								// so tips attach to the smiley that precedes them.
								tips = new java.util.ArrayList<Tip>();
								smileyItem.setTips(tips);
							}
							else if (name.equalsIgnoreCase("i18n")) {
								if (languages == null) {
									languages = new java.util.ArrayList<EmotionLanguage>();
									installEm.setLanguages(languages);
								}
							}
							else if (name.equalsIgnoreCase("def")
									|| name.equalsIgnoreCase("cn")
									|| name.equalsIgnoreCase("tw")
									|| name.equalsIgnoreCase("en")
									|| name.equalsIgnoreCase("th")
									|| name.equalsIgnoreCase("in")) {
								// The same language tag names serve both tips and i18n blocks. The
								// open-state map picks the target list, and if both parents are
								// open both get an entry. nextText leaves the parser on this tag's
								// END_TAG, which the loop's next() then skips, so language tags
								// are never marked closed.
								if (curStatus.containsKey("tip") && curStatus.get("tip")) {
									if (tips != null) {
										tipItem = new Tip();
										tipItem.setLanguage(name);
										tipItem.setContent(parser.nextText());
										tips.add(tipItem);
									}
								}

								// Inside i18n, a language tag only creates an EmotionLanguage. Its
								// texts come from the message children that follow, which emLang
								// keeps pointing at.
								if (curStatus.containsKey("i18n") && curStatus.get("i18n")) {
									if (languages != null) {
										emLang = new EmotionLanguage();
										emLang.setLanguage(name);
										languages.add(emLang);
									}
								}
							}
							else if (name.equalsIgnoreCase("message")) {
								// A message fills the language entry created last. It is ignored
								// before any language tag, and so is any id other than name, intro
								// or label.
								if (emLang != null) {
									String messageId = parser.getAttributeValue(null, "id");
									if (!TextUtils.isEmpty(messageId)) {
										if ("name".equalsIgnoreCase(messageId)) {
											emLang.setName(parser.nextText());
										}
										else if ("intro".equalsIgnoreCase(messageId)) {
											emLang.setIntro(parser.nextText());
										}
										else if ("label".equalsIgnoreCase(messageId)) {
											emLang.setLabel(parser.nextText());
										}
									}
								}
							}
							break;
						case XmlPullParser.END_TAG:
							name = parser.getName();
							curStatus.put(name, false);
							break;
						default:
							break;
					}
					type = parser.next();
				}
			} catch (Exception e) {
				Log.e(LOG_TAG, "parserInstallEmName error -->", e);
			} finally {
				// Closing in finally releases the file whether parsing finishes or throws.
				if (inStream != null) {
					try {
						inStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		return installEm;
	}
}
