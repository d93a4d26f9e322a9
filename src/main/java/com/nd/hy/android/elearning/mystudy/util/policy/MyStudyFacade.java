/*
 * Builds MethodProtocol objects, each pairing a page address read from the component config with
 * the platform event that opens that module through its API.
 */
package com.nd.hy.android.elearning.mystudy.util.policy;

import com.nd.hy.android.elearning.mystudy.util.AppFactoryConfWrapper;
import com.nd.hy.android.elearning.mystudy.util.policy.base.MethodProtocol;

/** The other e-learning modules the my-study function row opens: QA, downloads, coins and certificates. */
public class MyStudyFacade {

    /**
     * Makes a new protocol on each call; the page key is read through getProperty, so an unset key
     * gives an empty address.
     */
    private static MethodProtocol protocol(String pageKey, String apiEvent) {
        return new MethodProtocol(AppFactoryConfWrapper.get().getProperty(pageKey), apiEvent);
    }

    public MethodProtocol getQuestionAnswer() {
        return protocol("qa_page", "ele_qa_open_my_questions");
    }

    public MethodProtocol getDownloadManager() {
        return protocol("download_page", "ele_download_open_manager");
    }

    public MethodProtocol getCoinCertificate() {
        return protocol("coin_certificate_page", "ele_coin_certificate_open");
    }
}
