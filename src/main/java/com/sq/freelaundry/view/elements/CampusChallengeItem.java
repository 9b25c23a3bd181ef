/*
 * A LinearLayout row that shows one CampusChallenge in child views it expects to already contain.
 * setCampusChallenge keeps the challenge and fills a checkbox, a time label, a name label and a
 * score label. Each view is found by id inside this row, so the layout must be inflated with those
 * ids before the call. getCampusChallenge returns the last challenge set.
 */
package com.sq.freelaundry.view.elements;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sq.api.freelaundry.network.christy.response.CampusChallenge;
import com.sq.freelaundry.R;

public class CampusChallengeItem extends LinearLayout {

    private CampusChallenge campusChallenge;

    public CampusChallengeItem(Context context) {
        super(context);
    }

    public CampusChallengeItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CampusChallengeItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CampusChallengeItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The four-argument LinearLayout constructor exists only from API level 21.
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setCampusChallenge(CampusChallenge challenge) {
        campusChallenge = challenge;

        // Only a value of exactly 1 checks the box. Other values leave the checkbox in whatever
        // state it already had.
        if (challenge.getCompleted() == 1)
            ((CheckBox) findViewById(R.id.textview_campus_challenge_checkbox)).setChecked(true);

        // With no end date the label reads "Anytime".
        if (challenge.getEnddate() != null)
            ((TextView) findViewById(R.id.textview_campus_challenge_time)).setText(challenge.getEnddate());
        else
            ((TextView) findViewById(R.id.textview_campus_challenge_time)).setText("Anytime");

        ((TextView) findViewById(R.id.textview_campus_challenge_item)).setText(challenge.getChallengename());

        ((TextView) findViewById(R.id.textview_campus_challenge_score)).setText("+" + challenge.getHealthiqpoints());

    }

    public CampusChallenge getCampusChallenge() {
        return campusChallenge;
    }
}
