package com.nd.texteffect.bean;

/**
 * The text effects a message can carry, one per view of com.nd.texteffect.view.
 */
public enum EffectType {
    PARALLET,
    KNOCKWALL,
    LIGHTNING,
    FLASHSHAKE
}
