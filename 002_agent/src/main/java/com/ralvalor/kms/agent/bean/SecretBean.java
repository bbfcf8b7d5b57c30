/*
 * Wraps the single pucKey string returned by genKeyWithEPKECC on top of BaseBean.
 */
package com.ralvalor.kms.agent.bean;

public class SecretBean extends BaseBean {

    private static final long serialVersionUID = -7405441898622883440L;

    /**
     * Unlike the other beans, this field has no initializer, so it stays null until setPucKey is
     * called and toString prints pucKey='null'.
     */
    private String pucKey;

    public SecretBean() {
    }

    public String getPucKey() {
        return pucKey;
    }

    public void setPucKey(String pucKey) {
        this.pucKey = pucKey;
    }

    @Override
    public String toString() {
        return "SecretBean{" + "pucKey='" + pucKey + '\'' + "} " + super.toString();
    }
}
