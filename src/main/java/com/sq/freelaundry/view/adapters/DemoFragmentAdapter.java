/*
 * Supplies the pages of a fixed six-page demo pager. Positions 0 to 4 each get a DemoFragment
 * showing one slide image, and position 5 gets a DemoFinishFragment. getCount returns 6, so the
 * pager only requests positions 0 to 5.
 */
package com.sq.freelaundry.view.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.sq.api.freelaundry.network.christy.response.QuizItem;
import com.sq.freelaundry.R;
import com.sq.freelaundry.view.activities.QuizActivity;
import com.sq.freelaundry.view.fragments.DemoFinishFragment;
import com.sq.freelaundry.view.fragments.DemoFragment;

import java.util.List;

public class DemoFragmentAdapter extends FragmentPagerAdapter {

    private FragmentManager manager;
    private Context context;
    public List<QuizItem> quizItems;
    private int extraFragments = 1;

    public DemoFragmentAdapter(FragmentManager fm, Context c) {
        super(fm);
        // Copies the reference to the list held in QuizActivity's static field at construction
        // time.
        quizItems = QuizActivity.quizItems;
        manager = fm;
        context = c;
    }

    @Override
    public Fragment getItem(int position) {

        // Because getCount is 6, every requested position either sets an image here or returns the
        // finish page, so 0 is never passed to setImage.
        int image = 0;
        switch (position) {
            case 0:
                image = R.drawable.slide1;
                break;
            case 1:
                image = R.drawable.slide2;
                break;
            case 2:
                image = R.drawable.slide3;
                break;
            case 3:
                image = R.drawable.slide4;
                break;
            case 4:
                image = R.drawable.slide5;
                break;
            case 5:
                return new DemoFinishFragment();
        }

        return new DemoFragment().setImage(image);
    }

    @Override
    public int getCount() {
        // Fixed count of five slides plus the finish page.
        return 6;
    }
}
