package com.daldavel.hub.api.resource;

import com.daldavel.hub.api.resource.TempUser.AsyncDelegateJoinTempUser;
import com.daldavel.hub.rosemary.RosemaryWSAuth;
import com.daldavel.hub.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class is a class which implements the Runnable interface and
 * 게스트  사용자를 생성하고 결과를 callback 해주는 역할
 * {@link com.daldavel.hub.api.resource.TempUser TempUser}로부터 사용자 생성 명령을 받은 후 RosemaryWSAuth를 이용해 게스트 사용자를 생성하고, 결과에 따라 콜백을 해주는 역할을 한다.
 */
class JoinTempUserTask implements Runnable {

	private final String udid;

	private final AsyncDelegateJoinTempUser listener;

	final TempUser owner;

	/**
	 * 게스트 사용자를 생성위한 클래스의 생성자
	 * 
	 * @param owner
	 *            게스트  사용자를 생성가능한지 여부를 알아보기 위한 TempUser 객체
	 * @param udid
	 *            UDID의 MD5 해시 (게스트 사용자의 비밀번호로 저장됨)
	 * @param listener
	 *            게스트 사용자 생성 결과에 따른 콜백이 수행될 객체
	 */
	JoinTempUserTask(TempUser owner, String udid,
			AsyncDelegateJoinTempUser listener) {
		this.owner = owner;
		this.udid = udid;
		this.listener = listener;
	}

	/**
	 * udid를 전송하여 서버로부터 게스트 사용자를 생성한다. 결과가 정상처리된 경우 게스트 사용자를 사용할 수 있도록
	 * 로컬 저장소에 저장하고 콜백이 수행되도록 하고, 비정상적인 경우 실패에 따른 콜백이 수행되도록 한다.
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		RosemaryWSAuth authClient = new RosemaryWSAuth();
		// Only a "result" entry equal to "100" counts as success. A missing key or any other code
		// takes the failure path.
		HashMap<String, String> result_map = authClient.setTempJoin(udid);
		if (result_map.containsKey("result")
				&& (result_map.get("result").equals("100"))) {
			CurrentUser user = new CurrentUser();
			user.uid = result_map.get("uid");
			user.nickname = result_map.get("nickname");

			// The owner's cached user is set before saving. It is then replaced by the stored copy
			// once the save reports true.
			owner.stored = owner.new SavedUser(user.uid, user.nickname, udid);

			if (owner.saveUser(owner.stored)) {
				owner.stored = owner.load();
				listener.onSuccess(user.uid, user.nickname, udid);
			} else {
				// A save failure passes the server's success map with a null code and message.
				listener.onFail(result_map, null, null);
			}
		} else {
			String resultCode = "";
			String resultMessage = "";
			// "result"/"resultmsg" take precedence over "errorcode"/"errormsg". If none of these
			// keys is present, code and message both stay "".
			if (result_map.containsKey("result") || result_map.containsKey("resultmsg")) {
				resultCode = result_map.get("result");
				try {
					// resultmsg has the form "code|message"
					ArrayList<String> tokens = Util.stringToArrayListByToken(
							result_map.get("resultmsg"), "|");
					// If "resultmsg" is missing or has no second token, the exception is swallowed
					// and the message stays "".
					resultMessage = tokens.get(1);
				} catch (Exception e) {
				}
			} else if(result_map.containsKey("errorcode") || result_map.containsKey("errormsg")){
				resultCode = result_map.get("errorcode");
				resultMessage = result_map.get("errormsg");
			}
			listener.onFail(result_map, resultCode, resultMessage);
		}

	}

}
