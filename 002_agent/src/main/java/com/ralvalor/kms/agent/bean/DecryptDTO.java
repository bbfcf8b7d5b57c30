/*
 * Mutable holder for a byte array and an int array, whose setters keep and getters return the
 * caller's own array references, so changes made through either side are shared.
 */
package com.ralvalor.kms.agent.bean;

import java.util.Arrays;

public class DecryptDTO {
    private byte[] pucData;

    private int[] puiDataLength;

    public byte[] getPucData() {
        return pucData;
    }

    public void setPucData(byte[] pucData) {
        this.pucData = pucData;
    }

    public int[] getPuiDataLength() {
        return puiDataLength;
    }

    public void setPuiDataLength(int[] puiDataLength) {
        this.puiDataLength = puiDataLength;
    }

    @Override
    public String toString() {
        // Arrays.toString lists every element of each array, and prints "null" for an unset one.
        return "DecryptDTO{" +
                "pucData=" + Arrays.toString(pucData) +
                ", puiDataLength=" + Arrays.toString(puiDataLength) +
                '}';
    }
}
