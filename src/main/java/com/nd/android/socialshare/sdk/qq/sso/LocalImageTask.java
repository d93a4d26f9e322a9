/*
 * Loads the image at a local path as a background step for a QQ share, then closes the handler's
 * progress dialog, switches the share parameters from a remote image URL to the local file name,
 * and starts the default QQ share. It reads and writes state owned by the shared UMQQSsoHandler
 * (its progress dialog and params bundle).
 */
package com.nd.android.socialshare.sdk.qq.sso;

import android.content.Context;

import com.nd.android.socialshare.sdk.utils.BitmapUtils;
import com.nd.android.socialshare.sdk.utils.SocializeUtils;
import com.nd.sdp.imapp.fix.Hack;

class LocalImageTask extends UMTencentSsoHandler.ProgressTask {

        final UMQQSsoHandler ssoHandler;
        final String imagePath;
        
        LocalImageTask(UMQQSsoHandler ssoHandler, Context context, final String appId, String imagePath) {
            super(context, appId);
            this.ssoHandler = ssoHandler;
            this.imagePath = imagePath;
            // never runs; only keeps a reference to Hack
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected Object doInBackground() {
            return loadBitmap();
        }

        protected Void loadBitmap() {
            BitmapUtils.getBitmapFromFile(imagePath);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            SocializeUtils.safeCloseDialog(ssoHandler.mProgressDialog);

            // Adding imageLocalUrl and removing imageUrl leaves only the local image reference in
            // the params that the share step receives.
            String url = BitmapUtils.getFileName(imagePath);
            ssoHandler.mParams.putString("imageLocalUrl", url);
            ssoHandler.mParams.remove("imageUrl");

            // Called last, so the share begins only after the dialog is closed and the params are
            // updated.
            ssoHandler.defaultShareToQQ();
        }
    }
