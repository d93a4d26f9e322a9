/*
 * Orders PackageWrap objects. Entries with explicit positions sort by position, and entries
 * without one sort newest first.
 */
package com.nd.module_emotionmall.ui.adapter;

import com.nd.module_emotionmall.sdk.bean.PackageWrap;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Comparator;

final class PackageWrapComparator
    implements Comparator
{

    PackageWrapComparator()
    {
        if(Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int comparePackageWraps(PackageWrap proxy, PackageWrap proxy1)
    {
        // When both positions are 0 or less, later createTime comes first: times 200 and 100 give
        // Long.compare(100,200) = -1. Otherwise, positions 2 and 5 give -3, putting 2 first;
        // positions 0 and 3 also give -3.
        if (proxy.getPosition() <= 0 && proxy1.getPosition() <= 0)
            return Long.compare(proxy1.getCreateTime(), proxy.getCreateTime());
        else
            return proxy.getPosition() - proxy1.getPosition();
    }

    @Override
    public int compare(Object obj, Object obj1)
    {
        // This is a raw Comparator, so any element that is not a PackageWrap throws
        // ClassCastException.
        return comparePackageWraps((PackageWrap)obj, (PackageWrap)obj1);
    }
}
