package com.daldavel.tinyfarm.free.android.google.global.network.modelClass;

/**
 * Holds 20 record slots, so i32RecordIndex must stay within 0 to 19.
 */
public class NetDelayTime 
{
	// 패킷을 기록한 시간
	public int []	i32RecordTime = new int[20];

	// 저장된 시간 인덱스
	public int		i32RecordIndex;

	// 회신 시간 기록
	public long		i32ResponseTime;
}
