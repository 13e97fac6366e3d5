/*
 * Lists notification kinds, each pairing a display name with a numeric notification ID; the
 * setters let those values change for the whole process.
 */
package com.ixbenex.xshakecut.ShakeCore;

public enum NEnum {


    ShakeNotic("摇一摇通知",6005);

    private String name;
    private int noticID;

    NEnum(String name,int noticID) {
        this.name = name;
        this.noticID=noticID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNoticID() {
        return noticID;
    }

    public void setNoticID(int noticID) {
        this.noticID = noticID;
    }
}
