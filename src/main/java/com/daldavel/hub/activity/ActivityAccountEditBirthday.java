/*
 * Lets the user change the birthday and save it to the account service. onCreate splits
 * CurrentUser.birthday into year, month and day, which seed the DatePickerDialog that
 * clickEditBirthday opens; the picked date goes to BirthdayDateSetListener. clickBtnSave sends the
 * text currently in birthdayText to AsyncTaskForAccountEdit. The task checks that text, calls
 * RosemaryWSAccount in the background and writes it into the shared CurrentUser only on a "100"
 * answer. Success returns to ActivityMyInfoEdit with refresh extras and failure shows a toast,
 * while back goes to TabController without saving.
 */
package com.daldavel.hub.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.internal.UIAssistance;
import com.daldavel.hub.rosemary.RosemaryWSAccount;
import com.daldavel.hub.util.Util;

import java.util.HashMap;

// 생년월일 변경 페이지.
public class ActivityAccountEditBirthday extends HubActivity {

    /**
     * Shows the birthday string; clickBtnSave sends this text, not the year, month and day fields.
     */
    TextView birthdayText;

    /**
     * Last save task, checked so that only one runs at a time.
     */
    AsyncTaskForAccountEdit editTask = null;

    // 년월일 데이터로 선언
    int year = 1970;

    /**
     * Month is 1-based here (1 to 12), as parsed from the birthday string.
     */
    int month = 1;

    int day = 1;

    /**
     * Overrides the HubActivity hook with no action.
     */
    @Override
    void handleActivityResult(int _requestCode, int _resultCode, Intent _data) {

    }

    // 생년월일 저장을 위한 버튼 클릭리스너
    public void clickBtnSave(View _view) {

        if (editTask == null || !editTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            // The value sent is whatever birthdayText shows at the tap. Because success stores it
            // as CurrentUser.birthday, the next onCreate parses this same text.
            String str = birthdayText.getText().toString();
            editTask = new AsyncTaskForAccountEdit(_view);
            editTask.execute(str);
        }
    }

    // 생년월일 변경을 위한 텍스트박스 클릭리스너
    public void clickEditBirthday(View _view) {
        BirthdayDateSetListener listener = new BirthdayDateSetListener(this);
        // DatePickerDialog counts months from 0, so a stored month of 5 is passed as 4.
        DatePickerDialog dlg = new DatePickerDialog(ActivityAccountEditBirthday.this, listener, year, month - 1, day);

        dlg.show();
    }

    // Navigation Title 백버튼 클릭리스너
    @Override
    public void clickNavigationBack(View _view) {
        // Sends the title-bar back button through the same path as the back key.
        this.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);

        // Goes to TabController with CLEAR_TOP and SINGLE_TOP and no refresh extra, so an unsaved
        // date is dropped.
        Intent intent = new Intent(this, TabController.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that it applies to the views created next.
        setTheme(Resource.R("R.style.HubTheme"));
        super.onCreate(savedInstanceState);
        setContentView(Resource.R("R.layout.hub_activity_account_edit_birthday"));

        CurrentUser currentUser = CSHubInternal.getInstance().getCurrentUser();

        birthdayText = (TextView) findViewById(Resource.R("R.id.editText_Birthday"));

        // Must be non-null and at least 8 characters long, or the substring calls below throw;
        // each slice must also parse as an integer.
        String bithDay = currentUser.birthday;

        // 캘린더뷰는 전체 날짜를 받으므로 초기 세팅
        year = Integer.parseInt(bithDay.substring(0, 4));
        // For "1990-05-17": year 1990 comes from characters 0 to 3, month 5 from 5 to 6 and day 17
        // from 8 to the end, with positions 4 and 7 skipped as separators.
        month = Integer.parseInt(bithDay.substring(5, 7));
        day = Integer.parseInt(bithDay.substring(8, bithDay.length()));

        birthdayText.setText(bithDay);

    }

    @Override
    public boolean onKeyDown(int _KeyCode, KeyEvent _event) {

        // Consumes the back key so the default finish never runs.
        switch (_KeyCode) {
        case KeyEvent.KEYCODE_BACK:
            onBackPressed();
            return true;
        }

        return super.onKeyDown(_KeyCode, _event);
    }

    // 프로필 설정을 위한 서버통신 빈번함을 막기위해 Asynctask를 사용.
    // 넘는 값은 String으로 Type 고정
    public class AsyncTaskForAccountEdit extends AsyncTask<String, Integer, String> {

        /**
         * Button that started the task: onPreExecute disables it, and onPostExecute and
         * onCancelled enable it again.
         */
        View view = null;

        public AsyncTaskForAccountEdit(View view) {
            super();
            this.view = view;
        }

        @Override
        protected String doInBackground(String... params) {
            RosemaryWSAccount rWsAccount;
            String result = new String();

            try {
                // Checks the text first with HubException.getErrorCodeWithPhonenumber; any code
                // other than "00000" is thrown, so no request is sent.
                String birthdayExec = HubException.getErrorCodeWithPhonenumber(params[0]);

                if (!birthdayExec.equals("00000")) {
                    throw new HubException(birthdayExec);
                }

                rWsAccount = new RosemaryWSAccount();
                CurrentUser currentUser = CSHubInternal.getInstance().getCurrentUser();

                // Sends "4", the birthday text and "NOT" along with the shared CurrentUser.
                HashMap<String, String> resultResult = rWsAccount.setAccountInfoModify(currentUser, "4", params[0],
                        "NOT");

                if (resultResult.containsKey("result")) {
                    result = resultResult.get("result");
                } else if (resultResult.containsKey("errorcode") && resultResult.containsKey("errormsg")) {
                    // Without "result", errorcode "301" and errormsg "denied" give "301 : denied",
                    // which then fails the check below.
                    result = resultResult.get("errorcode") + " : " + resultResult.get("errormsg");
                }

                // Only the exact string "100" counts as success.
                if (!result.equals("100")) { //실패 시
                    if (resultResult.containsKey("resultmsg")) { //실패 메시지시 처리

                        // Uses the element at index 1 of the list built from resultmsg and "|", so
                        // resultmsg needs at least two parts.
                        String errorMessage = Util.stringToArrayListByToken(resultResult.get("resultmsg"), "|").get(1);
                        throw new HubException("99999", errorMessage);
                    } else {
                        throw new HubException(result);
                    }
                } else { //성공시 설정 값 저장

                    // Stores the exact text sent, and only after the server confirms it.
                    currentUser.birthday = params[0];
                }

            } catch (HubException e) {
                // The exception's message replaces result and is shown as a toast.
                result = e.getErrorMessage();
            }

            return result;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            view.setEnabled(true);
        }

        // 쓰레드 처리후 UI 처리.
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Closes the loading dialog on both outcomes.
            UIAssistance.dismissProgressDialog();

            if (result.equals("100")) {
                //성공시 이전 activity 로 이동. 마이인포 페이지새로고침 intent를 사용.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(), 0);

                // Returns to ActivityMyInfoEdit with refresh true and target "birthday".
                Intent intent = new Intent(ActivityAccountEditBirthday.this, ActivityMyInfoEdit.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("refresh", true);
                intent.putExtra("target", "birthday");
                startActivity(intent);
            } else {
                // 에러시 이전 페이지에 토스트 메시지 처리
                UIAssistance.showToast(ActivityAccountEditBirthday.this, result);
            }

            view.setEnabled(true);
        }

        // 쓰레드 실행전
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Disabling the button here blocks further taps until the task ends.
            view.setEnabled(false);

            // Indeterminate and not cancelable, so the user cannot close it while the request
            // runs.
            UIAssistance.showProgressDialog(ProgressDialog.show(ActivityAccountEditBirthday.this, "", ActivityAccountEditBirthday.this
                    .getResources().getString(Resource.R("R.string.HUB_NETWORK_LOADING")), true, false, null));
        }

        // 쓰레드 실행 중간 UI 접근
        @Override
        protected void onProgressUpdate(Integer... values) {

            super.onProgressUpdate(values);
        }
    }

}
