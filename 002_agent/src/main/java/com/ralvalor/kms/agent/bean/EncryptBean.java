/*
 * Carries one encrypted text back from the agent's encrypt calls, as a String that is empty rather
 * than null until set.
 */
package com.ralvalor.kms.agent.bean;

/**
 * 加密类数据封装
 *
 */
public class EncryptBean extends BaseBean {

    private static final long serialVersionUID = -3016682741940537168L;

    private String encryptContent = "";

    public EncryptBean(){}

    public String getEncryptContent() {
        return encryptContent;
    }

    public void setEncryptContent(String encryptContent) {
        this.encryptContent = encryptContent;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("EncryptBean{");
        sb.append("encryptContent='").append(encryptContent).append('\'');
        // BaseBean does not override toString, so this part is Object's class name and hash code.
        sb.append(", BaseBean='").append(super.toString()).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
