/*
 * Serves pager pages from a caller-supplied list, creating fragments through the state-saving base
 * adapter.
 */
package drama.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public final class DramaPagerAdapter extends FragmentStatePagerAdapter {

	public final List pages;

	public DramaPagerAdapter(FragmentManager fm, ArrayList list) {
	    super(fm, 1); // only the current fragment is resumed
	    this.pages = list;
	}

	@Override
	public final Fragment getItem(int position) {
	    Object obj = this.pages.get(position);
	    // An entry that is not a Fragment yields a new empty Fragment instead of failing the cast.
	    return obj instanceof Fragment ? (Fragment) obj : new Fragment();
	}

	@Override
	public final int getCount() {
	    return pages.size();
	}
}
