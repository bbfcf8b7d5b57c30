/*
 * Serializable base of the agent's result beans, holding no state of its own.
 */
package com.ralvalor.kms.agent.bean;

import java.io.Serializable;

/**
 * 数据封装基类
 *
 */
public class BaseBean implements Serializable {

    private static final long serialVersionUID = 4279352183915312457L;
}
