/*
 * Pages through groups of users, one page per title. The titles give the page order and the tab
 * names, and each title keys its list of users in the group map. getItem copies that list into a
 * new fragment for the page. setPrimaryItem records which page fragment is showing, so callers can
 * read it through getCurrentFragment.
 */
package com.belrebex.qoffice.biz.persondetail.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.persondetail.fragment.SinFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FragmentAdapter extends FragmentStatePagerAdapter {

    private List<String> titles;
    private Map<String, List<UserVo>> userGroups;
    private Fragment currentFragment;
    private boolean editable;

    public FragmentAdapter(FragmentManager fragmentManager, List<String> elementList, Map<String, List<UserVo>> userGroups, boolean editable) {
        super(fragmentManager);
        this.titles = elementList;
        this.userGroups = userGroups;
        this.editable = editable;
    }

    @Override
    public Fragment getItem(int position) {
        String key = titles.get(position);
        // Every title must have a list in the map; a missing key returns null and addAll then
        // throws.
        List<UserVo> userVos = userGroups.get(key);
        // The fragment receives its own ArrayList copy rather than the list held in the map.
        ArrayList<UserVo> userVoArrayList = new ArrayList<>();
        userVoArrayList.addAll(userVos);
        return SinFragment.newInstance(userVoArrayList, editable, false);
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        if (object instanceof SinFragment) {
            SinFragment fragment = (SinFragment) object;
        }
        return super.getItemPosition(object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The pager calls this as the shown page changes, so currentFragment stays null until the
        // first page is set.
        currentFragment = ((Fragment) object);
        super.setPrimaryItem(container, position, object);
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }
}
