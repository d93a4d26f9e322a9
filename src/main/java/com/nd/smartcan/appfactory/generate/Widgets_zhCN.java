/*
 * Returns a new, empty LinkedHashMap from each createMap call. The map is pushed onto a local
 * stack and read back with peek, so callers never share one instance.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

public class Widgets_zhCN implements IJsonMapCreator {
    public Widgets_zhCN() {
        // Never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Map<String, Object> createMap() {
        Stack<Map<String, Object>> peerStack = new Stack<Map<String, Object>>();

        peerStack.push(new LinkedHashMap<String, Object>(0));

        return (Map<String, Object>) peerStack.peek();
    }
}
