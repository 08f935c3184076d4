/*
 * Holds the NOT_ALLOW_DEL_ERR constant for this service package.
 */
package com.belrebex.protocol.schedulesharesrv;

public class ScheduleshareSrvEnum { 
  public static final int NOT_ALLOW_DEL_ERR=110; 
}
