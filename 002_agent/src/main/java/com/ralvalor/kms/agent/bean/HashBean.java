/*
 * Holds the hash string returned by hashWithAlg on top of BaseBean; hashData starts as an empty
 * string rather than null.
 */
package com.ralvalor.kms.agent.bean;

public class HashBean extends BaseBean {

    private static final long serialVersionUID = 598039077142988740L;

    private String hashData = "";

    public HashBean() {
    }

    public String getHashData() {
        return hashData;
    }

    public void setHashData(String hashData) {
        this.hashData = hashData;
    }

    @Override
    public String toString() {
        return "HashBean{" + "hashData='" + hashData + '\'' + "} " + super.toString();
    }
}
