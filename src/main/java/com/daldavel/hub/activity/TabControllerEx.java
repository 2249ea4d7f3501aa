/*
 * A FragmentActivity with three tabs, each backed by a fragment class that TabManager instantiates
 * on first selection and afterwards detaches and reattaches. Every tab's TabHost content is an
 * empty view, while the fragment goes into the tabcontent container. The current tab tag is saved
 * under "tab" and restored in onCreate after all tabs exist.
 */
package com.daldavel.hub.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TabHost;

import com.daldavel.hub.api.resource.Resource;

import java.util.HashMap;

public class TabControllerEx extends FragmentActivity {
	TabHost tabHost;
	TabManager tabManager;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(Resource.R("R.style.HubTheme"));

        super.onCreate(savedInstanceState);
        
        setContentView(com.daldavel.hub.R.layout.tabs_fragment);
        
        tabHost = (TabHost)findViewById(android.R.id.tabhost);
        // Plain setup() is enough here because tab content comes from a TabContentFactory, not
        // from Intents.
        tabHost.setup();
        
        // Constructing TabManager registers it as the tab-change listener before any tab is added,
        // so the first addTab, which the TabHost makes current, already goes through onTabChanged.
        tabManager = new TabManager(this, tabHost, android.R.id.tabcontent);
        tabManager.addTab(tabHost.newTabSpec("simple").setIndicator("Simple"), FragmentActivitySimple.class, null);       
        // Two tabs share MyListFragment, but each gets its own instance stored under its own tag.
        tabManager.addTab(tabHost.newTabSpec("contacts").setIndicator("Contacts"), MyListFragment.class, null);
        tabManager.addTab(tabHost.newTabSpec("custom").setIndicator("Custom"), MyListFragment.class, null);

        if (savedInstanceState != null) {

            // Restored only after all tabs are added, because setCurrentTabByTag can only match an
            // existing tag.
            tabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));

        }
	}
	
	@Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("tab", tabHost.getCurrentTabTag());
    }
	
	/**
     * Helper class that manages the tabs of a TabHost with one fragment per
     * tab.  The fragment of the selected tab is attached to the container and
     * the one of the previous tab is detached.  The TabHost's own content for
     * each tab is an empty dummy view.
     */
    public static class TabManager implements TabHost.OnTabChangeListener {
    	private final FragmentActivity activity;
        private final TabHost tabHost;
        /**
         * Maps each tag to its TabInfo; adding a tag that already exists replaces the earlier
         * entry.
         */
        private final HashMap<String, TabInfo> tabs = new HashMap<String, TabInfo>();
        /**
         * View id the fragments are added into, separate from the TabHost's own per-tab content.
         */
        private final int containerId;
        
        /**
         * Per-tab record of the fragment class and arguments used for creation on first selection,
         * plus the fragment once it has been created or found by tag.
         */
        static final class TabInfo {
            private final Class<?> fragmentClass;
            private final Bundle args;
            private Fragment fragment;
            private final String tag;
            
            TabInfo(String _tag, Class<?> _fragmentClass, Bundle _args) {
                tag = _tag;
                fragmentClass = _fragmentClass;
                args = _args;
            }
        }

        /**
         * Supplies every tab's TabHost content as a blank view with zero minimum width and height.
         */
        static class DummyTabContentFactory implements TabHost.TabContentFactory {
            private final Context context;

            public DummyTabContentFactory(Context context) {
                this.context = context;
            }

            @Override
            public View createTabContent(String tag) {
                View v = new View(this.context);
                v.setMinimumWidth(0);
                v.setMinimumHeight(0);
                return v;
            }
        }

        public TabManager(FragmentActivity activity, TabHost tabHost, int containerId) {
        	this.activity = activity;
            this.tabHost = tabHost;
            this.containerId = containerId;
            this.tabHost.setOnTabChangedListener(this);
        }

        public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
            tabSpec.setContent(new DummyTabContentFactory(activity));
            final String tag = tabSpec.getTag();

            TabInfo info = new TabInfo(tag, clss, args);

            // Check to see if we already have a fragment for this tab, probably
            // from a previously saved state.  If so, deactivate it, because our
            // initial state is that a tab isn't shown.
            info.fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
            // Only a fragment that is still attached gets detached, so every tab starts out
            // unshown.
            if (info.fragment != null && !info.fragment.isDetached()) {
                FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
                ft.detach(info.fragment);
                ft.commit();
            }

            // Stored before tabHost.addTab, because adding the first tab makes it current and
            // onTabChanged looks it up here.
            tabs.put(tag, info);
            tabHost.addTab(tabSpec);
        }
        
        /**
         * Reselecting the current tab does nothing. Otherwise one transaction detaches the old
         * fragment, then either instantiates and adds the new tab's fragment under its tag or
         * reattaches the one it already holds. An unknown tabId gives a null newTab, which only
         * detaches the old fragment and clears currentTab.
         */
        @Override
        public void onTabChanged(String tabId) {
            TabInfo newTab = tabs.get(tabId);
            if (currentTab != newTab) {
                FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
                if (currentTab != null && currentTab.fragment != null) {
                    ft.detach(currentTab.fragment);
                }
                if (newTab != null) {
                	if (newTab.fragment == null) {
                		String name = newTab.fragmentClass.getName();
                        Bundle bundle = newTab.args;
                		newTab.fragment = Fragment.instantiate(activity,
                				name, bundle);
                		ft.add(containerId, newTab.fragment, newTab.tag);
                    } else {
                        ft.attach(newTab.fragment);
                    }
                }

                currentTab = newTab;
                ft.commit();
                // Applies the commit immediately, so the new fragment is in place before this
                // method returns.
                activity.getSupportFragmentManager().executePendingTransactions();
            }
        }

        /**
         * Null until the first tab change; compared by reference with the TabInfo looked up for
         * the new tag.
         */
        TabInfo currentTab;
    }
}
