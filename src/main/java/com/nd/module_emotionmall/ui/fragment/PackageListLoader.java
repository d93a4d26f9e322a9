/*
 * Builds the list of installed emotion packages for the fragment as an RxJava 1 OnSubscribe. When
 * subscribed, call hands the subscriber to loadPackages. That method reads cached entries for the
 * keyword from the installed-emotion store, keeps those the installer still reports as installed,
 * parses each into a PackageWrap and emits the whole list once. The fragment's openTime and the
 * file manager's current sub-directory scope both the store query and the install check, so the
 * same pair is used for both.
 */
package com.nd.module_emotionmall.ui.fragment;

import android.content.Context;

import com.nd.module_emotionmall.emotionpackage.EmotionPackageInstaller;
import com.nd.module_emotionmall.cs.db.store.installed.InstalledEmotionStore;
import com.nd.module_emotionmall.cs.cache.CacheEntry;
import com.nd.module_emotionmall.sdk.bean.PackageLanguage;
import com.nd.module_emotionmall.sdk.bean.PackageWrap;
import com.nd.module_emotionmall.sdk.util2.EmotionFileManager;
import com.nd.module_emotionmall.sdk.util2.PackageNameResolver;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

class PackageListLoader implements Observable.OnSubscribe<List<PackageWrap>>{

    final Context context;

    final String keyword;

    final String languageCode;

    final EmotionManagementFragment fragment;

    PackageListLoader(EmotionManagementFragment fragment, Context context, String keyword, String languageCode){

        this.fragment = fragment;

        this.context = context;

        this.keyword = keyword;

        this.languageCode = languageCode;

        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }

    }

    @Override
    public void call(Subscriber<? super List<PackageWrap>> subscriber) {

        loadPackages(subscriber);

    }

    public void loadPackages(Subscriber<? super List<PackageWrap>> subscriber){

        List<PackageWrap> list = new ArrayList<>();

        String subdir = EmotionFileManager.getInstance().getSubDir();

        // A null or empty result skips the loop, so the subscriber still receives an empty list
        // rather than nothing.
        List<? extends CacheEntry> collectedEmotions = InstalledEmotionStore.listByCategory(context, keyword, fragment.openTime, subdir);

        if(collectedEmotions != null && !collectedEmotions.isEmpty()){

            for(CacheEntry entry: collectedEmotions){

                // Entries still listed in the store but no longer reported as installed are
                // dropped here, before any parsing.
                if(!EmotionPackageInstaller.isPackageInstalled(context, entry.key, fragment.openTime, subdir)) {

                    continue;

                }

                // entry.title serves as the package path: it is parsed here and stored back as the
                // path below. A null parse result drops the entry.
                PackageWrap packageWrap = EmotionPackageInstaller.parsePackage(entry.title);

                if(packageWrap != null) {

                    // Entry fields are copied across as stored: key to id, lastModified to create
                    // time, size to modify time, title to path and pageCount to position.
                    packageWrap.setPkgId(entry.key);

                    packageWrap.setCreateTime(entry.lastModified);

                    packageWrap.setModifyTime(entry.size);

                    packageWrap.setPath(entry.title);

                    packageWrap.setPosition(entry.pageCount);

                    // When no language entry matches languageCode, the name, label and intro keep
                    // whatever parsePackage gave them.
                    PackageLanguage lang = PackageNameResolver.findLanguage(packageWrap, languageCode);

                    if(lang != null){

                        packageWrap.setPkgName(lang.getName());

                        packageWrap.setLabel(lang.getLabel());

                        packageWrap.setIntro(lang.getIntro());

                    }

                    list.add(packageWrap);

                }


            }


        }

        // Emits one list, then completes. If the subscriber has already unsubscribed, the work is
        // discarded and nothing is delivered.
        if(!subscriber.isUnsubscribed()) {

            subscriber.onNext(list);

            subscriber.onCompleted();

        }

    }
}
