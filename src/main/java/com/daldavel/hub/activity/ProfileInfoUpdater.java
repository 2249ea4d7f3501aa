/*
 * Fills the friend profile screen from the user held by the callback's activity. It sets the
 * nickname in both the username and title views, the comment text, the blood type and gender
 * icons, the country flag and the off status icon. Once these are set, it posts
 * ProfileGuideStarter to the main handler with a one second delay. Any exception while filling the
 * views finishes the activity, and in that case the guide is not posted.
 */
package com.daldavel.hub.activity;

import android.graphics.drawable.BitmapDrawable;

import com.daldavel.hub.api.resource.CountryFlag;
import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.internal.CSHubInternal;

class ProfileInfoUpdater implements Runnable {
    final FriendProfileCallback owner;

    ProfileInfoUpdater(FriendProfileCallback owner) {
        this.owner = owner;
    }

    public void run() {
        try {
            owner.owner.usernameView.setText(owner.owner.user.nickname);
            owner.owner.titleView.setText(owner.owner.user.nickname);
            owner.owner.commentView.setText(owner.owner.user.comment);

            // Bloodtype
            if ((owner.owner.user.bloodtype != null) && (!owner.owner.user.bloodtype.equals("U"))) {
                if (owner.owner.user.bloodtype.equals("A")) {
                    owner.owner.bloodTypeImage.setImageResource(Resource.R("R.drawable.hub_bloodtype_a"));
                } else if (owner.owner.user.bloodtype.equals("B")) {
                    owner.owner.bloodTypeImage.setImageResource(Resource.R("R.drawable.hub_bloodtype_b"));
                } else if (owner.owner.user.bloodtype.equals("AB")) {
                    owner.owner.bloodTypeImage.setImageResource(Resource.R("R.drawable.hub_bloodtype_ab"));
                } else if (owner.owner.user.bloodtype.equals("O")) {
                    owner.owner.bloodTypeImage.setImageResource(Resource.R("R.drawable.hub_bloodtype_o"));
                }
            } else {
                owner.owner.bloodTypeImage.setImageResource(Resource.R("R.drawable.hub_bloodtype_u"));
            }

            // Gender
            if ((owner.owner.user.gender != null) && (!owner.owner.user.gender.equals("U"))) {
                if (owner.owner.user.gender.equals("M")) {
                    owner.owner.genderImage.setImageResource(Resource.R("R.drawable.hub_gender_man"));
                } else if (owner.owner.user.gender.equals("F")) {
                    owner.owner.genderImage.setImageResource(Resource.R("R.drawable.hub_gender_woman"));
                }
            } else {
                owner.owner.genderImage.setImageResource(Resource.R("R.drawable.hub_gender_u"));
            }

            // FlagView
            BitmapDrawable flagdrawable = CountryFlag.getInstance().getDrawableWithCountry2Code(owner.owner.user.countryCode);
            // The flag drawable comes from CountryFlag, looked up by the user's countryCode.
            owner.owner.countryImage.setImageDrawable(flagdrawable);
            
            // The status icon is set to off here whatever the user's data holds.
            owner.owner.statusImage.setImageResource(Resource.R("R.drawable.hub_status_off"));
            
            // The 1000 ms delay runs from the time the views are filled, so the guide animation
            // starts one second after the profile appears.
            CSHubInternal.getInstance().getMainHandler().postDelayed(new ProfileGuideStarter(this), 1000);
        } catch (Exception e) {
            owner.owner.finish();
        }
    }
}
