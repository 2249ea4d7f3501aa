/*
 * Hosts a TabHost with three tabs, home, friends and games, each bound to a content view id. It
 * attaches a MyListFragment for a tab the first time that tab is shown. onCreateView inflates the
 * layout and builds the tabs, and onActivityCreated then sets the listener, restores currentTab
 * and shows the home fragment. onTabChanged maps each tag to its container and index. Because the
 * instance is retained, currentTab lasts across configuration changes.
 */
package com.daldavel.hub.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.daldavel.hub.R;

public class TabsFragment extends Fragment implements TabHost.OnTabChangeListener {

    private static final String TAG = "FragmentTabs";
    
    public static final String TAB_HOME 	= "home";
    public static final String TAB_FRIENDS 	= "friends";
    public static final String TAB_GAMES 	= "games";
    
    private View tabsView;
    private TabHost tabHost;
    /**
     * Index of the selected tab, 0 to 2 in the order the tabs are added.
     */
    private int currentTab;
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        tabsView = inflater.inflate(R.layout.tabs_fragment, null);
        
        tabHost = (TabHost)tabsView.findViewById(android.R.id.tabhost);
        // setupTabs uses tabHost, so it must run after the findViewById above.
        setupTabs();
        return tabsView;
    }

    /**
     * Builds a tab labelled with labelId. Its indicator is inflated from R.layout.tab against the
     * tabs widget without being attached, and its content is the existing view tabContentId.
     */
    private TabHost.TabSpec buildTab2(String tag, int labelId, int tabContentId) {
        Log.d(TAG, "buildTab(): tag=" + tag);

        View indicator = LayoutInflater.from(getActivity()).inflate(R.layout.tab, (ViewGroup) tabsView.findViewById(android.R.id.tabs), false);
        ((TextView) indicator.findViewById(R.id.text)).setText(labelId);
        
        TabHost.TabSpec tabSpec = tabHost.newTabSpec(tag);
        tabSpec.setIndicator(indicator);
        tabSpec.setContent(tabContentId);
        
        return tabSpec;
    }
    
    /**
     * A TabHost found by id needs setup before addTab. Tabs are added as home, friends and games,
     * giving indexes 0, 1 and 2, which onTabChanged relies on.
     */
    private void setupTabs() {
    	tabHost.setup();
        
        tabHost.addTab(buildTab2(TAB_HOME, R.string.HUB_HOME_TITLE, R.id.tab_1));
        tabHost.addTab(buildTab2(TAB_FRIENDS, R.string.HUB_ACCOUNTEDIT_AUTH_TITLE, R.id.tab_2));
        tabHost.addTab(buildTab2(TAB_GAMES, R.string.HUB_ACCOUNTEDIT_BLOODTYPE_TEXT_A, R.id.tab_3));
    }

    /**
     * Adds a fragment only when none with this tag exists, so returning to a tab reuses its
     * earlier fragment instead of replacing it.
     */
    private void showFragment(String tag, int layoutId) {
        FragmentManager fm = getFragmentManager();
        Fragment existing 	= fm.findFragmentByTag(tag);
        
        if (existing == null) {
            fm.beginTransaction().replace(layoutId, new MyListFragment(tag), tag).commit();
        }
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        setRetainInstance(true);
        // The listener is set before setCurrentTab, so restoring index 1 or 2 fires onTabChanged
        // and shows that tab's fragment. Index 0 is already current, so nothing fires, which is
        // why home is shown explicitly below.
        tabHost.setOnTabChangedListener(this);
        tabHost.setCurrentTab(currentTab);
        
        // show the home tab's fragment at start
        showFragment("home", R.id.tab_1);
    }
    
	@Override
	public void onTabChanged(String tabId) {
		Log.d(TAG, "onTabChanged(): tabId=" + tabId);
        // The three tag checks are independent; an unknown tag changes neither the fragment nor
        // currentTab.
        if(TAB_HOME.equals(tabId)){
	    	showFragment(tabId, R.id.tab_1);
	        currentTab = 0;
	    }
	    if(TAB_FRIENDS.equals(tabId)){
	    	showFragment(tabId, R.id.tab_2);
	        currentTab = 1;
	    }
	    if(TAB_GAMES.equals(tabId)){
	    	showFragment(tabId, R.id.tab_3);
	        currentTab = 2;
	    }
	}
}
