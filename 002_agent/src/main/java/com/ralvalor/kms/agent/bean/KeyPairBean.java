/*
 * Holds a key pair returned by genKey as two strings, pbKey and pvKey, on top of BaseBean. Both
 * start as empty strings, so an unset key reads as "" rather than null.
 */
package com.ralvalor.kms.agent.bean;

/**
 * KeyPair 类数据封装
 *
 */
public class KeyPairBean extends BaseBean {

    private static final long serialVersionUID = -1718849768222186740L;

    private String pbKey = "";

    private String pvKey = "";

    public KeyPairBean(){}

    public String getPbKey() {
        return pbKey;
    }

    public void setPbKey(String pbKey) {
        this.pbKey = pbKey;
    }

    public String getPvKey() {
        return pvKey;
    }

    public void setPvKey(String pvKey) {
        this.pvKey = pvKey;
    }

    @Override
    public String toString() {
        // Both keys, including pvKey, are written out in full, followed by the BaseBean string.
        final StringBuilder sb = new StringBuilder("KeyPairBean{");
        sb.append("pbKey='").append(pbKey).append('\'');
        sb.append(", pvKey='").append(pvKey).append('\'');
        sb.append(", BaseBean='").append(super.toString()).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
