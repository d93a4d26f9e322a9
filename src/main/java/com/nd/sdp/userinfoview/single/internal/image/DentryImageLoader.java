package com.nd.sdp.userinfoview.single.internal.image;

import android.content.Context;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.StreamModelLoader;

import java.io.InputStream;

/**
 * Lets Glide load a DentryImage: at the size of the view it goes into, through DentryImageFetcher.
 */
public final class DentryImageLoader implements StreamModelLoader<DentryImage> {

    @Override
    public DataFetcher<InputStream> getResourceFetcher(DentryImage model, int width, int height) {
        model.setSize(Math.max(width, height));
        return new DentryImageFetcher(model);
    }

    /** Registered with Glide for DentryImage models by the component that builds the view's pipeline. */
    public static final class Factory implements ModelLoaderFactory<DentryImage, InputStream> {
        @Override
        public ModelLoader<DentryImage, InputStream> build(Context context, GenericLoaderFactory factories) {
            return new DentryImageLoader();
        }

        @Override
        public void teardown() {
        }
    }
}
