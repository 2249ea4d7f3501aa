/*
 * Lets the user pick one of three auth codes, "0", "1" or "2", shown with the EVERYONE, FRIENDONLY
 * and NONE strings, and saves the choice to the account service. onCreate reads the shared
 * CurrentUser from CSHubInternal to preset authValue, the label and the description flipper.
 * clickEditAuth opens a single-choice list whose taps go to AccountAuthClickListener, and
 * clickBtnSave runs AsyncTaskForAccountEdit with authValue. The task calls RosemaryWSAccount off
 * the UI thread and writes the new code into CurrentUser only when the server answers "100". It
 * then returns to ActivityMyInfoEdit with refresh extras; any other answer becomes a toast, and
 * back returns to the same screen without saving.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.internal.UIAssistance;
import com.daldavel.hub.rosemary.RosemaryWSAccount;
import com.daldavel.hub.util.Util;

import java.util.HashMap;

// 공개범위 변경 페이지.
public class ActivityAccountEditAuth extends HubActivity {

    /**
     * Label that shows the current choice as its localized string; onCreate sets it from
     * CurrentUser.auth.
     */
    TextView authText;

    /**
     * Holds one description panel per setting; onCreate shows child 0, 1 or 2 to match authValue
     * "0", "1" or "2".
     */
    ViewFlipper authFlipper;

    /**
     * Code sent to the server on save; it stays null if CurrentUser.auth holds anything other than
     * null, "0", "1" or "2".
     */
    String authValue;

    /**
     * Most recent save task, kept so clickBtnSave can tell whether one is still running.
     */
    AsyncTaskForAccountEdit editTask = null;

    /**
     * Overrides the HubActivity hook with no action, because this screen starts nothing for a
     * result.
     */
    @Override
    void handleActivityResult(int _requestCode, int _resultCode, Intent _data) {

    }

    // 공개범위 저장을 위한 버튼 클릭리스너
    public void clickBtnSave(View _view) {

        // A tap while the previous task's status is RUNNING is ignored. Otherwise a fresh task is
        // built, because an AsyncTask instance can be executed only once.
        if (editTask == null || !editTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            editTask = new AsyncTaskForAccountEdit(_view);
            // Sends authValue as it stands at the moment of the tap.
            editTask.execute(authValue);
        }
    }

    // 인증여부 변경을 위한 텍스트박스 클릭리스너
    public void clickEditAuth(View _view) {
        // Item order (everyone, friends only, none) lines up with flipper children 0 to 2 and the
        // codes "0" to "2" used in onCreate.
        String[] items = {
                this.getString(Resource.R("R.string.HUB_ACCOUNTEDIT_AUTH_TEXT_EVERYONE")),
                this.getString(Resource.R("R.string.HUB_ACCOUNTEDIT_AUTH_TEXT_FRIENDONLY")),
                this.getString(Resource.R("R.string.HUB_ACCOUNTEDIT_AUTH_TEXT_NONE")) };
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(ActivityAccountEditAuth.this,
                android.R.layout.select_dialog_item, items);
        AlertDialog.Builder alert = new AlertDialog.Builder(ActivityAccountEditAuth.this);
        // Passing -1 leaves no item preselected; the tapped item is handled by
        // AccountAuthClickListener, which is given this activity.
        alert.setSingleChoiceItems(adapter, -1, new AccountAuthClickListener(this));

        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }

    // Navigation Title 백버튼 클릭리스너
    @Override
    public void clickNavigationBack(View _view) {
        // Sends the title-bar back button through the same path as the hardware back key.
        this.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Hides the soft keyboard first, using the decor view's window token.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);

        // Brings up ActivityMyInfoEdit instead of calling super, with no refresh extra, so an
        // unsaved choice is dropped. With CLEAR_TOP and SINGLE_TOP, an existing instance in the
        // task is reused through onNewIntent and the activities above it are finished.
        Intent intent = new Intent(this, ActivityMyInfoEdit.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that it applies when the window and content
        // views are created.
        setTheme(Resource.R("R.style.HubTheme"));
        super.onCreate(savedInstanceState);
        setContentView(Resource.R("R.layout.hub_activity_account_edit_auth"));

        // This is the same shared object the save task later updates; its auth field presets the
        // screen.
        CurrentUser currentUser = CSHubInternal.getInstance().getCurrentUser();

        authText = (TextView) findViewById(Resource.R("R.id.editText_Auth"));
        authFlipper = (ViewFlipper) findViewById(Resource.R("R.id.hub_auth_desc"));

        // 플리퍼 애니메이션 적용
        Animation inAni = AnimationUtils.loadAnimation(getApplicationContext(),
                Resource.R("R.anim.hub_status_left_in"));
        Animation outAni = AnimationUtils.loadAnimation(getApplicationContext(),
                Resource.R("R.anim.hub_status_left_out"));

        // Each change of the displayed child slides the new description in and the old one out
        // with the loaded left-in and left-out animations.
        authFlipper.setInAnimation(inAni);
        authFlipper.setOutAnimation(outAni);

        // 텍스트박스 텍스트값 설정
        if (currentUser.auth == null || currentUser.auth.equals("0")) {
            // Null is treated the same as "0". For example, auth "1" sets the friends-only string,
            // shows flipper child 1 and sets authValue to "1".
            authText.setText(this.getString(Resource.R("R.string.HUB_ACCOUNTEDIT_AUTH_TEXT_EVERYONE")));
            authFlipper.setDisplayedChild(0);
            authValue = "0";
        } else if (currentUser.auth.equals("1")) {
            authText.setText(this.getString(Resource.R("R.string.HUB_ACCOUNTEDIT_AUTH_TEXT_FRIENDONLY")));
            authFlipper.setDisplayedChild(1);
            authValue = "1";
        } else if (currentUser.auth.equals("2")) {
            authText.setText(this.getString(Resource.R("R.string.HUB_ACCOUNTEDIT_AUTH_TEXT_NONE")));
            authFlipper.setDisplayedChild(2);
            authValue = "2";
        }
    }

    /**
     * This override and the lifecycle overrides after onKeyDown only delegate to super and add no
     * behavior.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int _KeyCode, KeyEvent _event) {

        // Consumes the back key by returning true, so the default handling that would finish the
        // activity never runs; other keys go to super.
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
            // "errormsg", and an empty result then fails the "100" check below.
            String result = new String();

            try {

                rWsAccount = new RosemaryWSAccount();
                CurrentUser currentUser = CSHubInternal.getInstance().getCurrentUser();
                // Sends "9", the chosen code and "NOT" along with the shared CurrentUser; the keys
                // in the returned map decide the outcome below.
                HashMap<String, String> resultResult = rWsAccount.setAccountInfoModify(currentUser, "9", params[0],
                        "NOT");

                if (resultResult.containsKey("result")) {
                    result = resultResult.get("result");
                } else if (resultResult.containsKey("errorcode") && resultResult.containsKey("errormsg")) {
                    // Without "result", errorcode "301" and errormsg "denied" give the result "301
                    // : denied".
                    result = resultResult.get("errorcode") + " : " + resultResult.get("errormsg");
                }

                // Only the exact string "100" counts as success; every other result, including the
                // "errorcode : errormsg" text, is turned into a HubException.
                if (!result.equals("100")) { //실패 시
                    if (resultResult.containsKey("resultmsg")) { //실패 메시지시 처리

                        // Takes the element at index 1 of the list that
                        // Util.stringToArrayListByToken builds from resultmsg and "|", so
                        // resultmsg needs at least two parts. The code "99999" is paired with that
                        // message.
                        String errorMessage = Util.stringToArrayListByToken(resultResult.get("resultmsg"), "|").get(1);
                        throw new HubException("99999", errorMessage);
                    } else {
                        // Without resultmsg, the result string itself becomes the exception's
                        // code.
                        throw new HubException(result);
                    }
                } else { //성공시 설정 값 저장

                    // The shared CurrentUser changes only after the server confirms, so a failed
                    // save leaves the old value in place for other screens.
                    currentUser.auth = params[0];
                }

            } catch (HubException e) {
                // Only HubException is caught; its error message replaces result, and
                // onPostExecute shows it as a toast.
                result = e.getErrorMessage();
            }

            return result;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // Enables the button again if the task is cancelled instead of completing.
            view.setEnabled(true);
        }

        // 쓰레드 처리후 UI 처리.
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Closes the loading dialog from onPreExecute before branching, on success and on
            // failure alike.
            UIAssistance.dismissProgressDialog();

            if (result.equals("100")) {
                //성공시 이전 activity 로 이동. 마이인포 페이지새로고침 intent를 사용.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(), 0);

                // Returns to ActivityMyInfoEdit with refresh true and target "auth". With
                // CLEAR_TOP and SINGLE_TOP, an existing instance receives these extras through
                // onNewIntent.
                Intent intent = new Intent(ActivityAccountEditAuth.this, ActivityMyInfoEdit.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("refresh", true);
                intent.putExtra("target", "auth");
                startActivity(intent);
            } else {

                // 에러시 이전 페이지에 토스트 메시지 처리
                UIAssistance.showToast(ActivityAccountEditAuth.this, result);
            }

            // Runs after both branches, so the button is usable again whatever the outcome.
            view.setEnabled(true);
        }

        // 쓰레드 실행전
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog is indeterminate and not cancelable (true, false), so the user cannot
            // close it during the request; onPostExecute later calls
            // UIAssistance.dismissProgressDialog.
            UIAssistance.showProgressDialog(ProgressDialog.show(ActivityAccountEditAuth.this, "", ActivityAccountEditAuth.this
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
