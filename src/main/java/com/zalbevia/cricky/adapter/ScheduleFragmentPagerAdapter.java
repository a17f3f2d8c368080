/*
 * Supplies one FragmentAllSchedule page per schedule group in AllSchedule.getAllSchedules(), and
 * each page's title is the date of its group. The page count is set by the caller and must not
 * exceed the number of groups.
 */
package com.zalbevia.cricky.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalbevia.cricky.FragmentAllSchedule;
import com.zalbevia.cricky.holder.AllSchedule;

public class ScheduleFragmentPagerAdapter extends FragmentPagerAdapter {

	int PAGE_COUNT;

	public ScheduleFragmentPagerAdapter(FragmentManager fm, int pagecount) {
		super(fm);
		// getItem and getPageTitle both index AllSchedule.getAllSchedules() by position, so a
		// larger count would run past the end of that list.
		PAGE_COUNT = pagecount;
	}

	Fragment myFragment;

	@Override
	public Fragment getItem(int position) {
		// Only the first page passes true to FragmentAllSchedule, and every later page passes
		// false.
		if (position == 0) {
			myFragment = new FragmentAllSchedule(AllSchedule.getAllSchedules()
					.get(position).getSchedules(), true);
		} else {
			myFragment = new FragmentAllSchedule(AllSchedule.getAllSchedules()
					.get(position).getSchedules(), false);
		}

		return myFragment;

	}

	@Override
	public int getCount() {
		return PAGE_COUNT;
	}

	@Override
	public CharSequence getPageTitle(int position) {

		return AllSchedule.getAllSchedules().get(position).getDate();

	}
}
