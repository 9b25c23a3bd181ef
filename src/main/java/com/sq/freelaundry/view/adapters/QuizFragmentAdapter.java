/*
 * Builds the quiz pager's pages from the shared QuizActivity.quizItems list. Each item position
 * becomes a question, an image intro or a video intro, chosen by the item's type id. Position
 * size() is the submit page and position size()+1 is the results page. The results page only
 * becomes reachable after addFragment raises extraFragments from 1 to 2. For example, 3 items give
 * a count of 4 (items at 0–2, submit at 3), and after addFragment the count is 5, with results at
 * 4.
 */
package com.sq.freelaundry.view.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import com.sq.api.freelaundry.network.christy.response.QuizItem;
import com.sq.freelaundry.view.activities.QuizActivity;
import com.sq.freelaundry.view.fragments.QuizIntroImageFragment;
import com.sq.freelaundry.view.fragments.QuizIntroVideoFragment;
import com.sq.freelaundry.view.fragments.QuizQuestionFragment;
import com.sq.freelaundry.view.fragments.QuizResultsFragment;
import com.sq.freelaundry.view.fragments.QuizSubmitFragment;

import java.util.List;

public class QuizFragmentAdapter extends FragmentPagerAdapter {

    private FragmentManager manager;
    /**
     * Keeps the same list object as QuizActivity.quizItems, so items added there later are
     * reflected in getCount.
     */
    public List<QuizItem> quizItems;
    /**
     * 1 covers the submit page; 2 also covers the results page.
     */
    private int extraFragments = 1;

    public QuizFragmentAdapter(FragmentManager fm) {
        super(fm);
        quizItems = QuizActivity.quizItems;
        manager = fm;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment f;
        // The two trailing pages are checked before quizItems.get, which would throw for positions
        // at or past size().
        if (position == quizItems.size()) {
            f = new QuizSubmitFragment();
        }
        else if (position == quizItems.size()+1) {
            f = new QuizResultsFragment();
        }
        else {
            QuizItem selectedItem = quizItems.get(position);
            // Type 1 is a question, and types 2 and 3 pass the item text to an intro fragment. Any
            // other type id returns null.
            switch (selectedItem.getItemtypeid()) {
                case 1:
                    f = new QuizQuestionFragment().setQuizItem(quizItems.get(position));
                    break;
                case 2:
                    f = QuizIntroImageFragment.getInstance(selectedItem.getItemtext());
                    break;
                case 3:
                    f = QuizIntroVideoFragment.getInstance(selectedItem.getItemtext());
                    break;
                default:
                    f = null;
                    break;
            }
        }
        return f;
    }

    public void addFragment(Fragment f) {
        // The fragment is added to the manager with an empty tag. commit() schedules the
        // transaction rather than running it immediately.
        FragmentTransaction trans = manager.beginTransaction().add(f, "");
        trans.commit();
        // Later calls leave the count at 2, so repeated calls never add more than one extra page.
        if (extraFragments == 1)
            extraFragments = 2;
    }

    @Override
    public int getCount() {
        // For an empty list this is 1 (only the submit page) or 2.
        return quizItems.size() + extraFragments;
    }
}
