/*
 * Carries the plaintext result of a decrypt call by adding one decryptContent string to the fields
 * inherited from BaseBean.
 */
package com.ralvalor.kms.agent.bean;

/**
 * 解密类数据封装
 *
 */
public class DecryptBean extends BaseBean {

    private static final long serialVersionUID = -5623363647299513743L;

    /**
     * Starts as an empty string, so a bean built with the no-argument constructor reports ""
     * rather than null until a value is set.
     */
    private String decryptContent = "";

    public DecryptBean(){}

    public DecryptBean(String decryptContent){
        this.decryptContent=decryptContent;
    }

    public String getDecryptContent() {
        return decryptContent;
    }

    public void setDecryptContent(String decryptContent) {
        this.decryptContent = decryptContent;
    }

    @Override
    public String toString() {
        // The output holds the decrypted text itself, then the BaseBean string, for example
        // DecryptBean{decryptContent='abc',BaseBean='...'}.
        final StringBuilder sb = new StringBuilder("DecryptBean{");
        sb.append("decryptContent='").append(decryptContent).append("',");
        sb.append("BaseBean='").append(super.toString()).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
