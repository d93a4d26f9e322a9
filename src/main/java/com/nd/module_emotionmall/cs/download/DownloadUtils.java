/*
 * Static helpers for the downloader: reading an error stream into a string, percent-encoding
 * characters wider than one byte, joining paths and moving the finished temp file into place. They
 * keep no state.
 */
package com.nd.module_emotionmall.cs.download;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

/**
 * 下载帮助工具类
 */
public final class DownloadUtils {
    
    /**
     * 把开启HttpURLConnection输入流读取为字符串
     * @param inputStream
     * @param charsetName
     * @return
     * @throws Exception
     */
    public static String readStream(java.io.InputStream inputStream,
            String charsetName) throws Exception {
        String result = null;
        // A null stream gives null rather than an empty string.
        if (inputStream != null) {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[256];
            int len = 0;
            while ((len = inputStream.read(buffer, 0, 256)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            result = new String(outputStream.toByteArray(), charsetName);
        }
        return result;
    }
    
    /**
     * 对url中超出单字节范围的字符按UTF-8进行百分号编码
     * @param url
     * @return
     */
    public static String encodeUrl(String url) {
        StringBuffer buf = new StringBuffer();
        char data[] = url.toCharArray();
        for (char c : data) {   
            if (c >= 0 && c <= 255) {   
                buf.append(c);  
            } else {  
                // A char above 255 is turned into its UTF-8 bytes, each written as an upper-case
                // %XX escape, e.g. a three-byte character yields three escapes.
                byte[] b = new byte[0]; 
                try{   
                    b = Character.toString(c).getBytes("UTF-8");   
                }catch (Exception ex) {
                    
                }   
                for (int k = 0; k < b.length; k++) {  
                    int kk = b[k];  
                    // Java bytes are signed, so 0x80 to 0xFF arrive negative and 256 is added to
                    // get the unsigned value, e.g. -28 becomes 228, hex E4.
                    if (kk < 0) {
                        kk += 256;
        }
                    buf.append("%"+Integer.toHexString(kk).toUpperCase());   
                }   
            }   
        }   
        return buf.toString();
    }
    
    
    /**
     *  拼接地址
     * @param dirPath
     * @param fileName
     * @return
     */
    public static String joinPath(String dirPath,String fileName) {
        File file = new File(dirPath, fileName);
        return file.getAbsolutePath();
    }
    
    /**
     * 移动文件
     * @param fileOld
     * @param filepath
     */
    public static void moveFile(File fileOld, String filepath) {
    	// The rename happens only when the target is absent; otherwise the temp file is left where
    	// it is.
    	File f = new File(filepath);
    	if(!f.exists())
    	{
    		fileOld.renameTo(f);
    	}
    }
}
