package com.daldavel.hub.api.resource;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * <strong>This class is the representation of a user profile.</strong>
 * The information of the user is mapped to this class.<br>
 * It is Parcelable and Cloneable.
 */
public class User implements Parcelable, Cloneable {
	/**
	 * Unique user ID.
	 */
	public String uid;
	
	/**
	 * E-mail address of user.
	 */
	public String email;
	
	/**
	 * Nickname
	 */
	public String nickname;
	
	/**
	 * Phone number of user.
	 */
	public String phonenumber;
	
	/**
	 * The country code.
	 */
	public String countryCode;
	
	/**
	 * Name of the country.
	 */
	public String countryName;
	
	/**
	 * Public avatar path of this user.
	 */
	public String pubavatar;
	
	/**
	 * Private avatar path of this user.
	 */
	public String privavatar;
	
	/**
	 * Image of the corresponding country flag
	 */
	public Bitmap bmp_flag;
	
	/**
	 * Public avatar image of this user
	 */
	public Bitmap bmp_pubavatar;
	
	/**
	 * Private avatar image of this user
	 */
	public Bitmap bmp_privavatar;
	
	/**
	 * User comment.
	 */
	public String comment;
	
	/**
	 * Authentication value.
	 */
	public String auth;	
	
	/**
	 * Cash in the wallet
	 */
	public String cash;
	
	/**
	 * Birthday information
	 */
	public String birthday;
	
	/**
	 * Gender information
	 */
	public String gender;
	
	/**
	 * Bloodtype information
	 */
	public String bloodtype;
	
	/**
	 * Connected market
	 */
	public String market;
	
	/**
	 * Friends relationship type
	 */
	public String friendtype;
	
	/**
	 * Friend/request status
	 */
	public String status;
	
	/**
	 * Request origin
	 */
	public String requestfrom;
	
	/**
	 * Initiate User's default value
	 */
	private void initDefaults() {
		// Strings start as "" rather than null, so the avatar URL methods can index pubavatar.
		// Bitmaps start as null.
		uid = "";
		email = "";
		nickname = "";
		phonenumber = "";
		countryCode = "";
		countryName = "";
		pubavatar = "";
		privavatar = "";
		bmp_flag = null;
		bmp_pubavatar = null;
		bmp_privavatar = null;
		comment = "";
		auth = "";
		cash = "";
		birthday = "";
		gender = "";
		bloodtype = "";
		market = "";
		friendtype = "";
		status = "";
		requestfrom = "";
	}

	/**
	 * Create an instance with empty default values.
	 */
	public User() {
		initDefaults();
	}

	/**
	 * Get a clone of User instance.
	 * 
	 * @return Clone instance or null if the clone operation is failed.
	 */
	public User getClone() {
		// Object.clone is shallow, so the clone shares the same Bitmap objects as the source.
		User user = null;
		try {
			User source = (User) clone();
			user = source;
		} catch (CloneNotSupportedException ex) {
			user = null;
		}
		return user;
	}

	/**
	 * Retrieves the URL of the 50 pixel avatar image.
	 * 
	 * @return URL of the 50 pixel avatar image.
	 */
	public String getURLPubAvatar50PX() {
		// Removes the last two characters before the extension and inserts "_t50", e.g.
		// "avatar_o.png" becomes "avatar_t50.png". A path with no dot is returned unchanged.
		int index = -1;
		index = pubavatar.lastIndexOf(".");
		if (index < 0) {
			return pubavatar;
		}
		String fileNameFront = pubavatar.substring(0, index);
		String fileNameEnd = pubavatar.substring(index + 1, pubavatar.length());
		// Needs at least two characters before the last dot; otherwise substring throws, and
		// nothing here catches it.
		String fileNameRearFront = fileNameFront.substring(0,
				fileNameFront.length() - 2);
		String url = new StringBuilder(fileNameRearFront).append("_t50")
				.append(".").append(fileNameEnd).toString();
		return url;
	}

	/**
	 * Retrieve the path of the public avatar image(origin).
	 * 
	 * @return Path of the public avatar in origin size.
	 */
	public String getURLPubAvatarOrigin() {
		// Same trimming as the 50 pixel variant but without a suffix, e.g. "avatar_o.png" becomes
		// "avatar.png". A null path, a missing dot or fewer than two characters before it yields
		// null.
		String url = null;
		try {
			int index = -1;
			index = pubavatar.lastIndexOf(".");
			String fileNameFront = pubavatar.substring(0, index);
			String fileNameEnd = pubavatar.substring(index + 1,
					pubavatar.length());
			String fileNameRearFront = fileNameFront.substring(0,
					fileNameFront.length() - 2);
			url = new StringBuilder(fileNameRearFront).append(".")
					.append(fileNameEnd).toString();
		} catch (NullPointerException e) {
		} catch (IndexOutOfBoundsException e) {
		}
		return url;
	}

	/**
	 * It is part of the Parcelable interface.
	 * 
	 * @return int
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * It is part of the Parcelable interface. Writes the User instance to the
	 * Parcel.
	 * 
	 * @param dest 
	 * @param parcelableFlags
	 */
	@Override
	public void writeToParcel(Parcel dest, int parcelableFlags) {
		// The write order must match readFromParcel field for field. Inserting, removing or
		// reordering one line shifts every value after it.
		dest.writeString(uid);
		dest.writeString(email);
		dest.writeString(nickname);
		dest.writeString(phonenumber);
		dest.writeString(countryCode);
		dest.writeString(countryName);
		dest.writeString(pubavatar);
		dest.writeString(privavatar);
		// The bitmaps go in as nested parcelables; null is written as an empty entry and reads
		// back as null.
		dest.writeParcelable(bmp_flag, 0);
		dest.writeParcelable(bmp_pubavatar, 0);
		dest.writeParcelable(bmp_privavatar, 0);
		dest.writeString(comment);
		dest.writeString(auth);
		dest.writeString(cash);
		dest.writeString(birthday);
		dest.writeString(gender);
		dest.writeString(bloodtype);
		dest.writeString(market);
		dest.writeString(friendtype);
		dest.writeString(status);
		dest.writeString(requestfrom);
	}

	/**
	 * It is called when read from Parcel to create an instance of User.
	 * 
	 * @param in 
	 */
	private void readFromParcel(Parcel in) {
		uid = in.readString();
		email = in.readString();
		nickname = in.readString();
		phonenumber = in.readString();
		countryCode = in.readString();
		
		countryName = in.readString();
		pubavatar = in.readString();
		privavatar = in.readString();
		// The Bitmap class loader is passed so the nested parcelable can be resolved when reading.
		bmp_flag = (Bitmap) in
				.readParcelable(android.graphics.Bitmap.class.getClassLoader());
		bmp_pubavatar = (Bitmap) in
				.readParcelable(android.graphics.Bitmap.class.getClassLoader());
		bmp_privavatar = (Bitmap) in
				.readParcelable(android.graphics.Bitmap.class.getClassLoader());
		comment = in.readString();
		auth = in.readString();
		cash = in.readString();
		birthday = in.readString();
		gender = in.readString();
		bloodtype = in.readString();
		market = in.readString();
		friendtype = in.readString();
		status = in.readString();
		requestfrom = in.readString();
	}

	/**
	 * <strong>Used for clone.</strong>
	 * 
	 * @return Object of the clone
	 * @throws CloneNotSupportedException
	 */
	@Override
	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	/**
	 * Part of the Parcelable interface. Creates User instances from a Parcel.
	 */
	public static final android.os.Parcelable.Creator<User> CREATOR = new UserParcelCreator();

	/**
	 * Does not call initDefaults, so a null string that was written reads back as null, not "".
	 */
	public User(Parcel in) {
		readFromParcel(in);
	}
}
