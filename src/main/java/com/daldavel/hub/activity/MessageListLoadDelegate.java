package com.daldavel.hub.activity;

import com.daldavel.hub.api.ui.dynimicloading.OnScrollListenerForListViewDelegate;

/**
 * 쪽지 목록 페이지 후 스크롤시 동적으로 데이터를 호출하기 위한 오버라이딩 클래스
 */
class MessageListLoadDelegate implements OnScrollListenerForListViewDelegate {

    final ActivityDirectMessage activity;

    MessageListLoadDelegate(ActivityDirectMessage directMessage) {
        activity = directMessage;
    }

    @Override
    public boolean onDataLoadingAndReturnIsMoreData() {
        // 더 추가할데이터가 있다면 true를 반환한다.
        // 이 함수는 데이터가 다 불러와질때까지 계속해서 반복적으로 호출된다.
        try {
            // Waits a fixed 1.5 seconds on each call, and interruption is ignored.
            Thread.sleep(1500);
        } catch (InterruptedException e) {
        }

        // UI changes must run on the UI thread.
        activity.runOnUiThread(new AddCurrentUserTask(this));

        // Always reports that more data is available.
        return true;
    }

    @Override
    public void onDataLoadEnd() {
        // 데이터가 모두 추가되었을때 호출되는 함수
    }

    @Override
    public void onReadyToNextDataLoading() {
        // 데이터는 다시 불러올수 있는 상태만 되면 계속 호출된다.
        activity.runOnUiThread(new NotifyAdapterTask(this));
    }
}
