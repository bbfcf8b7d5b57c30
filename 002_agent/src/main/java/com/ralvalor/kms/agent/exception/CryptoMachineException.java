/*
 * Unchecked exception that holds a numeric code and a message in public fields, alongside the
 * standard message and cause.
 */
package com.ralvalor.kms.agent.exception;

public class CryptoMachineException extends RuntimeException
{
    /**
     * Stays 0 when a constructor that takes no code is used.
     */
    public int code;

    public String msg;

    private CryptoMachineException(String message)
    {
        super(message);
        this.msg = message;
    }

    public CryptoMachineException(String msg, Throwable cause)
    {
        super(msg, cause);
        this.msg = msg;
    }

    public CryptoMachineException(int code, String msg)
    {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public CryptoMachineException(int code, String msg, Throwable cause)
    {
        super(msg, cause);
        this.code = code;
        this.msg = msg;
    }

    /**
     * This constructor sets neither field, so msg stays null and code stays 0, even though
     * getMessage() returns the cause's description.
     */
    public CryptoMachineException(Throwable cause)
    {
        super(cause);
    }
}
