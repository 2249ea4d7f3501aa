/*
 * Lets the user choose a blood type among the codes "A", "B", "AB", "O" and "U" and saves it to
 * the account service. onCreate maps CurrentUser.bloodtype to a label and to bloodtypeValue.
 * clickEditBloodtype opens a five-item single-choice list whose taps go to
 * BloodTypeDialogClickListener. clickBtnSave runs AsyncTaskForAccountEdit with bloodtypeValue; the
 * task calls RosemaryWSAccount in the background and updates the shared CurrentUser only on a
 * "100" answer. Success opens ActivityMyInfoEdit with refresh extras and failure shows a toast,
 * while back goes to TabController without saving.
 */
package com.daldavel.hub.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.internal.UIAssistance;
import com.daldavel.hub.rosemary.RosemaryWSAccount;
import com.daldavel.hub.util.Util;

import java.util.HashMap;

// 혈액형 변경 페이지.
public class ActivityAccountEditBloodtype extends HubActivity {

    /**
     * Label that shows the current blood type as its localized string.
     */
    TextView bloodtypeText;

    /**
     * Code sent on save, one of "U", "A", "B", "AB" or "O". It stays null if CurrentUser.bloodtype
     * holds any other non-null value.
     */
    String bloodtypeValue;

    /**
     * Last save task, kept so that a running one blocks a new start.
     */
    AsyncTaskForAccountEdit editTask = null;

    /**
     * Overrides the HubActivity hook with no action.
     */
    @Override
    void handleActivityResult(int _requestCode, int _resultCode, Intent _data) {

    }

    // 혈액형 저장을 위한 버튼 클릭리스너
    public void clickBtnSave(View _view) {

        // A tap while the task is RUNNING is ignored; otherwise a new instance is needed, because
        // an AsyncTask can be executed only once.
        if (editTask == null || !editTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            editTask = new AsyncTaskForAccountEdit(_view);
            // Sends bloodtypeValue as it stands at the tap.
            editTask.execute(bloodtypeValue);
        }
    }

    // 블러드 타입변경을 위한 텍스트박스 클릭리스너
    public void clickEditBloodtype(View _view) {
        // Five display strings in the order A, B, AB, O, none; the list holds only labels, not the
        // codes.
        String[] items = {
                this.getString(Resource.R("R.string.HUB_ACCOUNTEDIT_BLOODTYPE_TEXT_A")),
                this.getString(Resource.R("R.string.HUB_ACCOUNTEDIT_BLOODTYPE_TEXT_B")),
                this.getString(Resource.R("R.string.HUB_ACCOUNTEDIT_BLOODTYPE_TEXT_AB")),
                this.getString(Resource.R("R.string.HUB_ACCOUNTEDIT_BLOODTYPE_TEXT_O")),
                this.getString(Resource.R("R.string.HUB_ACCOUNTEDIT_BLOODTYPE_TEXT_NONE")) };
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.select_dialog_item, items);
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        // Passing -1 leaves no item preselected; the tapped item is handled by
        // BloodTypeDialogClickListener, which is given this activity.
        alert.setSingleChoiceItems(adapter, -1, new BloodTypeDialogClickListener(this));

        AlertDialog alertDialog = alert.create();
        alertDialog.show();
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
        // Hides the soft keyboard before leaving.
        imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);

        // Goes to TabController with CLEAR_TOP and SINGLE_TOP and no refresh extra, so an unsaved
        // choice is dropped.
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
        setContentView(Resource.R("R.layout.hub_activity_account_edit_bloodtype"));

        CurrentUser currentUser = CSHubInternal.getInstance().getCurrentUser();

        bloodtypeText = (TextView) findViewById(Resource.R("R.id.editText_Bloodtype"));

        // Null and "U" both give the none label and the code "U".
        if (currentUser.bloodtype == null || currentUser.bloodtype.equals("U")) {
            bloodtypeText.setText(this.getString(Resource.R("R.string.HUB_ACCOUNTEDIT_BLOODTYPE_TEXT_NONE")));
            bloodtypeValue = "U";
        } else {
            // Each of the four known codes sets its matching string and keeps the same code.
            // equals is case-sensitive, so "a" matches no branch.
            if (currentUser.bloodtype.equals("A")) {
                bloodtypeText.setText(this.getString(Resource.R("R.string.HUB_ACCOUNTEDIT_BLOODTYPE_TEXT_A")));
                bloodtypeValue = "A";
            } else if (currentUser.bloodtype.equals("B")) {
                bloodtypeText.setText(this.getString(Resource.R("R.string.HUB_ACCOUNTEDIT_BLOODTYPE_TEXT_B")));
                bloodtypeValue = "B";
            } else if (currentUser.bloodtype.equals("AB")) {
                bloodtypeText.setText(this.getString(Resource.R("R.string.HUB_ACCOUNTEDIT_BLOODTYPE_TEXT_AB")));
                bloodtypeValue = "AB";
            } else if (currentUser.bloodtype.equals("O")) {
                bloodtypeText.setText(this.getString(Resource.R("R.string.HUB_ACCOUNTEDIT_BLOODTYPE_TEXT_O")));
                bloodtypeValue = "O";
            }
        }
    }

    /**
     * This override and the lifecycle overrides after onKeyDown only delegate to super.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int _KeyCode, KeyEvent _event) {

        // Consumes the back key by returning true, so the default finish never runs; other keys go
        // to super.
        switch (_KeyCode) {
        case KeyEvent.KEYCODE_BACK:
            onBackPressed();
            return true;
        }

        return super.onKeyDown(_KeyCode, _event);
    }

    @Override
    protected void onNewIntent(Intent _intent) {
        super.onNewIntent(_intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onRestoreInstanceState(Bundle _savedInstanceState) {
        super.onRestoreInstanceState(_savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle _savedInstanceState) {
        super.onSaveInstanceState(_savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    // 프로필 설정을 위한 서버통신 빈번함을 막기위해 Asynctask를 사용.
    // 넘는 값은 String으로 Type 고정
    public class AsyncTaskForAccountEdit extends AsyncTask<String, Integer, String> {

        /**
         * Button that started the task; onPostExecute and onCancelled enable it again.
         */
        View view = null;

        public AsyncTaskForAccountEdit(View view) {
            super();
            this.view = view;
        }

        @Override
        protected String doInBackground(String... params) {
            RosemaryWSAccount rWsAccount;
            // Stays empty if the response has neither "result" nor both "errorcode" and
            // "errormsg", which then fails the "100" check.
            String result = new String();

            try {
                rWsAccount = new RosemaryWSAccount();
                CurrentUser currentUser = CSHubInternal.getInstance().getCurrentUser();

                // Sends "11", the chosen code and "NOT" along with the shared CurrentUser.
                HashMap<String, String> resultResult = rWsAccount.setAccountInfoModify(currentUser, "11", params[0],
                        "NOT");

                if (resultResult.containsKey("result")) {
                    result = resultResult.get("result");
                } else if (resultResult.containsKey("errorcode") && resultResult.containsKey("errormsg")) {
                    // Without "result", errorcode "301" and errormsg "denied" give "301 : denied".
                    result = resultResult.get("errorcode") + " : " + resultResult.get("errormsg");
                }

                // Only the exact string "100" counts as success; anything else becomes a
                // HubException.
                if (!result.equals("100")) { //실패 시
                    if (resultResult.containsKey("resultmsg")) { //실패 메시지시 처리

                        // Uses the element at index 1 of the list built from resultmsg and "|",
                        // paired with code "99999"; resultmsg needs at least two parts.
                        String errorMessage = Util.stringToArrayListByToken(resultResult.get("resultmsg"), "|").get(1);
                        throw new HubException("99999", errorMessage);
                    } else {
                        // Without resultmsg, the result string itself becomes the exception's
                        // code.
                        throw new HubException(result);
                    }
                } else { //성공시 설정 값 저장

                    // The shared CurrentUser changes only after confirmation, so other screens
                    // keep the old value when a save fails.
                    currentUser.bloodtype = params[0];
                }

            } catch (HubException e) {
                // Only HubException is caught; its message replaces result and is shown as a
                // toast.
                result = e.getErrorMessage();
            }

            return result;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // Enables the button again if the task is cancelled.
            view.setEnabled(true);
        }

        // 쓰레드 처리후 UI 처리.
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Closes the loading dialog before branching, on success and on failure alike.
            UIAssistance.dismissProgressDialog();
            if (result.equals("100")) {
                //성공시 탭 화면으로 이동. 새로고침 intent를 사용.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(), 0);

                // Opens ActivityMyInfoEdit with refresh true and target "bloodtype"; an existing
                // instance receives them through onNewIntent.
                Intent intent = new Intent(ActivityAccountEditBloodtype.this, ActivityMyInfoEdit.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("refresh", true);
                intent.putExtra("target", "bloodtype");
                startActivity(intent);
            } else {

                // 에러시 이전 페이지에 토스트 메시지 처리
                UIAssistance.showToast(ActivityAccountEditBloodtype.this, result);

            }

            // Runs after both branches, so the button is usable again.
            view.setEnabled(true);
        }

        // 쓰레드 실행전
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog is indeterminate and not cancelable; onPostExecute later calls
            // UIAssistance.dismissProgressDialog.
            UIAssistance.showProgressDialog(ProgressDialog.show(ActivityAccountEditBloodtype.this, "", ActivityAccountEditBloodtype.this
                    .getResources().getString(Resource.R("R.string.HUB_NETWORK_LOADING")), true, false, null));
        }

        // 쓰레드 실행 중간 UI 접근
        @Override
        protected void onProgressUpdate(Integer... values) {

            // The task never publishes progress, so this only calls super.
            super.onProgressUpdate(values);
        }
    }

}
