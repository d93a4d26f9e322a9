/*
 * Response bean carrying one BBMInfo in help_info besides BaseBean's fields.
 */
package com.nd.sdp.android.module.bbm.bean;

public class BBMHelpResult extends BaseBean{

    public BBMInfo help_info;
}
