/*
 * Carries random data back from the agent's random calls, as a String that is empty rather than
 * null until set.
 */
package com.ralvalor.kms.agent.bean;

/**
 * 随机数类数据封装
 *
 */
public class RandomBean extends BaseBean {

    private static final long serialVersionUID = -8463720559431981326L;

    private String randomData = "";

    public RandomBean(){}

    public String getRandomData() {
        return randomData;
    }

    public void setRandomData(String randomData) {
        this.randomData = randomData;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("RandomBean{");
        sb.append("randomData='").append(randomData).append('\'');
        // BaseBean has no toString of its own, so this is Object's class name and hash code, which
        // differs per instance.
        sb.append(", BaseBean='").append(super.toString()).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
