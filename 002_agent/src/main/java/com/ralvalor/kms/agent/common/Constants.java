/*
 * Holds the RPC service code that the RemoteService annotation on IKey refers to.
 */
package com.ralvalor.kms.agent.common;

public class Constants {
	
	public static final String RPC_SERVICE_CODE	= "kms-agent";

}
