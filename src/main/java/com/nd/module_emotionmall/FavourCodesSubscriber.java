/*
 * Observer for the favourite-code stream that initEmotionCollectionData starts after login. It
 * only logs the size of each emitted list, completion and errors under the component's tag, and
 * keeps no state besides the component reference.
 */
package com.nd.module_emotionmall;

import android.util.Log;

import java.util.List;

import rx.Subscriber;

class FavourCodesSubscriber extends Subscriber {
    final EmotionMallComponent component;

        FavourCodesSubscriber(EmotionMallComponent component) {
            this.component = component;
        }

        public void logCodeCount (List < String > codes){
            Log.i("EmotionMallComponent", "initFavourEmotionCodes size -->" + (codes == null ? 0 : codes.size()));
        }

        @Override
        public void onCompleted () {
            Log.i("EmotionMallComponent", "initFavourEmotionCodes Completed !!");
        }

        @Override
        public void onError (Throwable e){
            Log.e("EmotionMallComponent", "initFavourEmotionCodes Error !!", e);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onNext (Object codes){
            // The cast expects each emission to be a list of strings; a null list is logged as
            // size 0.
            logCodeCount((List<String>) codes);
        }
    }
