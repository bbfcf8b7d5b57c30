/*
 * Holds the application id, secret key, server address and port that KMSManager.InitSDK receives
 * to set up a native context. The constructor copies its four arguments into public fields
 * unchanged, and toString prints all of them.
 */
package com.ralvalor.kms.entity;

public class AppInfo {
    public String appId;
    public String seceretKey;
    public String serverIP;
    public int serverPort;

    /**
     * SDK类，对应c层结构体
     * @param appid
     * @param sckey
     * @param serverip
     * @param serverport
     */
    public AppInfo(String appid,String sckey,String serverip,int serverport){
        this.appId=appid;
        this.seceretKey=sckey;
        this.serverIP=serverip;
        this.serverPort=serverport;
    }

    public String toString() {
        return "AppInfo{" +
                "appId='" + appId + '\'' +
                ", seceretKey='" + seceretKey + '\'' +
                ", serverIP='" + serverIP + '\'' +
                ", serverPort=" + serverPort +
                '}';
    }
}
