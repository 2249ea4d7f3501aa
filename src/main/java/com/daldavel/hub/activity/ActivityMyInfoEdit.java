/*
 * Shows the signed-in user's profile, taken from CSHubInternal's current user, and opens a
 * separate screen for each editable field. onCreate fills every view once and starts a background
 * thread that calls refreshPublicAvatar. When the activity later receives an intent with a true
 * "refresh" extra, onNewIntent rewrites only the field named by its "target" extra. A new avatar
 * comes from a chain of startActivityForResult calls: a camera or gallery pick, then a crop
 * request, then reading the image in onActivityResult and handing it to an upload path.
 * mImageCaptureUri carries the image location between those steps and is saved and restored with
 * the instance state.
 */
package com.daldavel.hub.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldavel.hub.api.CSHubType;
import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.jni.HubParamFactory;
import com.daldavel.hub.util.Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ActivityMyInfoEdit extends Activity {

    /**
     * Request codes for startActivityForResult, matched again in onActivityResult. Each camera or
     * album pick code leads to a crop code: 2 → 4, 3 → 4, 5 → 7, 6 → 7. So album crops reuse the
     * CROP_FROM_CAMERA codes, and the crop branch handles both sources alike.
     */
    public static final int CODE_PUBLIC_AVATAR_PICK_FROM_GAME_CHARACTER = 1;
    public static final int CODE_PUBLIC_AVATAR_PICK_FROM_CAMERA = 2;
    public static final int CODE_PUBLIC_AVATAR_PICK_FROM_ALBUM = 3;
    public static final int CODE_PUBLIC_AVATAR_CROP_FROM_CAMERA = 4;
    public static final int CODE_PRIVATE_AVATAR_PICK_FROM_CAMERA = 5;
    public static final int CODE_PRIVATE_AVATAR_PICK_FROM_ALBUM = 6;
    public static final int CODE_PRIVATE_AVATAR_CROP_FROM_CAMERA = 7;

    /**
     * Gender labels are read once in onCreate so that onNewIntent can reuse them when the gender
     * changes.
     */
    private String maleLabel;
    private String femaleLabel;
    private String unspecifiedLabel;

    private TextView usernameText;
    private TextView emailText;
    private TextView genderText;
    private TextView regionText;
    private TextView phoneText;
    private TextView birthdayText;
    private TextView authText;
    private TextView bloodtypeText;
    private TextView titleText;
    /**
     * Package-private, unlike the other views, so other classes in this package can reach it by
     * the language's access rules.
     */
    ImageView publicAvatarView;
    private ImageView nationImage;
    private RelativeLayout genderCell;

    /**
     * Static, so one value is shared by every instance. onCreate overwrites it with 52dp in pixels
     * plus 3; at density 2.0 that is 104 + 3 = 107. It is only logged here.
     */
    private static int cellHeight = 76;

    /**
     * Location of the image being captured or picked. startCameraCapture or a gallery result sets
     * it, and the crop result reads it. It must survive recreation between those steps, which is
     * why it is saved and restored.
     */
    private Uri mImageCaptureUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so the layout inflated below
        // uses it.
        setTheme(Resource.R("R.style.HubTheme"));
        super.onCreate(savedInstanceState);
        setContentView(Resource.R("R.layout.hub_activity_my_info_edit"));

        maleLabel = getString(Resource.R("R.string.HUB_ACCOUNTEDIT_GENDER_TEXT_MAN"));		 
        femaleLabel = getString(Resource.R("R.string.HUB_ACCOUNTEDIT_GENDER_TEXT_WOMAN"));
        unspecifiedLabel = getString(Resource.R("R.string.HUB_ACCOUNTEDIT_GENDER_TEXT_NOT"));

        cellHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52, getResources().getDisplayMetrics()) + 3;

        CSHubInternal.log("mj", "cell height is :" + String.valueOf(cellHeight));
        
        // The code below calls equals on gender without a null check, so it expects gender to be
        // non-null. auth and bloodtype are null-checked further down.
        CurrentUser currentUser = CSHubInternal.getInstance().getCurrentUser();

        // to set account information
        titleText = (TextView) findViewById(Resource.R("R.id.navigationTitle"));
        titleText.setText(currentUser.nickname);

        usernameText = (TextView) findViewById(Resource.R("R.id.editText_username"));
        emailText = (TextView) findViewById(Resource.R("R.id.editText_email"));
        genderText = (TextView) findViewById(Resource.R("R.id.editText_gender"));
        regionText = (TextView) findViewById(Resource.R("R.id.editText_region"));
        phoneText = (TextView) findViewById(Resource.R("R.id.editText_phonenumber"));
        birthdayText = (TextView) findViewById(Resource.R("R.id.editText_birthday"));
        authText = (TextView) findViewById(Resource.R("R.id.editText_auth"));
        bloodtypeText = (TextView) findViewById(Resource.R("R.id.editText_bloodtype"));

        emailText.setText(currentUser.email);
        // "M" and "F" map to their labels. Any other code, such as "U" or an empty string, shows
        // the unspecified label.
        if (currentUser.gender.equals("M")) {
            genderText.setText(maleLabel);
        } else if (currentUser.gender.equals("F")) {
            genderText.setText(femaleLabel);
        } else {
            genderText.setText(unspecifiedLabel);
        }


        usernameText.setText(currentUser.nickname);
        regionText.setText(currentUser.countryName);
        phoneText.setText(currentUser.phonenumber);
        birthdayText.setText(currentUser.birthday);

        genderCell = (RelativeLayout) findViewById(Resource.R("R.id.hub_myinfo_cell_gender"));

        usernameText.setTextColor(Color.parseColor("#FFFFFF"));

        // Once gender is M or F, the gender cell is made non-clickable and its text turns white
        // like the username. Only an unspecified gender stays tappable here.
        if (currentUser.gender.equals("M") || currentUser.gender.equals("F")) {
            genderCell.setClickable(false);
            genderText.setTextColor(Color.parseColor("#FFFFFF"));
        }

        // Authority
        if (currentUser.auth == null || currentUser.auth.equals("0")) {
            authText.setText(getString(Resource.R("R.string.HUB_MYINFO_TEXT_AUTH_EVERYONE")));
        } else if (currentUser.auth.equals("1")) {
            authText.setText(getString(Resource.R("R.string.HUB_MYINFO_TEXT_AUTH_FRIENDONLY")));
        } else if (currentUser.auth.equals("2")) {
            authText.setText(getString(Resource.R("R.string.HUB_MYINFO_TEXT_AUTH_NONE")));
        }
        // Bloodtype
        if (currentUser.bloodtype == null || currentUser.bloodtype.equals("U")) {
            bloodtypeText.setText(getString(Resource.R("R.string.HUB_MYINFO_TEXT_BLOODTYPE_NONE")));
        } else {
            if (currentUser.bloodtype.equals("A")) {
                bloodtypeText.setText(getString(Resource.R("R.string.HUB_MYINFO_TEXT_BLOODTYPE_A")));
            } else if (currentUser.bloodtype.equals("B")) {
                bloodtypeText.setText(getString(Resource.R("R.string.HUB_MYINFO_TEXT_BLOODTYPE_B")));
            } else if (currentUser.bloodtype.equals("AB")) {
                bloodtypeText.setText(getString(Resource.R("R.string.HUB_MYINFO_TEXT_BLOODTYPE_AB")));
            } else if (currentUser.bloodtype.equals("O")) {
                bloodtypeText.setText(getString(Resource.R("R.string.HUB_MYINFO_TEXT_BLOODTYPE_O")));
            }
        }

        // Nation
        nationImage = (ImageView) findViewById(Resource.R("R.id.nationImage"));		
        nationImage.setImageDrawable(new BitmapDrawable(currentUser.bmp_flag));		

        // to set public avatar
        publicAvatarView = (ImageView) findViewById(Resource.R("R.id.iv_public"));
        // commentText is declared at the end of the class, but it is used the same way as the
        // fields above.
        commentText = (TextView) findViewById(Resource.R("R.id.tv_comment"));
        commentText.setText(currentUser.comment);

        // This thread only calls refreshPublicAvatar, which starts yet another thread. The avatar
        // load therefore never runs on the UI thread.
        Thread thread = new Thread(new Runnable() {
            
            @Override
            public void run() {                
                refreshPublicAvatar();
            }
        });
        thread.start();

        // to set button event
        // -- To edit public avatar
        publicAvatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // null is passed for the view, since clickEditPublicAvatar never reads its
                // parameter.
                clickEditPublicAvatar(null);
            }
        });

        // -- to delete account
        TextView deleteAccountButton = (TextView) findViewById(Resource.R("R.id.secession"));
        deleteAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ActivityMyInfoEdit.this, ActivityAccountEditSecession.class));
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Only intents with "refresh" set to true change anything. "target" must then be present,
        // because equals is called on it directly. An unknown target, or "password", changes
        // nothing on screen.
        if (intent.getBooleanExtra("refresh", false)) {
            CurrentUser currentUser = CSHubInternal.getInstance().getCurrentUser();
            String valueType = intent.getStringExtra("target");

            if (valueType.equals("email")) {
                emailText.setText(currentUser.email);
            } else if (valueType.equals("username")) {
                usernameText.setText(currentUser.nickname);
            } else if (valueType.equals("phone")) {
                phoneText.setText(currentUser.phonenumber);
            } else if (valueType.equals("region")) {
                regionText.setText(currentUser.countryName);
                // A local view lookup shadows the nationImage field; both refer to the same layout
                // id.
                ImageView nationImage = (ImageView) findViewById(Resource.R("R.id.nationImage"));
                nationImage.setImageDrawable(new BitmapDrawable(currentUser.bmp_flag));
            } else if (valueType.equals("password")) {
            } else if (valueType.equals("birthday")) {
                birthdayText.setText(currentUser.birthday);
            } else if (valueType.equals("gender")) {
                // The same M/F/other mapping as in onCreate.
                if (currentUser.gender.equals("M")) {
                    genderText.setText(maleLabel);
                } else if (currentUser.gender.equals("F")) {
                    genderText.setText(femaleLabel);
                } else {
                    genderText.setText(unspecifiedLabel);
                }


                // The cell is only ever locked, never re-enabled. Unlike onCreate, the text colour
                // is not changed here.
                if (currentUser.gender.equals("M") || currentUser.gender.equals("F")) {
                    genderCell.setClickable(false);
                }
            } else if (valueType.equals("comment")) {
                commentText.setText(currentUser.comment);
            } else if (valueType.equals("auth")) {
                // Here auth is read without the null check onCreate applies, so it must be
                // non-null when target is "auth".
                if (currentUser.auth.equals("0")) {
                    authText.setText(getString(Resource.R("R.string.HUB_MYINFO_TEXT_AUTH_EVERYONE")));
                } else if (currentUser.auth.equals("1")) {
                    authText.setText(getString(Resource.R("R.string.HUB_MYINFO_TEXT_AUTH_FRIENDONLY")));
                } else if (currentUser.auth.equals("2")) {
                    authText.setText(getString(Resource.R("R.string.HUB_MYINFO_TEXT_AUTH_NONE")));
                }
            } else if (valueType.equals("bloodtype")) {
                // The same mapping as onCreate, except bloodtype must be non-null because there is
                // no null check.
                if (currentUser.bloodtype.equals("U")) {
                    bloodtypeText.setText(getString(Resource.R("R.string.HUB_MYINFO_TEXT_BLOODTYPE_NONE")));
                } else if (currentUser.bloodtype.equals("A")) {
                    bloodtypeText.setText(getString(Resource.R("R.string.HUB_MYINFO_TEXT_BLOODTYPE_A")));
                } else if (currentUser.bloodtype.equals("B")) {
                    bloodtypeText.setText(getString(Resource.R("R.string.HUB_MYINFO_TEXT_BLOODTYPE_B")));
                } else if (currentUser.bloodtype.equals("AB")) {
                    bloodtypeText.setText(getString(Resource.R("R.string.HUB_MYINFO_TEXT_BLOODTYPE_AB")));
                } else if (currentUser.bloodtype.equals("O")) {
                    bloodtypeText.setText(getString(Resource.R("R.string.HUB_MYINFO_TEXT_BLOODTYPE_O")));
                }
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the pending image location, so a crop result that arrives after the activity
        // was recreated can still read it. It stays null if nothing was saved.
        mImageCaptureUri = savedInstanceState.getParcelable("mImageCaptureUri");
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Saves the Uri so it can be restored in onRestoreInstanceState.
        bundle.putParcelable("mImageCaptureUri", mImageCaptureUri);
    }


    /**
     * The click handlers below ignore their view and use startActivity, not a result request. This
     * screen sees their changes only through onNewIntent.
     */
    public void clickEditUsername(View view) {
        Intent intent = new Intent(ActivityMyInfoEdit.this,
                ActivityAccountEditUsername.class);
        startActivity(intent);
    }
    
    /**
     * Uses request code 1. onActivityResult expects the result to carry an "icon" byte array.
     */
    final void openPublicAvatarEditor() {
        Intent intent = new Intent(ActivityMyInfoEdit.this,
                ActivityAccountEditPubavatar.class);
        startActivityForResult(intent, CODE_PUBLIC_AVATAR_PICK_FROM_GAME_CHARACTER);
    }

    public void clickEditEmail(View view) {
        Intent intent = new Intent(ActivityMyInfoEdit.this,
                ActivityAccountEditEmail.class);
        startActivity(intent);
    }

    public void clickEditGender(View view) {
        Intent intent = new Intent(ActivityMyInfoEdit.this,
                ActivityAccountEditGender.class);
        startActivity(intent);
    }

    public void clickEditRegion(View view) {
        Intent intent = new Intent(ActivityMyInfoEdit.this,
                ActivityAccountEditRegion.class);
        startActivity(intent);
    }

    public void clickEditPhone(View view) {
        Intent intent = new Intent(ActivityMyInfoEdit.this,
                ActivityAccountEditPhone.class);
        startActivity(intent);
    }

    public void clickEditPassword(View view) {
        Intent intent = new Intent(ActivityMyInfoEdit.this,
                ActivityAccountEditPassword.class);
        startActivity(intent);
    }

    public void clickEditBirthday(View view) {
        Intent intent = new Intent(ActivityMyInfoEdit.this,
                ActivityAccountEditBirthday.class);
        startActivity(intent);
    }

    public void clickEditComment(View view) {
        Intent intent = new Intent(ActivityMyInfoEdit.this,
                ActivityAccountEditComment.class);
        startActivity(intent);
    }

    public void clickEditAuth(View view) {
        Intent intent = new Intent(ActivityMyInfoEdit.this,
                ActivityAccountEditAuth.class);
        startActivity(intent);
    }

    public void clickEditBloodtype(View view) {
        Intent intent = new Intent(ActivityMyInfoEdit.this,
                ActivityAccountEditBloodtype.class);
        startActivity(intent);
    }

    public void clickEditPublicAvatar(View view) {
        // The item order must match the switch below: 0 is camera, 1 is gallery, 2 is the
        // character editor.
        final String items[] =                {getString(Resource.R("R.string.HUB_MYINFO_TEXT_TAKE_A_PHOTO")), getString(Resource.R("R.string.HUB_MYINFO_TEXT_TAKE_A_GALLERY")),getString(Resource.R("R.string.HUB_MYINFO_TEXT_SELECT_CHARACTER"))};

        ArrayAdapter<String> adapter =
                new ArrayAdapter<String>(this, 
                        android.R.layout.select_dialog_item, 
                        items);

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(getString(Resource.R("R.string.HUB_MYINFO_TEXT_PUBLIC_AVATAR")));
        // A checked index of -1 means no item starts selected. Only the character option dismisses
        // the dialog itself before leaving.
        alert.setSingleChoiceItems(
                adapter, -1, 
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        switch(item) {
                        case 0:
                            startCameraCapture(CODE_PUBLIC_AVATAR_PICK_FROM_CAMERA);
                            break;
                        case 1:
                            pickImageFromGallery(CODE_PUBLIC_AVATAR_PICK_FROM_ALBUM);
                            break;
                        case 2:
                            dialog.dismiss();
                            openPublicAvatarEditor();
                            break;
                        }
                    };
                }
        );

        alert.create().show();
    }

    public void clickEditPrivateAvatar(View view) {
        // The same layout as the public dialog, but the third option is the public-avatar text and
        // it leads to an upload task instead of an editor.
        final String items[] = {getString(Resource.R("R.string.HUB_MYINFO_TEXT_TAKE_A_PHOTO")),
                getString(Resource.R("R.string.HUB_MYINFO_TEXT_TAKE_A_GALLERY")),getString(Resource.R("R.string.HUB_MYINFO_TEXT_USE_PUBLIC"))};

        ArrayAdapter<String> adapter =
                new ArrayAdapter<String>(this, 
                        android.R.layout.select_dialog_item, 
                        items);

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(getString(Resource.R("R.string.HUB_MYINFO_TEXT_SELECT_PRIVATE")));
        alert.setSingleChoiceItems(
                adapter, -1, 
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        switch(item) {
                        case 0:
                            startCameraCapture(CODE_PRIVATE_AVATAR_PICK_FROM_CAMERA);
                            break;
                        case 1:
                            pickImageFromGallery(CODE_PRIVATE_AVATAR_PICK_FROM_ALBUM);
                            break;
                        case 2:
                            // The third option posts ShowNetworkLoadingDialog to the UI thread,
                            // then runs PrivateAvatarUploadTask on a new thread, without going
                            // through onActivityResult.
                            runOnUiThread(new ShowNetworkLoadingDialog(ActivityMyInfoEdit.this));
                            new Thread(new PrivateAvatarUploadTask(ActivityMyInfoEdit.this)).start();
                            break;
                        }
                    };
                }
        );

        alert.create().show();
    }

    final void refreshPublicAvatar() {
        // Each call starts a fresh thread, so callers on any thread return at once. onCreate calls
        // it from its own worker thread.
        new Thread(new PubavatarBitmapLoader(this)).start();
    }

    // Image pick.
    
    void startCameraCapture(int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file name is built from the current time in milliseconds; a time of 1000 gives
        // "tmp_1000.jpg".
        String url = "tmp_" + String.valueOf(System.currentTimeMillis()) + ".jpg";
        
        // 카메라 실행 전에 sd카드 체커
        if (Util.sdcardReady(CSHubInternal.getInstance().getMainActivity()))
        {
            CSHubInternal.log("mj", "sdcardReady true");
            // With external storage available, the capture file sits in the storage root and is
            // not created beforehand.
            mImageCaptureUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), url));
        }
        else {
            CSHubInternal.log("mj", "sdcardReady flase");
            try 
            {
                // the camera app has to be able to write into this file
                FileOutputStream out = openFileOutput(url, Context.MODE_WORLD_READABLE | Context.MODE_WORLD_WRITEABLE);
                out.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
            }
            
            // Otherwise the Uri points into the app's files directory. Exceptions from creating
            // that file are swallowed, and the Uri is used anyway.
            mImageCaptureUri = Uri.fromFile(new File(getFilesDir(), url));
        }
        CSHubInternal.log("mj", "doTakePhotoAction : " + mImageCaptureUri.getPath());
        // EXTRA_OUTPUT asks the camera app to write the photo to that Uri. This is why the camera
        // branch of onActivityResult uses mImageCaptureUri instead of the returned data.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
        startActivityForResult(intent, requestCode);
    }
    
    final void pickImageFromGallery(int requestCode)
    {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Limits the picker to image content. The chosen item's Uri comes back in the result
        // intent's data.
        intent.setType(android.provider.MediaStore.Images.Media.CONTENT_TYPE);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        CSHubInternal.log("mj", "ActivityMyInfoEdit handleActivityResult : " + requestCode);
        
        String url = null;
        byte[] iconBinary = null;
        Bitmap bitmapIcon = null;

        CSHubInternal.log("mj", "ActivityMyInfoEdit resultCode : " + resultCode);
        // Any result other than RESULT_OK, including a cancel, ends the chain. mImageCaptureUri is
        // left as it was.
        if (resultCode != RESULT_OK) {
            CSHubInternal.log("mj", "ActivityMyInfoEdit resultCode : " + resultCode);
            return;
        }

        switch (requestCode) {
        case CODE_PUBLIC_AVATAR_PICK_FROM_GAME_CHARACTER: 

            // If data or its "icon" extra is missing, the resulting NullPointerException is
            // caught. The avatar view stays unchanged, and notifyAvatarChanged is not called.
            try {
                url = data.getStringExtra("url");
                iconBinary = data.getByteArrayExtra("icon");
                CSHubInternal.log("mj", "CODE_PUBLIC_AVATAR");
                bitmapIcon = Util.getBitmapFromByteArr(iconBinary);
                bitmapIcon = Util.setRoundedCornerBitmap(bitmapIcon, 11.0f, 2); 
                publicAvatarView.setImageBitmap(bitmapIcon);
                // notifyAvatarChanged runs only after the new bitmap has been set on the view.
                notifyAvatarChanged();

            } catch (NullPointerException e) {

            }
            break;

        case CODE_PUBLIC_AVATAR_PICK_FROM_CAMERA:
        case CODE_PRIVATE_AVATAR_PICK_FROM_CAMERA:
            // mImageCaptureUri must be set here; it was set by startCameraCapture before the
            // camera started.
            CSHubInternal.log("mj", mImageCaptureUri.getPath());
            
            // The crop request asks for a 1:1 aspect ratio and passes no output extra. Its result
            // code maps 2 → 4 and 5 → 7.
            Intent intent3 = new Intent("com.android.camera.action.CROP");
            intent3.setDataAndType(mImageCaptureUri, "image/*");
            intent3.putExtra("aspectX", 1);
            intent3.putExtra("aspectY", 1);
            intent3.putExtra("scale", true);
            // The copy constructor produces an equal intent that is then started.
            Intent i = new Intent(intent3);

            startActivityForResult(i, requestCode == CODE_PUBLIC_AVATAR_PICK_FROM_CAMERA ? CODE_PUBLIC_AVATAR_CROP_FROM_CAMERA : CODE_PRIVATE_AVATAR_CROP_FROM_CAMERA);
            break;

        case CODE_PUBLIC_AVATAR_PICK_FROM_ALBUM:
        case CODE_PRIVATE_AVATAR_PICK_FROM_ALBUM:
            try {
                // The picked item's Uri replaces mImageCaptureUri, so the crop and later read use
                // it. A null data intent throws, is caught, and ends the chain.
                mImageCaptureUri = data.getData();
            } catch (NullPointerException e) {
                break;
            }
                 
            CSHubInternal.log("mj", mImageCaptureUri.getPath());
                
            Intent intent2 = new Intent("com.android.camera.action.CROP");
            intent2.setDataAndType(mImageCaptureUri, "image/*");
            intent2.putExtra("aspectX", 1);
            intent2.putExtra("aspectY", 1);
            intent2.putExtra("scale", true);
            Intent j = new Intent(intent2);

            // Album picks map to the same crop codes as camera picks: 3 → 4 and 6 → 7.
            startActivityForResult(j, requestCode == CODE_PUBLIC_AVATAR_PICK_FROM_ALBUM ? CODE_PUBLIC_AVATAR_CROP_FROM_CAMERA : CODE_PRIVATE_AVATAR_CROP_FROM_CAMERA);
            break;

        case CODE_PUBLIC_AVATAR_CROP_FROM_CAMERA:
        case CODE_PRIVATE_AVATAR_CROP_FROM_CAMERA:

            // A null Uri here means no capture or pick recorded a location, for example after
            // recreation without saved state. In that case the result is dropped.
            if (mImageCaptureUri == null)
            {
                CSHubInternal.log("mj", "CODE_PUBLIC_AVATAR_CROP_FROM_CAMERA mImageCaptureUri is null");

                return ;
            }

            CSHubInternal.log("mj", "CODE_PUBLIC_AVATAR_CROP_FROM_CAMERA mImageCaptureUri is " + mImageCaptureUri.toString());
            
            // The File is built from the whole Uri string, scheme included, so exists() tests that
            // literal text as a path. The image is read only when exists() returns false.
            File sdcardFile = new File(mImageCaptureUri.toString());
            
            if (sdcardFile.exists() == false) {
                try {
                    // Reads the image at mImageCaptureUri through the content resolver. A
                    // FileNotFoundException or IOException is swallowed, and nothing is uploaded.
                    Bitmap imageBitmap = MediaStore.Images.Media.getBitmap( getContentResolver(), mImageCaptureUri );

                    if (requestCode == CODE_PUBLIC_AVATAR_CROP_FROM_CAMERA) {
                        if (imageBitmap != null) {
                            // Only the width is checked. An image 1200x900 becomes 500x500, while
                            // one 400x600 is passed on unscaled.
                            if (imageBitmap.getWidth() > 500) {
                                imageBitmap = Bitmap.createScaledBitmap(imageBitmap, 500, 500, true);
                            }

                            uploadPublicAvatar(imageBitmap);
                        }
                    } else if (imageBitmap != null) {
                        // The private path posts ShowNetworkLoadingDialog to the UI thread, then
                        // runs MyInfoUploadImageTask on a new thread with the unscaled bitmap.
                        runOnUiThread(new ShowNetworkLoadingDialog(this));
                        new Thread(new MyInfoUploadImageTask(this, imageBitmap)).start();
                    }
                    
                    // Deletes the File built from the Uri string. This runs only when reading the
                    // bitmap did not throw.
                    sdcardFile.delete();
                } catch (FileNotFoundException e) {
                } catch (IOException e) {
                }
            }
            break; 
        }
    }

    /**
     * First clears the avatar view on the UI thread. A worker thread then posts
     * ShowNetworkLoadingDialog to the UI thread and calls PublicAvatarUploadTask.run directly, so
     * the upload runs on that worker, not on a further thread.
     */
    private void uploadPublicAvatar(final Bitmap bitmap) {
        
        runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
                publicAvatarView.setImageBitmap(null);
            }
        });
        
        new Thread( new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new ShowNetworkLoadingDialog(ActivityMyInfoEdit.this));
                new PublicAvatarUploadTask(ActivityMyInfoEdit.this, bitmap).run();
            }
        }).start();
    }
    
    /**
     * Builds the parameter list in a fixed order: the avatar param type, the user object's
     * hashCode, its uid, "1", and the name "HubUserAvatarSize_100px". It then fires the
     * avatar-download event and posts the public-avatar-modify command with 0.
     */
    final void notifyAvatarChanged()
    {
        CSHubInternal.log("mj", "callbackForJNI");
        CurrentUser user = CSHubInternal.getInstance().getCurrentUser();
        HubParamFactory param = new HubParamFactory();
        
        param.AddParamType(HubParamFactory.ParamType.HubParamAvatar);
        param.AddParam(String.valueOf(user.hashCode()));
        param.AddParam(String.valueOf(user.uid));
        param.AddParam(String.valueOf(1));
        param.AddParam(CSHubType.HubUserAvatarSize.HubUserAvatarSize_100px.name());
    
        HubConstant.HubEventCallback(CSHubType.HubEventType.HubEventType_LoginAvatarDownload, param);
        HubConstant.postHandlerForCallback(CSHubType.HubCommandType.HubCommandType_PublicAvatarModify, 0);
    }

    // back key event handling
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed to onBackPressed, which only finishes this activity.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    };

    @Override
    public void onBackPressed() {
        this.finish();
    }

    @Override
    protected void onDestroy() {
        // Clears every field, then passes the window's root view to Util.recursiveRecycle before
        // super.onDestroy. Worker threads started earlier are not stopped here.
        maleLabel = null;
        femaleLabel = null;
        unspecifiedLabel = null;

        usernameText = null;
        emailText = null;
        genderText = null;
        regionText = null;
        phoneText = null;
        birthdayText = null;
        authText = null;
        bloodtypeText = null;
        titleText = null;
        publicAvatarView = null;
        nationImage = null;
        commentText = null;
        mImageCaptureUri = null;
        
        View v=getWindow().getDecorView();
        Util.recursiveRecycle(v);
        super.onDestroy();
    }
    
    /**
     * Declared after the methods, but it is set in onCreate and used by onNewIntent and onDestroy
     * like the other views.
     */
    private TextView commentText;
}
