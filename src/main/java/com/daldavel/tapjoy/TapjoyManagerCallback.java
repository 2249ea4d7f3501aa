/*
 * Result codes: successes are positive, each failure is the negated success code, and TAPJOY_CLOSE
 * marks an offer wall or ad closing.
 */
package com.daldavel.tapjoy;

public interface TapjoyManagerCallback
{
	final static int TAPJOY_GETPOINTS              =  1;
	final static int TAPJOY_GETPOINTS_FAILED       = -1;
	final static int TAPJOY_FEATUREDAPP            =  2;
	final static int TAPJOY_FEATUREDAPP_FAILED     = -2;
	final static int TAPJOY_SPENDPOINTS            =  3;
	final static int TAPJOY_SPENDPOINTS_FAILED     = -3;
	final static int TAPJOY_AWARDPOINTS            =  4;
	final static int TAPJOY_AWARDPOINTS_FAILED     = -4;
	final static int TAPJOY_CLOSE                  =  5;
}
