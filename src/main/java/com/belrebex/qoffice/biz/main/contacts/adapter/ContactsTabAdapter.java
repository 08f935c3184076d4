/*
 * Supplies the contacts screen's pager with one fragment per tab. The constructor builds an
 * ordered list of (title, tab type) pairs. Pager position indexes that list, and getItem,
 * getTabType and getPageTitle all read the tab type from it, so a tab's type, not its position,
 * decides its fragment and title styling. The card tab is added only under a config check, which
 * shifts the position of the tab after it. setShowShareIcon switches the type-2 tab's title
 * between plain text and text followed by an icon.
 */
package com.belrebex.qoffice.biz.main.contacts.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.Pair;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.core.MBaseFragment;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.contacts.addressbook.AddressBookFragment;
import com.belrebex.qoffice.biz.contacts.publicservice.PublicServiceFragment;
import com.belrebex.qoffice.biz.main.contacts.fragment.GroupFragment;
import com.belrebex.qoffice.biz.main.contacts.fragment.MyFriendsFragment;
import com.belrebex.qoffice.biz.main.contacts.fragment.NewContactsFragment;
import com.belrebex.qoffice.biz.main.contacts.fragment.RolodexMainFragment;
import com.belrebex.qoffice.biz.open.OpenPlatformManager;
import com.belrebex.sscy.R;

import java.util.ArrayList;

public class ContactsTabAdapter extends FragmentPagerAdapter {
    private Context context;
    /**
     * Ordered (title, tab type) pairs: list index is pager position, and second is the type that
     * getItem's switch maps to a fragment.
     */
    private ArrayList<Pair<String, Integer>> tabs;
    private boolean showShareIcon = false;
    public ContactsTabAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
        tabs = new ArrayList<>();
        tabs.add(new Pair<>(context.getString(R.string.contacts_tab), 0));
        tabs.add(new Pair<>(context.getString(R.string.contacts_tab_group), 1));
        tabs.add(new Pair<>(context.getString(R.string.contacts_tab_friend), 2));
        tabs.add(new Pair<>(context.getString(R.string.contacts_tab_address_book), 3));

        // Type 4 is added only when config key "8" is enabled and the open platform is not
        // restricted; without it there are five tabs and type 5 sits at position 4, so callers
        // should go through getTabType rather than fixed positions.
        if (AppContext.getInstance().getConfigManager().isEnabled("8") && !OpenPlatformManager.getInstance().isRestricted()) {
            tabs.add(new Pair<>(context.getString(R.string.contacts_tab_card), 4));
        }
        tabs.add(new Pair<>(context.getString(com.belrebex.base.R.string.public_service_phone), 5));
    }

    @Override
    public Fragment getItem(int position) {
        int tabType = getTabType(position);
        MBaseFragment fragment;
        switch (tabType) {
            case 0:
                fragment = NewContactsFragment.newInstance();
                break;
            case 1:
                fragment = new GroupFragment();
                break;
            case 2:
                fragment = new MyFriendsFragment();
                break;
            case 3:
                fragment = new AddressBookFragment();
                break;
            case 4:
                fragment = new RolodexMainFragment();
                break;
            case 5:
                fragment = PublicServiceFragment.newInstance();
                break;
            default:
                // The constructor adds only types 0 to 5, so this fallback to the type-0 fragment
                // is reached only if a new type is added without its own case.
                fragment = NewContactsFragment.newInstance();
        }
        return fragment;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0..getCount()-1.
     */
    public int getTabType(int position) {
        return tabs.get(position).second;
    }

    @Override
    public int getCount() {
        return CollectionUtils.isNotEmpty(tabs) ? tabs.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Only the type-2 tab gets the icon title, and only while showShareIcon is true; every
        // other tab returns its plain title.
        return getTabType(position) == 2 && showShareIcon ? buildTitleWithIcon(position) : tabs.get(position).first;
    }

    public void setShowShareIcon(boolean showShareIcon) {
        this.showShareIcon = showShareIcon;
        // Notifies observers of this adapter, such as a tab strip bound to the pager, so they can
        // refresh titles after the flag changes.
        notifyDataSetChanged();
    }

    public SpannableString buildTitleWithIcon(int position) {
        Drawable icon = context.getResources().getDrawable(R.drawable.disk_share_tab);
        int dp8 = CommonUtils.dpToPxWithDensity(context, 8);
        // The icon is 8dp wide and 16dp tall; at density 2, dp8 is 16, so the bounds are 16 by 32
        // pixels.
        icon.setBounds(0, 0, dp8, dp8 * 2);
        String title = tabs.get(position).first;
        // The trailing space is the placeholder character that the ImageSpan draws over.
        SpannableString stringBuffer = new SpannableString(title + " " );
        ImageSpan span = new ImageSpan(icon,  ImageSpan.ALIGN_BASELINE);
        // The span covers only that added space; for a 7-character title it spans [7, 8).
        stringBuffer.setSpan(span, title.length(),title.length() + 1 ,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return  stringBuffer;
    }
}
