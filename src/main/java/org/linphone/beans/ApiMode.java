/*
 * Fifteen modes; every one except BASE shares its name with a UserBean ApiUrl field.
 */
package org.linphone.beans;

public enum  ApiMode {
    BASE,
    OA,
    KD,
    TC,
    IOT,
    JK,
    WY,
    FCW,
    RCW,
    SHOP,
    MAP,
    EWM,
    FACE,
    CD,
    YS
}
