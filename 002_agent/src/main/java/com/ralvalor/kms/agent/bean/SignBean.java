/*
 * Carries a signature back from the agent's sign calls, as a String that is empty rather than null
 * until set.
 */
package com.ralvalor.kms.agent.bean;

/**
 * 签名类数据封装
 *
 */
public class SignBean extends BaseBean {

    private static final long serialVersionUID = 6625394139025166217L;

    private String signData = "";

    public SignBean(){}

    public String getSignData() {
        return signData;
    }

    public void setSignData(String signData) {
        this.signData = signData;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("SignBean{");
        sb.append("signData='").append(signData).append('\'');
        // Object's class name and hash code, as BaseBean does not override toString.
        sb.append(", BaseBean='").append(super.toString()).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
