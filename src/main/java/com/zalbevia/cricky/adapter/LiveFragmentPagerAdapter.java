/*
 * Supplies the pages of a live match pager, and every page is a FragmentLiveOnly built over the
 * list from AllMatchList.getMatchdata(). The page count is fixed by the caller, and titles are
 * built from the position alone.
 */
package com.zalbevia.cricky.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalbevia.cricky.FragmentLiveOnly;
import com.zalbevia.cricky.holder.AllMatchList;

public class LiveFragmentPagerAdapter extends FragmentPagerAdapter {
	/**
	 * Set by the caller; getItem builds a page for any index below it.
	 */
	int PAGE_COUNT;

	public LiveFragmentPagerAdapter(FragmentManager fm, int pagecount) {
		super(fm);
		PAGE_COUNT = pagecount;
	}

	/**
	 * Holds only the fragment created by the latest getItem call.
	 */
	Fragment myFragment;

	@Override
	public Fragment getItem(int position) {
		// Both branches build the same fragment over the same match list.
		switch (position) {
		case 0:
			myFragment = new FragmentLiveOnly(AllMatchList.getMatchdata());
			break;
		default:
			myFragment = new FragmentLiveOnly(AllMatchList.getMatchdata());
			break;
		}
		return myFragment;

	}

	@Override
	public int getCount() {
		return PAGE_COUNT;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// For example, position 2 gives the title "position2".
		return "position" + position;
	}
}
