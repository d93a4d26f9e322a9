/*
 * Carries two int settings, nodes and type, bound from JSON keys of the same names; it also has
 * setters, so code can build or change instances directly.
 */
package com.nd.ele.android.exp.data.model.period;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class VisibleConfig {

    @JsonProperty("nodes")
    private int nodes;
    @JsonProperty("type")
    private int type;

    public VisibleConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getNodes() {
        return nodes;
    }

    public int getType() {
        return type;
    }

    public void setNodes(int nodes) {
        this.nodes = nodes;
    }

    public void setType(int type) {
        this.type = type;
    }
}
