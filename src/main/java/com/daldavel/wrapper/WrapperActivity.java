/*
 * Abstract base Activity for the game wrapper. It gathers the process-wide managers (sound, data,
 * user-defined, interface, events, modules) through their getInstance calls. It declares the hooks
 * that a concrete activity must supply for text input fields, download progress, background
 * images, skin and an exit button. Text input state sits in parallel arrays with one slot per
 * field, up to MAX_NUM_OF_EDITTEXT. SoundManager and WrapperData are shared singletons, so values
 * set through these fields, such as the asset manager or the running flag, are the same ones
 * SoundManager reads when loading and playing.
 */
package com.daldavel.wrapper;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.daldavel.module.ModuleManager;
import com.daldavel.wrapper.module.Notice;

public abstract class WrapperActivity extends Activity 
{
	protected GLSurfaceView wrapperView;
	
	/**
	 * Static, so one value is shared by every instance of every subclass.
	 */
	protected static String resMsg = null;
	
	/**
	 * Public static flags: one value for the whole process, and any class can read or change it.
	 */
	public static boolean isGoingtostartActivity = false;
	public static boolean FOCUS_CHANGED = false;
	
	protected WrapperRenderer wrapperRenderer;	
				
	/**
	 * These stay null until a subclass assigns them, so getGyroManager can return null.
	 */
	protected SensorManager sensorManager = null;
	protected Sensor accelerometer_sensor = null;
	protected GyroManager gyroManager = null;
	/**
	 * Each of these is the same singleton that other classes get from getInstance, so state is
	 * shared, not copied per activity.
	 */
	protected SoundManager	soundManager = SoundManager.getInstance();
	protected WrapperData wrapperData = WrapperData.getInstance();
	protected WrapperUserDefined wrapperUserDefined = WrapperUserDefined.getInstance();
	protected WrapperJinterface wrapperJinterface = WrapperJinterface.getInstance();
	protected AudioManager audioManager = null;
	protected int previousMediaVolInGame;
	protected int previousMediaVolOutOfGame;
	
	protected WrapperEventHandler wrapperEventHandler = WrapperEventHandler.getInstance();
	protected Notice wrapperNotice = null;
	protected WrapperProtection wrapperProtection = null;
	protected ModuleManager mModuleManager = ModuleManager.getInstance();
	
	/**
	 * Sizes every per-field array below; valid slot indices run from 0 to 31.
	 */
	final protected int MAX_NUM_OF_EDITTEXT = 32; 
	
	/**
	 * Dialog type codes as distinct char values from 0x10 to 0x16.
	 */
	public static final char Dialog_type_License = 0x10;
	public static final char Dialog_type_sdcard_notice = 0x11;
	public static final char Dialog_type_sdcard_error = 0x12;
	public static final char Dialog_type_wifi_notice = 0x13;
	public static final char Dialog_type_wifi_not_active = 0x14;
	public static final char Dialog_type_wifi_re_check = 0x15;
	public static final char Dialog_type_download_error = 0x16;
		
	/**
	 * The field that currently has focus, or null when none has it.
	 */
	protected EditText g_focusededitText = null;
	/**
	 * Parallel arrays: one index describes the same text input in each of them, and slots hold
	 * Java defaults (null, 0, false) until filled.
	 */
	protected EditText[] g_editText = new EditText[MAX_NUM_OF_EDITTEXT];
	protected TextWatcher[] g_TextWatcher = new TextWatcher[MAX_NUM_OF_EDITTEXT];
	protected String[] g_Text = new String[MAX_NUM_OF_EDITTEXT];  
	protected FrameLayout[] g_frameLayout = new FrameLayout[MAX_NUM_OF_EDITTEXT];
	protected boolean[] g_checkflag = new boolean[MAX_NUM_OF_EDITTEXT]; 
	/**
	 * Each slot holds its own int array and stays null until assigned.
	 */
	protected int[][] g_frameData = new int[MAX_NUM_OF_EDITTEXT][];
	protected int[] g_TextSize = new int[MAX_NUM_OF_EDITTEXT];
	protected int[] g_BackColor = new int[MAX_NUM_OF_EDITTEXT];
	protected int[] g_TextColor = new int[MAX_NUM_OF_EDITTEXT];
	protected int[] g_keyboardType = new int[MAX_NUM_OF_EDITTEXT];
	protected int[] g_capitalizeType = new int[MAX_NUM_OF_EDITTEXT];
	protected int[] g_userInputCB = new int[MAX_NUM_OF_EDITTEXT];
	protected boolean[] g_isSecure =  new boolean[MAX_NUM_OF_EDITTEXT];
	protected boolean[] g_isFocus =  new boolean[MAX_NUM_OF_EDITTEXT];
	/**
	 * These two flags are single values for all fields, not per slot.
	 */
	protected boolean g_justSecureChanged  = false;
	protected boolean g_justkeyboardChanged = false;
	protected String[] g_Hint = new String[MAX_NUM_OF_EDITTEXT];
	protected int[] g_returnKeyType = new int[MAX_NUM_OF_EDITTEXT];
	protected boolean[] g_isSingleLine = new boolean[MAX_NUM_OF_EDITTEXT];
	
	/**
	 * These start as -1 and an empty string.
	 */
	protected int ArmType = -1;
	protected String ArmID = "";
	
	protected boolean IsMultiTouch = true;
	
	public String TextEncodingType = "UTF-8";

	public boolean isExitAppIfCracked = false;
	
	public GyroManager getGyroManager()
	{
		return gyroManager;
	}
	

	/**
	 * @param align vertical and horizontal gravity
	 */
	public abstract int UicCreateTextInput( int x, int y, int size_Width, int size_Height, int align, int asterisk);
	/**
	 * The Uic get and set pairs each cover one property of the text input handle passed as obj;
	 * most of them return int.
	 */
	public abstract int UicDestroyTextInput( int obj);

	public abstract Object UicGetTextInputProperty_TEXT( int obj);
	public abstract int UicGetTextInputProperty_TEXT_LENGTH( int obj);
	public abstract int UicSetTextInputProperty_TEXT( int obj, String str);
	public abstract int UicGetTextInputProperty_TEXT_SIZE( int obj);
	public abstract int UicSetTextInputProperty_TEXT_SIZE( int obj, int Width);
	public abstract int UicGetTextInputProperty_TEXT_COLOR( int obj);
	public abstract int UicSetTextInputProperty_TEXT_COLOR( int obj, int color);
	public abstract int UicGetTextInputProperty_TEXT_ALIGNMENT_VERTICAL( int obj);
	public abstract int UicSetTextInputProperty_TEXT_ALIGNMENT_VERTICAL( int obj, int vertical);
	public abstract int UicGetTextInputProperty_TEXT_ALIGNMENT_HORIZONTAL( int obj);
	public abstract int UicSetTextInputProperty_TEXT_ALIGNMENT_HORIZONTAL( int obj, int horizontal);
	public abstract Object UicGetTextInputProperty_PLACEHOLDER( int obj);
	public abstract int UicSetTextInputProperty_PLACEHOLDER( int obj, String str);
	public abstract int UicGetTextInputProperty_BACK_COLOR( int obj);
	public abstract int UicSetTextInputProperty_BACK_COLOR( int obj, int color);
	public abstract int UicSetTextInputProperty_FRAME( int obj, int[] data);
	/**
	 * Counterpart of the frame setter: it takes and returns the frame as an int array.
	 */
	public abstract int[] UicGetTextInputProperty_FRAME( int obj);

	public abstract int UicSetTextInputProperty_KEYBOARD_TYPE( int obj, int type);
	public abstract int UicGetTextInputProperty_KEYBOARD_TYPE( int obj);
	public abstract int UicSetTextInputProperty_KEYBOARD_CAPITALIZATION( int obj, int type);
	public abstract int UicGetTextInputProperty_KEYBOARD_CAPITALIZATION( int obj);
	public abstract int UicSetTextInputProperty_SECURE( int obj, boolean secure);
	public abstract int UicGetTextInputProperty_SECURE( int obj);

	public abstract int UicSetTextInputProperty_FOCUS( int obj, boolean isFocus);
	public abstract  int UicGetTextInputProperty_FOCUS( int obj);
	public abstract  int UicGetTextInputProperty_RETURN_KEY_TYPE( int obj);
	public abstract  int UicSetTextInputProperty_RETURN_KEY_TYPE( int obj,int returnKey);

	/**
	 * Hooks for the soft keyboard, download progress, background image, skin and exit button that
	 * each concrete activity implements.
	 */
	public abstract void setEditTextInputType(int Type);
	
	public abstract void showInputControls(boolean flag);
	
	public abstract void ProgressBarStatus(int total, int downloaded );
	public abstract void InitializeProgressStatus(String TitleName);
	
	public abstract void initializeDownloadView();
	public abstract void showDownloadView(boolean flag);
	public abstract void dismissBackgroundImage();
	public abstract void setBackgroundImageProperty(int landscape);
	public abstract void initializeBackgroundImage();
	public abstract void setSkinProperty(int landscape);
	public abstract void InitializeExitButton();

	
}
