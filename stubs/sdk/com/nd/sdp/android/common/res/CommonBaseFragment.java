package com.nd.sdp.android.common.res;

import android.support.v4.app.Fragment;

/** Stand-in for the vendor common-resource library's base fragment (a support fragment). */
public class CommonBaseFragment extends Fragment {
}
