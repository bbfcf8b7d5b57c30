package com.ralvalor.kms.agent.exception;

/**
 * Checked, so every caller must catch or declare it.
 */
public class KeyEncryptException extends Exception {

    private static final long serialVersionUID = 3612247134677068539L;
    /**
     * 服务异常码
     */
    public int code = 0;

    /**
     * 异常信息
     */
    public String msg = "";


    /**
     * 构造方法
     *
     * @param msg 异常信息
     */
    public KeyEncryptException(String msg) {
        super(msg);
        this.msg = msg;
    }

    /**
     *
     * @param code 异常码
     * @param msg 异常信息
     */
    public KeyEncryptException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

}
