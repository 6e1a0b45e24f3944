/*
 * Holds one signing algorithm as a name and an integer value. getSignList fills one per algorithm
 * the card reports and returns them as a list.
 */
package com.veltefen.sdk.entity;

public class VelteFenSignAlg {
    // 算法类别
    private String signAlgName;
    private int signAlgValue;

    public String getSignAlgName() {
        return signAlgName;
    }

    public void setSignAlgName(String signAlgName) {
        this.signAlgName = signAlgName;
    }

    public int getSignAlgValue() {
        return signAlgValue;
    }

    public void setSignAlgValue(int signAlgValue) {
        this.signAlgValue = signAlgValue;
    }
}
