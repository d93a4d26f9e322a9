package com.tencent.tauth;

/** Stand-in for the QQ (Tencent) open SDK: receives the answer of a share or sign-in call. */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
