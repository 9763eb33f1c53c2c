/*
 * Holds the fields common to a server result: a success flag, a message and a total record count.
 * Each field has a plain getter and setter. The int fields read 0 until they are set, and the
 * message reads null.
 */
package com.lanrivik.network.request;

public class ResultBean<T> {
    /**
     * description: 成功标志
     * type: int
     */
    private int fsuccess;
    /**
     * description: 成功信息
     * type: string
     */
    private String fmessage;
    /**
     * description: 总条数
     * type: int
     */
    private int f_totalCount;

    public int getFsuccess() {
        return fsuccess;
    }

    public void setFsuccess(int fsuccess) {
        this.fsuccess = fsuccess;
    }

    public String getFmessage() {
        return fmessage;
    }

    public void setFmessage(String fmessage) {
        this.fmessage = fmessage;
    }

    public int getF_totalCount() {
        return f_totalCount;
    }

    public void setF_totalCount(int f_totalCount) {
        this.f_totalCount = f_totalCount;
    }
}
