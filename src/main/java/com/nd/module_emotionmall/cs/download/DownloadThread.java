/*
 * Runs one HTTP download on its own thread, resuming into a temporary file beside the target and
 * reporting each stage to a DownloadListener. run calls prepareFile, which creates the save
 * directory and fixes filePath, then download. download returns at once if the target already
 * exists. Otherwise it opens the temp file, requests the bytes after its current length, appends
 * the body and renames the temp file when the stream ends. Connect or read failures are retried
 * after a pause, 302 answers switch the request to the Location URL, and outcomes reach the
 * listener through the notify methods, which tolerate a null listener.
 */
package com.nd.module_emotionmall.cs.download;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.nd.module_emotionmall.sdk.util.request.MacAddressFetcher;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * 下载线程
 */
public class DownloadThread extends Thread implements DownloadTask {
	protected Context context;
	protected String url = "";
    protected boolean useRedirect = false;
    /**
     * Set from a 302 Location header; once useRedirect is true, every later attempt, retries
     * included, requests this URL instead of url.
     */
    protected String redirectUrl = "";
	protected String saveDir;
	protected String fileName;
	protected String filePath;
	protected float progress = 0.0f;// 下载进度，完成时为1.0，为什么使用float来修饰progress，因为progress的范围为0到1
	protected DownloadListener listener;

	/**
	 * Time of the last onDownloading callback, kept in the object so the 333 ms throttle in
	 * download also spans retries.
	 */
	private long lastNotifyTime = 0;

	/**
	 * 不使用setter方式，不允许修改，必须使用该构造器
	 * 
	 * @param listener
	 *            用于接收消息的监听者，必须实现DownloadListener监听器
	 * @param url
	 *            接收的下载的url地址
	 * @param saveDir
	 *            接收的下载的目录
	 * @param fileName
	 *            接收保存的文件名
	 */
	public DownloadThread(DownloadListener listener, String url,String saveDir, String fileName) {
		this.listener = listener;
		// The listener must be non-null here because its context is read at once, even though the
		// notify methods later check for null.
		this.context = listener.getContext();
		this.url = url;
		this.saveDir = saveDir;
		this.fileName = fileName;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 返回下载任务ID
	 * 
	 * @return
	 */
	@Override
	public int getTaskId() {
		// Derived from the URL alone, so two threads for the same URL report the same id.
		return this.url.hashCode();
	}

	/**
	 * 获取url路径
	 * 
	 * @return
	 */
	@Override
	public String getUrl() {
		return this.url;
	}

	/**
	 * 获取文件保存目录
	 * 
	 * @return
	 */
	@Override
	public String getFilePath() {
		// Returns the directory, not the joined path held in filePath.
		return this.saveDir;
	}

	/**
	 * 获取文件名称
	 * 
	 * @return
	 */
	@Override
	public String getFileName() {
		return this.fileName;
	}

	/**
	 * 获取下载进度
	 * 
	 * @return
	 */
	@Override
	public float getProgress() {
		return this.progress;
	}

	/**
	 * 定义下载中临时文件名后缀，默认为.tmp文件，下载完成修改为真正文件
	 * 
	 * @return
	 */
	public String getTempSuffix() {
		return ".tmp";
	}

	/**
	 * 获取尝试最大次数，遇到网络时会出现异常，需要重试操作
	 * 
	 * @return
	 */
	public int getMaxRetries() {
		return 3;
	}

	protected void startDownload() {
		// prepareFile must run first: download reports an invalid path and stops while filePath is
		// still null.
		prepareFile();
		download();
	}

	/**
	 * 准备文件
	 */
	public void prepareFile() {
		File dic = new File(this.saveDir);
		if (!dic.exists()) {
			dic.mkdirs();
		}
		filePath = new File(this.saveDir, this.fileName).getAbsolutePath();
	}

	/**
	 * 下载文件
	 */
	public void download() {
		int downloadId = this.getTaskId();
		long lengthOfFile = 0;// 获取当前文件已有大小
		long totalLength = 0;
		int endLength;// 本次读取的字节数
		int count;		// 读取次数
		int readBytes = 2048;//设置读取大小为1个扇区的大小
		final byte data[] = new byte[readBytes];
		HttpURLConnection connection = null;

		if (filePath == null) {
			this.notifyError(downloadId, 0, 0, "ERROR.Invalid_download_path");
			return;
		}
		// Bytes go to filePath plus the suffix, e.g. fileName a.png gives a.png.tmp, so a partial
		// download does not match the exists check on the real name below.
		String tempFilePath = filePath + getTempSuffix();
		RandomAccessFile randomFile = null;
		File tmpFile;
		InputStream inputStream = null;

		try {
			File okFile = new File(filePath);
			// An existing target counts as done: its size is reported and no request is made.
			if (okFile.exists()) {
				totalLength = okFile.length();
				this.progress = 1.0f;
				this.notifyFinished(downloadId, totalLength);
				return;
			}
			// 此处生成一个与目标同名的临时文件，并设置当前文件的长度，该长度为该文件的长度，同时为文件的下载起始位置
			tmpFile = new File(tempFilePath);
			if (!tmpFile.exists()) {// 当前文件不存在，则创建
				tmpFile.createNewFile();
			}
			// 随机访问文件（读/写）对象
			randomFile = new RandomAccessFile(tempFilePath, "rw");
			// 获取当前文件的长度
			lengthOfFile = tmpFile.length();
			// The temp file's current length is the resume offset: e.g. 1000 bytes left by an
			// earlier run make the first request ask for bytes=1000-.
			this.notifyStart(downloadId, lengthOfFile);
		} catch (Exception e) {
			Log.e("DownloadThread", "Exception", e);
			this.notifyError(downloadId, lengthOfFile, totalLength, "ERROR.access_file_failure");
			if (randomFile != null) {
				try {
					randomFile.close();
				} catch (IOException e1) {
					Log.e("DownloadThread", "IOException", e1);
				}
			}
			return;
		}

		// 如果尝试次数>允许最大尝试次数，那么跳出重试循环
		int retryCount = 0;
		// Attempts run while retryCount is at most getMaxRetries(), so up to four failing attempts
		// with the default of 3; a followed redirect goes back to the top without counting one.
		while (retryCount <= this.getMaxRetries()) {
			if (retryCount > 0) {
				Log.i("DownloadThread", "Download retry [ " + retryCount + " ] -->" + this.url);
			}
			// 是否关闭文件：重试或重定向时保留文件以便继续写入
			boolean closeFile = false;
			try {
				String reqUrl = this.url;
				if (this.useRedirect) {
					reqUrl = this.redirectUrl;
				}
				connection = openConnection2(reqUrl);
				if (connection == null) {
					this.notifyError(downloadId, lengthOfFile, totalLength, "ERROR.bad_connection");
					closeFile = true;
					return;
				}
				// 接收全部剩余数据，由文件的定位来控制
				connection.setRequestProperty("Range", "bytes=" + lengthOfFile + "-");
				// 如果取得下载文件长度为-1,则认为无法连接服务器，此处可能多了一步判断，因为下面方法已经隐含了连接服务器
				connection.connect();

				totalLength = connection.getContentLength();// 下载总长度
                // 需要重定向
                int responseCode = connection.getResponseCode();
                // Only a 302 with a non-empty Location is followed; the finally block still runs
                // on continue, disconnecting this connection while closeFile false keeps
                // randomFile open for the next attempt.
                if (responseCode == 302) {
                    String location = connection.getHeaderField("Location");
                    if(!TextUtils.isEmpty(location)) {
                        this.redirectUrl = location;
                        this.useRedirect = true;
                        continue;
                    }
                }
                // 如果远程文件长度为-1，则表示连接服务器失败
				
				if (totalLength == -1) {
					String resMessage = "ERROR.connection_content_empty";
					if (responseCode == HttpURLConnection.HTTP_FORBIDDEN) {
						try{
							InputStream es = connection.getErrorStream();
							String errorBody = DownloadUtils.readStream(es,"utf-8");
							JSONObject resJson = new JSONObject(errorBody);

							if (resJson.has("code")) {
								String code = String.valueOf(resJson.get("code"));
								if (code.equals("IME/PACKAGE_NOT_FOUND")
										|| code.equals("IME/BILL_REQUIRED")
										|| code.equals("IME/VIP_REQUIRED")
										|| code.equals("IME/VIP_RANK_REQUIRED")
										|| code.equals("IME/RANK_REQUIRED")) {
									resMessage = code;
								}
							}
						}catch (Exception es){
							es.printStackTrace();
							resMessage = "ERROR.connection_content_empty";
						}
					}
					this.notifyError(downloadId, lengthOfFile, totalLength, resMessage);
					closeFile = true;
    				return;
				}
				if (totalLength == lengthOfFile) {// 判断已经下载完成，如果是正常结束
					this.progress = 1.0f;
					this.notifyFinished(downloadId, totalLength);
					closeFile = true;
					return;
				}
				// 网络正常，文件下载未完成，开始下载
				// A 200 answer ignored the Range header and holds the whole file: start it over.
				if (responseCode == HttpURLConnection.HTTP_OK) {
					lengthOfFile = 0;
					randomFile.setLength(0);
				}
				// 连接返回的为未下载的部分，文件的全长 = 未下载的部分 + 已下载的部分
				totalLength += lengthOfFile;
				this.notifyProgress(downloadId, lengthOfFile, totalLength);

				randomFile.seek(lengthOfFile);
				inputStream = connection.getInputStream();
				count = 0;
				// 输入流操作
				while (true) {
					endLength = inputStream.read(data);
					// End of stream: the temp file is renamed to filePath only if nothing exists
					// there yet, then completion is reported.
					if (endLength == -1) {
						// 下载完成，将临时文件移到真实文件
						DownloadUtils.moveFile(tmpFile, filePath);
						this.progress = 1.0f;
						this.notifyFinished(downloadId, totalLength);
						break;
					}
					// Interruption is checked after each read, so the bytes just read are dropped
					// and the temp file stays for a later resume.
					if (isInterrupted()) {
						this.notifyError(downloadId, lengthOfFile, totalLength, "ERROR.user_cancel");
						closeFile = true;
	    				return;
					}

					try {
						randomFile.write(data, 0, endLength);
					} catch (Exception e) {
						this.notifyError(downloadId, lengthOfFile, totalLength, "ERROR.write_file_failure");
						closeFile = true;
						return;
					}

					// 处理参数
					lengthOfFile += endLength;
					// 每50次更新进度
					if (count % 50 == 0) {
						// E.g. 2500 of 5000 bytes gives 0.5.
						this.progress = (float) lengthOfFile * 1.0f / (float) totalLength;

						// <解决下载进度回调过于频繁处理时间过长，导致下载卡顿>
						long curTime = System.currentTimeMillis();
						if(curTime - lastNotifyTime > 333) {
							this.notifyDownloading(downloadId, lengthOfFile, totalLength);
							lastNotifyTime = curTime;
						}
					}
					count++;
				}
				closeFile = true;
				return;
			} catch (Exception e) {
				Log.e("DownloadThread", "Exception", e);
				// A failed attempt keeps the temp file open for the next try after a 2 second
				// sleep; the failure that pushes retryCount past the limit closes it and reports
				// the retry error instead.
				retryCount++;
				closeFile = retryCount > this.getMaxRetries();
				if (closeFile) {
					this.notifyError(downloadId, lengthOfFile, totalLength, "ERROR.connection_retry_overcount");
					return;
				} else {
					try {
						Thread.sleep(2000);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
				}
			} finally {
				closeResources(closeFile, inputStream, randomFile, connection);
				Log.i("DownloadThread", "onDownloadSafeQuit");
			}
		}
	}

	/**
	 * @功能描述 http请求
	 * @param reqUrl
	 * @return HttpURLConnection
	 */
	public HttpURLConnection openConnection2(String reqUrl) {
		try {
			String token = "";
			// A non-empty value returned for this URL is Base64-encoded and appended as the token
			// query parameter, with & or ? depending on whether the URL already has a query.
			String apMac = MacAddressFetcher.fetchMacContent(reqUrl);
			if (!TextUtils.isEmpty(apMac)) {
				// Base64.CRLF makes the encoder end lines with CRLF, which the replaceAll below
				// strips from the URL.
				apMac = Base64.encodeToString(apMac.getBytes(), Base64.CRLF);
				token = apMac;
			}
			StringBuffer urlbuilder = new StringBuffer(reqUrl);
			if (!TextUtils.isEmpty(token)) {
				if (reqUrl.contains("?")) {
					urlbuilder.append("&token=").append(token);
				} else {
					urlbuilder.append("?token=").append(token);
				}
			}
			// 对含有中文的URL进行编码
			String dataurl = urlbuilder.toString().replaceAll("\r\n", "");
			dataurl = DownloadUtils.encodeUrl(dataurl);
			URL url = new URL(dataurl);

			// Only configures the request; connecting happens in download after the Range header
			// is set. Any exception here returns null, which download reports as a bad connection.
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			con.setRequestMethod("GET");

			con.setDoInput(true);
			con.setConnectTimeout(10000);
			con.setReadTimeout(10000);
			con.setRequestProperty("Accept", "*/*");
			con.setRequestProperty("Charset", "UTF-8");
			con.setRequestProperty("Connection", "Keep-Alive");
			return con;
		} catch (Exception e) {
			Log.e("DownloadThread", "Exception : ", e);
		}
		return null;
	}

	/**
	 * @功能描述 关闭资源
	 * @param emptyDownload
	 *            是否关闭文件
	 * @param inputStream
	 *            输入流
	 * @param randomFile
	 *            可读写的file指针
	 * @param connection
	 *            断开的连接
	 */
	private void closeResources(boolean emptyDownload, InputStream inputStream, RandomAccessFile randomFile,
			HttpURLConnection connection) {
		// emptyDownload is the caller's closeFile flag: the stream and connection are closed after
		// each attempt, but the file only when the download is over.
		Log.i("DownloadThread", "doSomeClean :: [ " + emptyDownload + " ] -->" + this.url);
		if (inputStream != null) {
			try {
				inputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (emptyDownload && randomFile != null) {
			try {
				randomFile.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (connection != null) {
			try {
				connection.disconnect();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	public void notifyStart(int id, long hasDownload) {
		if(listener != null){
			this.listener.onStart(this, hasDownload);
		}
	}

	public void notifyProgress(int id, long hasDownload, long fileLength) {
		if(listener != null){
			this.listener.onPrepare(this, hasDownload, fileLength);
		}
	}

	public void notifyDownloading(int id, long hasDownload, long fileLength) {
		if(listener != null){
			this.listener.onDownloading(this, hasDownload, fileLength);
		}
	}

	/**
	 * Completion is reported in two steps, onPreComplete then onComplete.
	 */
	public void notifyFinished(int id, long fileLength) {
		if(listener != null){
			this.listener.onPreComplete(this, fileLength);
		}
		this.notifyComplete(id, fileLength);
	}

	public void notifyComplete(int id, long fileLength) {
		if(listener != null){
			this.listener.onComplete(this, fileLength);
		}
	}

	/**
	 * Failures, user cancellation included, reach the listener as onCancel with the message code.
	 */
	public void notifyError(int id, long hasDownload, long fileLength,String message) {
		if(listener != null){
			this.listener.onCancel(this, hasDownload, fileLength, message);
		}
	}

	@Override
	public void run() {
		startDownload();
	}
}
