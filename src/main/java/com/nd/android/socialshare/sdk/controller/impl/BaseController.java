/*
 * Abstract base whose only member is the entity field that subclasses share.
 */
package com.nd.android.socialshare.sdk.controller.impl;

import com.nd.android.socialshare.sdk.bean.SocializeEntity;

/**
 * 控制器基类，持有所操作的实体
 */
public abstract class BaseController {
    /**
     * Starts null, since this class never assigns it; subclasses must set it.
     */
    protected SocializeEntity mSocializeEntity;
}
