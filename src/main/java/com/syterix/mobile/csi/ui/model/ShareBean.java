package com.syterix.mobile.csi.ui.model;

/** One share target of the share sheet: its name and icon. */
public class ShareBean {
    private String name;
    private int img;

    public void setName(String name) {
        this.name = name;
    }

    public void setImg(int img) {
        this.img = img;
    }
}
