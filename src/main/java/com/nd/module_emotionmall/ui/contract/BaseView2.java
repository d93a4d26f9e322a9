/*
 * Shared view contract whose release call is inherited by each view interface in this package.
 */
package com.nd.module_emotionmall.ui.contract;

public interface BaseView2 {
	void release();
}
